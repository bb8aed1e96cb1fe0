/*
 * Gives typed access to the main screen's views. The root must be a LinearLayout or the cast
 * throws. The browse button, video grid and ad view are looked up by id once, so each is null if
 * the layout lacks its id.
 */
package com.zentara.fbdownloader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.zentara.fbdownloader.R;

public class ActivityMainBinding extends ViewDataBinding {

    public final LinearLayout parent;
    public final Button browse;
    public final RecyclerView videoList;
    public final AdView adView;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(root);
        root.setTag(null);
        parent = (LinearLayout) root;
        browse = root.findViewById(R.id.browse);
        videoList = root.findViewById(R.id.videoList);
        adView = root.findViewById(R.id.adView);
    }
}
