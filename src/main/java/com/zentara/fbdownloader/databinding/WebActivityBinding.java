/*
 * Holds the browser screen's views: the root, which must be a FrameLayout or the cast throws, and
 * the WebView that WebActivity sets up, found by its id.
 */
package com.zentara.fbdownloader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zentara.fbdownloader.R;

public class WebActivityBinding extends ViewDataBinding {

    public final FrameLayout parent;
    public final WebView webView;

    public WebActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(root);
        root.setTag(null);
        parent = (FrameLayout) root;
        webView = root.findViewById(R.id.webView);
    }
}
