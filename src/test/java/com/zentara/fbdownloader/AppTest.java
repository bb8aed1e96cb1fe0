/*
 * Base for the app's Robolectric tests. A fake content provider is registered under the media
 * authority before each test and serves a static list of paths, so queries to that authority see
 * exactly what a test adds. Helpers grant storage up front, start the main screen and drain its
 * main looper, and play the user's side of Dexter's permission request. Another helper reaches the
 * options menu through AppCompat's action bar toolbar.
 */
package com.zentara.fbdownloader;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as Android does, over a device MediaStore that holds the test's videos. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static so that the provider, which Robolectric creates itself, can read what the test added;
     * it outlives each test, hence the clear before each one.
     */
    static final List<String> videos = new ArrayList<>();

    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                            String sortOrder) {
            // Rows are positional, so the caller's projection must name exactly four columns. They
            // get the list index, the path, its last segment and a size of 1024. For example,
            // "/sdcard/Download/first.mp4" becomes 0, that path, "first.mp4", 1024. The URI,
            // selection and sort order are ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < videos.size(); i++) {
                String path = videos.get(i);
                cursor.addRow(new Object[]{i, path, Uri.parse(path).getLastPathSegment(), 1024});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void registerMediaStore() {
        videos.clear();
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(info);
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Gives the storage request that the screen's Dexter puts to Android the user's answer. */
    static void answerStorage(Activity screen, int result) {
        // Dexter asks through its own DexterActivity, so the intent the screen started is run as
        // that activity. getNextStartedActivity takes the intent off the queue, and only the first
        // requested permission is checked.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{result});
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Menu optionsMenu(Activity activity) {
        return ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
    }
}
