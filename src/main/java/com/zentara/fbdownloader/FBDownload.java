/*
 * Connects a page shown in WebActivity to native video handling. getVideo is exposed to JavaScript
 * through @JavascriptInterface. It requests write-to-external-storage permission through Dexter,
 * and only after a grant opens a dialog that either plays the URL in VideoActivity or hands it to
 * DownloadManager. downloadVideo saves into the public Download folder as "<name>.mp4", but only
 * after isInFolder confirms that the resolved target lies inside that folder. All UI goes through
 * the WebActivity in mContext, whose binding.parent anchors the denial snackbar.
 */
package com.zentara.fbdownloader;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import java.io.File;
import java.io.IOException;

public class FBDownload {

    /**
     * Host activity: the Context for dialogs, toasts, intents and the download service, and the
     * activity Dexter checks against.
     */
    WebActivity mContext;

    FBDownload(WebActivity mContext) {
        this.mContext = mContext;
    }

    @SuppressWarnings("TryWithIdenticalCatches")
    @JavascriptInterface
    public void getVideo(final String url, final String name) {
        // Used only on denial. It shows a snackbar on binding.parent with a Settings button that
        // opens the app's system settings. Both callbacks are empty.
        SnackbarOnDeniedPermissionListener snackbarOnDeniedPermissionListener =
                SnackbarOnDeniedPermissionListener.Builder.with(mContext.binding.parent,
                        "Storage permission is needed to save or play videos")
                        .withOpenSettingsButton("Settings")
                        .withCallback(new Snackbar.Callback() {
                            @Override
                            public void onShown(Snackbar snackbar) {
                                // Event handler for when the given Snackbar is visible
                            }

                            @Override
                            public void onDismissed(Snackbar snackbar, int event) {
                                // Event handler for when the given Snackbar has been dismissed
                            }
                        })
                        .build();

        final PermissionListener compositePermissionListener =
                new CompositePermissionListener(snackbarOnDeniedPermissionListener);

        // A fresh check runs on every call, so the watch/download dialog appears only from the
        // granted callback.
        Dexter.withActivity(mContext)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        showDialog(url, name);
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        compositePermissionListener.onPermissionDenied(response);
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission,
                                                                   PermissionToken token) {
                        // Continuing without a rationale lets the system prompt run; the user's
                        // answer arrives in the granted or denied callback.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * WATCH streams the URL in VideoActivity under the "video_url" extra, Download enqueues it,
     * and Cancel only dismisses.
     */
    public void showDialog(final String url, final String name) {
        new LovelyStandardDialog(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setIcon(R.drawable.ic_file_download_black_24dp).setTopColorRes(R.color.colorPrimary)
                .setButtonsColorRes(R.color.colorAccent)
                .setTitle("Watch & Download")
                .setMessage("Tap buttons to watch or download the video")
                .setPositiveButton("WATCH", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(mContext, VideoActivity.class);
                        i.putExtra("video_url", url);
                        mContext.startActivity(i);
                    }
                })
                .setNeutralButton("Cancel", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setNegativeButton("Download", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        downloadVideo(url, name);
                    }
                })
                .show();
    }

    public void downloadVideo(String url, String fileName) {
        try {
            String folderPath = Environment.getExternalStorageDirectory() +
                    File.separator + "Download" + File.separator;
            File folder = new File(folderPath);
            if (!folder.exists()) {
                // mkdir creates only the last level, Download, and its result is not checked.
                folder.mkdir();
            }
            // The name is used as received, so it may contain path parts. A name like "../x"
            // resolves outside Download and is refused before anything is enqueued.
            File destination = new File(folderPath, fileName + ".mp4");
            if (!isInFolder(folder, destination)) {
                Toast.makeText(mContext, "Download Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            // DownloadManager.Request rejects URIs whose scheme is not http or https with
            // IllegalArgumentException. That exception, like any other IllegalArgumentException
            // here, ends in the failure toast.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setDestinationUri(Uri.fromFile(destination));
            // No system notification is shown, so the toast below is the only feedback.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            downloadManager.enqueue(request);
            Toast.makeText(mContext, "Video is Downloading", Toast.LENGTH_SHORT).show();
        } catch (IllegalArgumentException ex) {
            Log.e("Error", ex.getMessage());
            Toast.makeText(mContext, "Download Failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Canonical paths resolve ".", ".." and symbolic links, so the prefix test compares real
     * locations. The trailing separator keeps a sibling such as "Download2/x" from passing as
     * inside "Download". An IOException while resolving counts as outside.
     */
    private static boolean isInFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
