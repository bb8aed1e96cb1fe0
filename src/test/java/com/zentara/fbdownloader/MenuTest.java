/*
 * Checks the options menus of the main and video screens. Share offers the registered sharer, with
 * text ending in the app's store address, and the apps item opens the developer page. Refresh on
 * the main screen queries the store again.
 */
package com.zentara.fbdownloader;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ShareActionProvider;
import android.view.Menu;
import android.view.SubMenu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuTest extends AppTest {

    private static final String PLAY_ADDRESS =
            "https://play.google.com/store/apps/details?id=com.zentara.fbdownloader";

    /**
     * Triggers the menu item. When the item has a submenu, which a share provider fills with
     * sharing apps, the first entry is chosen. Returns the intent the screen then started.
     */
    private static Intent choose(Activity activity, int item) {
        Menu menu = optionsMenu(activity);
        menu.performIdentifierAction(item, 0);
        SubMenu sharers = menu.findItem(item).getSubMenu();
        if (sharers != null) {
            sharers.performIdentifierAction(sharers.getItem(0).getItemId(), 0);
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    // The share history, and so the shared intent, is one for the whole app: forget it before
    // each screen, so that the screen must give its own.
    private static void forgetSharedIntent() {
        // This plain intent carries no text. A screen that set no share intent of its own would
        // therefore yield a null EXTRA_TEXT and fail the endsWith check.
        new ShareActionProvider(RuntimeEnvironment.getApplication())
                .setShareIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"));
    }

    private static void checkMenu(Activity screen, ComponentName sharer) {
        Intent share = choose(screen, R.id.share);
        assertEquals(sharer, share.getComponent());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(PLAY_ADDRESS));

        Intent apps = choose(screen, R.id.apps);
        assertEquals(Intent.ACTION_VIEW, apps.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Zentara", apps.getDataString());
    }

    @Test
    public void bothScreensShareThePlayAddressAndOpenTheDeveloperPage() throws Exception {
        // A made-up app that accepts plain-text sends, so the share submenu has a target; choose
        // takes the first entry, and it must be this one.
        ComponentName sharer = new ComponentName("com.example.share", "com.example.share.Share");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(sharer);
        packages.addIntentFilterForActivity(sharer, new IntentFilter(Intent.ACTION_SEND, "text/plain"));
        grantStorage();
        forgetSharedIntent();
        checkMenu(startMain(), sharer);
        forgetSharedIntent();
        checkMenu(Robolectric.buildActivity(VideoActivity.class,
                new Intent().putExtra("video_url", "file:///sdcard/Download/a.mp4")).setup().get(), sharer);
    }

    @Test
    public void refreshShowsANewlyAddedVideo() {
        grantStorage();
        MainActivity main = startMain();
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.videoList);
        assertEquals(0, grid.getChildCount());
        // Added after start, so the grid can only show it if refresh runs a new query, which idle
        // lets finish.
        videos.add("/sdcard/Download/new.mp4");
        optionsMenu(main).performIdentifierAction(R.id.refresh, 0);
        idle();
        assertEquals(1, grid.getChildCount());
    }
}
