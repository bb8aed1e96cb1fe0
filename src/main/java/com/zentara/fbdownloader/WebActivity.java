package com.zentara.fbdownloader;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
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
        binding.webView.addJavascriptInterface(new FBDownload(this), "FBDownloader");
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                view.evaluateJavascript(VIDEO_SCRIPT, null);
            }
        });
        binding.webView.loadUrl("https://m.facebook.com");
    }
}
