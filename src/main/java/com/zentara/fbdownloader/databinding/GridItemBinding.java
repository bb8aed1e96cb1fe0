/*
 * Wraps one grid cell whose whole layout is a single ImageView; the cast throws if the root is any
 * other view.
 */
package com.zentara.fbdownloader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

public class GridItemBinding extends ViewDataBinding {

    public final ImageView videoImage;

    public GridItemBinding(DataBindingComponent bindingComponent, View root) {
        super(root);
        root.setTag(null);
        videoImage = (ImageView) root;
    }
}
