/*
 * An ImageView whose invalidateDrawable wraps the normal invalidation in a catch-all, so any
 * exception thrown while a drawable invalidates itself stops here instead of reaching the caller.
 */
package com.welrovan.sidebar.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewForAdaptiveIconDrawable extends ImageView {

    public ImageViewForAdaptiveIconDrawable(Context context) {
        this(context, null);
    }

    public ImageViewForAdaptiveIconDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void invalidateDrawable(Drawable dr) {
        try {
            super.invalidateDrawable(dr);
        } catch (Exception e) {
            Context context = this.getContext();
            String errorMsg = e.getMessage() + " PackageName is " + this.getTag();
        }
    }
}
