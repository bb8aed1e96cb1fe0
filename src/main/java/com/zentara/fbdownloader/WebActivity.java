/*
 * Shows mobile Facebook in a WebView with JavaScript on and an FBDownload object exposed to its
 * pages under the name FBDownloader. When each page finishes loading, the activity runs
 * VIDEO_SCRIPT, so a tap on a video calls into that object. Links to other hosts are handed to an
 * external app instead of loading here.
 */
package com.zentara.fbdownloader;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentara.fbdownloader.databinding.WebActivityBinding;

public class WebActivity extends AppCompatActivity {

    // makes a tap on each video of the page hand its source and a file name to FBDownload
    private static final String VIDEO_SCRIPT = "(function(){var v=document.getElementsByTagName('video');"
            + "for(var i=0;i<v.length;i++){v[i].onclick=function(){"
            + "FBDownloader.getVideo(this.currentSrc||this.src,'FB_'+Date.now());};}})()";

    WebActivityBinding binding;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.web_activity);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // Pages only see the object if they load after it is added, so this call has to come
        // before loadUrl below.
        binding.webView.addJavascriptInterface(new FBDownload(this), "FBDownloader");
        binding.webView.setWebViewClient(new WebViewClient() {
            // only Facebook's pages stay in the view, where they can call FBDownloader:
            // a link to another site opens in the browser
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                // An address whose scheme is not http or https, or that has no host, stays in the
                // view. The dot in ".facebook.com" keeps m.facebook.com in the view but sends
                // facebook.com.example.org out.
                if (!url.startsWith("http") || host == null || host.equals("facebook.com")
                        || host.endsWith(".facebook.com")) {
                    return false;
                }
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.evaluateJavascript(VIDEO_SCRIPT, null);
            }
        });
        binding.webView.loadUrl("https://m.facebook.com");
    }
}
