/*
 * Drives the browser screen as a page would. Before each test, it opens WebActivity from the main
 * screen's browse button, checks that Facebook loads with JavaScript on, makes the activity inject
 * its script and takes the FBDownload object that pages call. Each test calls getVideo directly
 * and presses a dialog button: negative downloads, positive watches and neutral cancels. Bad names
 * or page-only addresses make the download fail. Other tests cover a renewed storage request and
 * which links stay in the view.
 */
package com.zentara.fbdownloader;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebActivityTest extends AppTest {

    private static final String VIDEO = "https://video.fbcdn.net/v/clip.mp4";

    private WebActivity web;
    private FBDownload fbDownload;

    @Before
    public void browseFromMainScreen() {
        grantStorage();
        MainActivity main = startMain();
        main.findViewById(R.id.browse).performClick();
        web = Robolectric.buildActivity(WebActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        WebView webView = (WebView) web.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(webView);
        assertEquals("https://m.facebook.com", page.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The shadow WebView only records loads, so onPageFinished is called by hand to run the
        // script injection.
        page.getWebViewClient().onPageFinished(webView, "https://m.facebook.com");
        assertTrue(page.getLastEvaluatedJavascript().contains("FBDownloader.getVideo("));
        fbDownload = (FBDownload) page.getJavascriptInterface("FBDownloader");
    }

    /**
     * idle lets any work that getVideo posted to the main looper run before the dialog is looked
     * for.
     */
    private AlertDialog offer(String url, String name) {
        fbDownload.getVideo(url, name);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
        // Every button, including the ones that act, leaves the dialog closed.
        assertFalse(dialog.isShowing());
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) web.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void aVideoOnThePageCanBeDownloadedOrWatched() {
        // Negative is the download button here. The name "clip" becomes <external
        // storage>/Download/clip.mp4, fetched from the offered address unchanged.
        press(offer(VIDEO, "clip"), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, downloads().getRequestCount());
        File target = new File(Environment.getExternalStorageDirectory(), "Download/clip.mp4");
        assertEquals(Uri.fromFile(target), shadowOf(downloads().getRequest(0)).getDestination());
        assertEquals(Uri.parse(VIDEO), shadowOf(downloads().getRequest(0)).getUri());
        assertEquals("Video is Downloading", ShadowToast.getTextOfLatestToast());

        press(offer(VIDEO, "clip"), DialogInterface.BUTTON_POSITIVE);
        Intent watch = shadowOf(web).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals(VIDEO, watch.getStringExtra("video_url"));
    }

    @Test
    public void aTapAfterADenialAsksForStorageAgain() {
        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Takes back the storage grant from setup and makes Android report that a rationale should
        // be shown, so getVideo has to ask again through Dexter. Once the request is granted, the
        // dialog appears.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        shadowOf(web.getPackageManager()).setShouldShowRequestPermissionRationale(storage, true);
        fbDownload.getVideo(VIDEO, "clip");
        answerStorage(web, PackageManager.PERMISSION_GRANTED);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void onlyFacebookStaysInTheViewAndOtherSitesOpenInTheBrowser() {
        WebView webView = (WebView) web.findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://m.facebook.com/watch/"));
        assertNull(shadowOf(web).getNextStartedActivity());
        // The host facebook.com.example.org neither equals facebook.com nor ends with
        // .facebook.com, so it leaves for the browser.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://facebook.com.example.org/"));
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://facebook.com.example.org/", browser.getDataString());
    }

    @Test
    public void cancelClosesTheDialogAndDoesNothing() {
        press(offer(VIDEO, "clip"), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(0, downloads().getRequestCount());
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    @Test
    public void aNameLeadingOutOfDownloadOrAVideoOnlyThePageHoldsFails() {
        // "../clip" would put the file in the storage root instead of Download; no request is made
        // and the failure toast shows.
        press(offer(VIDEO, "../clip"), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, downloads().getRequestCount());
        assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());

        // Clears the earlier toast so the next check can only pass on a new one.
        ShadowToast.reset();
        // DownloadManager takes only http and https addresses, and a blob: address exists only
        // inside the page, so this also ends in the failure toast.
        press(offer("blob:https://m.facebook.com/1", "clip"), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, downloads().getRequestCount());
        assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
    }
}
