/*
 * Holds the video screen's player and ad view, both found by id under the root and null if the
 * layout lacks them; unlike the other bindings, it keeps no typed root field.
 */
package com.zentara.fbdownloader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.VideoView;

import com.google.android.gms.ads.AdView;
import com.zentara.fbdownloader.R;

public class StreamActivityBinding extends ViewDataBinding {

    public final VideoView myVideo;
    public final AdView adView;

    public StreamActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(root);
        root.setTag(null);
        myVideo = root.findViewById(R.id.myVideo);
        adView = root.findViewById(R.id.adView);
    }
}
