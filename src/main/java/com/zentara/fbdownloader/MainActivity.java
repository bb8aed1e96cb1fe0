/*
 * Home screen that shows, in a grid, the videos whose path contains "Download", and opens the
 * in-app browser. onCreate sizes the grid from the screen width, adds a decoration for even
 * gutters, and runs the storage permission check. Only a grant leads to bind(), which queries
 * MediaStore and attaches a MyRecyclerViewAdapter. Tapping a cell opens the file in VideoActivity,
 * the browse button opens WebActivity, and the refresh item reruns the check, which rebuilds the
 * list. The menu also wires a share action carrying a text message.
 */
package com.zentara.fbdownloader;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.content.CursorLoader;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ShareActionProvider;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.zentara.fbdownloader.databinding.ActivityMainBinding;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends AppCompatActivity implements
        View.OnClickListener, MyRecyclerViewAdapter.ItemClickListener {

    static {
        // Runs when the class loads, before any layout inflates, so AppCompat can use vector
        // drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private ShareActionProvider mShareActionProvider;
    private ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        Fabric.with(this, new Answers());
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // Computed before setContentView from display metrics alone; the decoration below captures
        // both values.
        final int column = calculateNoOfColumns(getBaseContext());
        final int space = dpToPx(calculateSpacing(column));
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        binding.videoList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view); // item position
                // Continuing the example under calculateSpacing (3 columns, space 30 px), columns
                // 0, 1 and 2 get left offsets 30, 20, 10 and right offsets 10, 20, 30. That makes
                // every inner gap 20+10 or 10+20 = 30 and both outer edges 30. Only the first row
                // gets a top offset; every cell gets a bottom one.
                int itemColumn = position % column;

                outRect.left = space - itemColumn * space / column;
                outRect.right = (itemColumn + 1) * space / column;
                if (position < column) outRect.top = space;
                outRect.bottom = space;
            }
        });
        binding.videoList.setLayoutManager(new GridLayoutManager(this, column));
        binding.browse.setOnClickListener(this);
        // Must follow setContentView, because the snackbar anchors to binding.parent and bind()
        // fills binding.videoList.
        getPermission();
        AdRequest adRequest = new AdRequest.Builder().build();
        binding.adView.loadAd(adRequest);
    }

    /**
     * A new query and a new adapter on each call, so calling it again reloads the whole list.
     */
    private void bind() {
        ArrayList<HashMap<String, String>> videos = getAllVideos();
        MyRecyclerViewAdapter adapter = new MyRecyclerViewAdapter(this, videos);
        adapter.setClickListener(this);
        binding.videoList.setAdapter(adapter);
    }

    private void getPermission() {
        SnackbarOnDeniedPermissionListener snackbarOnDeniedPermissionListener =
                SnackbarOnDeniedPermissionListener.Builder.with(binding.parent,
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

        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        // permission is granted, load the downloaded videos
                        bind();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        compositePermissionListener.onPermissionDenied(response);
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continuing skips any rationale and shows the system prompt; a denial
                        // goes to the snackbar listener with its Settings button.
                        token.continuePermissionRequest();
                    }
                })
                .onSameThread()
                .check();
    }

    int dpToPx(int dp) {
        // Uses the system display density and truncates: 10 dp at density 3 gives 30 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    int calculateSpacing(int column) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Free width in dp after 100 dp per column, split into two shares per column. For example,
        // 1080 px at density 3 is 360 dp; with 3 columns that gives (360-300)/6 = 10 dp.
        return (int) ((displayMetrics.widthPixels / displayMetrics.density - 100 * column) / (2 * column));
    }

    int calculateNoOfColumns(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // One column per whole 100 dp of width, truncated: 360 dp gives 3, 411 dp gives 4.
        return (int) (displayMetrics.widthPixels / displayMetrics.density / 100f);
    }

    private ArrayList<HashMap<String, String>> getAllVideos() {
        CursorLoader cursorLoader;
        ArrayList<HashMap<String, String>> videos = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> video;
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE};
        // SQL LIKE with "%Download%" matches any path containing that word. Results are ordered
        // newest first by DATE_TAKEN.
        String selection = MediaStore.Video.Media.DATA + " like?";
        String[] selectionArgs = new String[]{"%Download%"};
        cursorLoader = new CursorLoader(this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, MediaStore.Video.Media.DATE_TAKEN + " DESC");

        // Runs the query synchronously on the current thread. Cursor columns follow the
        // projection, so indexes 0 to 3 are id, path, display name and size.
        Cursor c = cursorLoader.loadInBackground();
        while (c.moveToNext()) {
            video = new HashMap<>();

            video.put("id", c.getString(0));
            video.put("data", c.getString(1));
            video.put("display_name", c.getString(2));
            video.put("size", c.getString(3));

            videos.add(video);
        }
        return videos;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.browse) startActivity(new Intent(this, WebActivity.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_menu, menu);

        final MenuItem shareItem = menu.findItem(R.id.share);
        // The provider may be null, in which case setShareIntent does nothing.
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);
        setShareIntent(createShareIntent());

        return true;
    }

    private Intent createShareIntent() {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                "Easy to download facebook videos. Install now.\n https://play.google.com/store/apps/details?id=" + getPackageName());
        return shareIntent;
    }

    private void setShareIntent(Intent shareIntent) {
        if (mShareActionProvider != null) {
            mShareActionProvider.setShareIntent(shareIntent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.apps) {
            Common.openDeveloperPage(this);
        } else if (item.getItemId() == R.id.refresh) {
            getPermission();
        }
        // Every item, handled or not, is reported as consumed.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(View view, int position, String data) {
        Intent intent = new Intent(this, VideoActivity.class);
        // The stored value is a plain filesystem path, so the file scheme is added for
        // VideoActivity's Uri.parse; FBDownload sends web URLs without it.
        intent.putExtra("video_url", "file://" + data);
        startActivity(intent);
    }
}
