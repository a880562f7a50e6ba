/*
 * One row of the icon picker: a layout of icon cells whose bitmaps are filled in by an
 * IconLoadTask. The constructor inflates the row layout and fixes the density at which icons are
 * loaded. bindIcons sets placeholders and listeners on the cells and starts a task for the row.
 * The task reads the Resources, density, cache, busy flag and lock kept here, so these fields are
 * shared between the UI thread and the loader.
 */
package com.s9.launcher.desktop;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.experience.galaxylauncher.s9edge.s9plus.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class IconSingleListItemView extends LinearLayout {
    int iconDensity;
    Resources resources;
    /**
     * Per-row cache keyed by resource id string; weak references let bitmaps be collected once no
     * cell shows them.
     */
    HashMap<String, WeakReference<Bitmap>> iconCache = new HashMap();
    /**
     * While true, a loader waits on lock before decoding.
     */
    protected boolean busy = false;
    final Object lock = new Object();
    Context context;
    private LinearLayout container;
    private IconLoadTask loadTask;
    private int layoutId = R.layout.icon_single_list_item_view;
    private int columns = 5;

    public IconSingleListItemView(Context context) {
        this(context, null);
    }

    public IconSingleListItemView(Context context, AttributeSet attribute) {
        this(context, attribute, 0);
    }

    public IconSingleListItemView(Context context, AttributeSet attribute, int defaultStyle) {
        super(context, attribute, defaultStyle);
        this.context = context;
        TypedArray typedarray = context.obtainStyledAttributes(attribute,
                com.s9.launcher.R.styleable.attrIdsGroup45, defaultStyle, 0);
        // Attribute index 1 may override the row layout and index 0 the column count; the defaults
        // are the fields' initial values.
        layoutId = typedarray.getResourceId(1, layoutId);
        columns = typedarray.getInt(0, columns);
        typedarray.recycle();
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutId, this);
        // The first child of the inflated layout holds the icon cells.
        container = (LinearLayout) getChildAt(0);

        Context ctx = this.context;
        int densityDpi = ctx.getResources().getDisplayMetrics().densityDpi;
        ctx.getResources();
        Resources res = ctx.getResources();
        int i = Math.min(res.getDisplayMetrics().widthPixels,
                res.getDisplayMetrics().heightPixels);
        // On large screens (smallest width >= 600dp) icons are loaded one density bucket higher
        if ((int) (((float) i) / res.getDisplayMetrics().density) >= 600) {
            switch (densityDpi) {
                case DisplayMetrics.DENSITY_LOW:
                    densityDpi = 160;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    densityDpi = 240;
                    break;
                case DisplayMetrics.DENSITY_TV:
                    densityDpi = 320;
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    densityDpi = 320;
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    densityDpi = 480;
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    densityDpi = 640;
                    break;
                default:
                    densityDpi = (int) (densityDpi * 1.5f + 0.5f);
            }
        }
        iconDensity = densityDpi;
    }

    final public void bindIcons(int position, ArrayList<String> icons, String pkgName, OnClickListener listener) {
        boolean flag = false;
        // A task for a different position is cancelled and replaced; if the existing task is for
        // the same position nothing is redone, so a row bound again to its own position keeps its
        // icons.
        if (loadTask != null) {
            if (position != loadTask.requestId) {
                loadTask.cancel(true);
                flag = true;
            }
        } else {
            flag = true;
        }

        if (flag) {
            int childCount = container.getChildCount();
            // Binds only when there are at least as many cells as icons; otherwise the row is left
            // as it is and no task starts.
            if (childCount >= icons.size()) {
                ArrayList<WeakReference<ImageView>> imgViewList = new ArrayList(childCount);

                for (int i = 0; i < childCount; i++) {
                    View child = container.getChildAt(i);
                    if ((child instanceof FrameLayout)) {
                        ImageView imgView = (ImageView) ((FrameLayout) child).getChildAt(0);
                        if (i < icons.size()) {
                            imgView.setOnClickListener(listener);
                            imgView.setImageResource(R.drawable.ic_iconpack_preload);
                        } else {
                            imgView.setImageBitmap(null);
                        }

                        imgViewList.add(new WeakReference(imgView));
                    }
                }

                loadTask = new IconLoadTask(this, position, icons, imgViewList, pkgName);
                loadTask.execute(new String[0]);
            }
        }
    }
}
