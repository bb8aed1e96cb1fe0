/*
 * Checks the main screen against the fake store. With storage granted, the grid lists each stored
 * video, and a tap opens VideoActivity, which starts playing the file. With storage denied, the
 * grid gets no adapter and a snackbar points to settings.
 */
package com.zentara.fbdownloader;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    @Test
    public void gridHoldsTheSavedVideosAndATapPlaysOne() {
        videos.add("/sdcard/Download/first.mp4");
        videos.add("/sdcard/Download/second.mp4");
        grantStorage();
        MainActivity main = startMain();
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.videoList);
        assertEquals(2, grid.getChildCount());
        // one 100dp column for each 100dp of the 320dp wide screen
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        grid.getChildAt(1).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("file:///sdcard/Download/second.mp4", play.getStringExtra("video_url"));

        // Robolectric records started intents without launching them, so the video screen is built
        // from the captured intent.
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, play).setup().get();
        ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.myVideo));
        assertEquals("file:///sdcard/Download/second.mp4", player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    @Test
    public void deniedStorageLeavesTheGridEmptyAndOffersSettings() {
        videos.add("/sdcard/Download/first.mp4");
        // Without grantStorage, startup has to ask for storage, and answerStorage plays the user's
        // denial.
        MainActivity main = startMain();
        answerStorage(main, PackageManager.PERMISSION_DENIED);

        // A null adapter shows the grid was never filled, rather than filled with zero rows.
        assertNull(((RecyclerView) main.findViewById(R.id.videoList)).getAdapter());
        TextView text = (TextView) main.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Storage permission is needed to save or play videos", text.getText().toString());
        TextView action = (TextView) main.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals("Settings", action.getText().toString());
    }
}
