/*
 * Player screen for one video. It reads the "video_url" extra, which holds either a web URL from
 * FBDownload or a file URI from MainActivity, plays it in a VideoView with standard controls, and
 * loads a banner ad. Its menu offers a share action carrying a text message and an apps item.
 */
package com.zentara.fbdownloader;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.MediaController;

import com.zentara.fbdownloader.databinding.StreamActivityBinding;
import com.google.android.gms.ads.AdRequest;

public class VideoActivity extends AppCompatActivity {

    private StreamActivityBinding binding;
    private ShareActionProvider mShareActionProvider;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.stream_activity);
        String source = getIntent().getStringExtra("video_url");
        //set video link
        MediaController mediaController = new MediaController(this);
        // The controller gives the VideoView play, pause and seek controls.
        binding.myVideo.setMediaController(mediaController);
        // Uri.parse takes both http(s) and file forms. start is called right away, and the
        // VideoView begins playback once the source is prepared.
        binding.myVideo.setVideoURI(Uri.parse(source));

        //begin playing
        binding.myVideo.start();
        AdRequest adRequest = new AdRequest.Builder().build();
        binding.adView.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_menu_2, menu);

        final MenuItem shareItem = menu.findItem(R.id.share);
        // As on the home screen, a null provider leaves sharing unset.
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
        }
        // There is no refresh here; every selection is reported as handled.
        return true;
    }
}
