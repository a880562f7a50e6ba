/*
 * Loads the bitmaps for one icon row in the background and puts them into that row's image views.
 * IconSingleListItemView starts it with the row position, the id strings and weak references to
 * its cells. The task shares that view's Resources, density, cache and lock. In the background it
 * waits while the view is marked busy, then takes each icon from the cache or decodes it at the
 * view's density. On the UI thread the result is applied cell by cell, but only if every icon
 * loaded.
 */
package com.s9.launcher.desktop;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.ImageView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.Utilities;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

final class IconLoadTask extends AsyncTask {
    final IconSingleListItemView itemView;
    ArrayList<String> iconIds;
    String packageName;
    ArrayList<WeakReference<ImageView>> imageViews;
    int requestId;

    /**
     * Runs on the caller's thread. The package's Resources are fetched once and kept on the item
     * view, so later tasks for that view skip the lookup; if the package is missing they stay null
     * and every load returns null.
     */
    public IconLoadTask(IconSingleListItemView paramIconSingleListItemView, int requestId,
                        ArrayList<String> paramArrayList, ArrayList<WeakReference<ImageView>> paramArrayList2,
                        String packageName) {
        this.itemView = paramIconSingleListItemView;
        this.requestId = requestId;
        this.imageViews = paramArrayList2;
        this.iconIds = paramArrayList;
        this.packageName = packageName;
        if (itemView.resources == null) {
            PackageManager localPackageManager = itemView.context.getPackageManager();
            try {
                itemView.resources = localPackageManager.getResourcesForApplication(this.packageName);
            } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            }
        }
    }

    /**
     * The id string is parsed back to an int; a bad number, a missing drawable or an Error such as
     * running out of memory all end in null instead of a crash.
     */
    private Bitmap loadBitmap(String resid) {
        try {
            if (itemView.resources != null) {
                if (resid != null) {
                    itemView.context.getResources().getDimension(R.dimen.app_icon_size);
                    int resId = Integer.parseInt(resid);
                    if (resId != 0) {
                        Drawable drawable = loadDrawable(itemView.resources, resId);
                        return Utilities.createIconBitmap(drawable, itemView.context);
                    }
                }
            }
        } catch (Exception r) {
        } catch (Error r) {
        }

        return null;
    }

    private Drawable loadDrawable(Resources resources, int resid) {
        Drawable drawable = null;

        try {
            int density = this.itemView.iconDensity;
            // getDrawableForDensity exists from API 15 on and picks the drawable for iconDensity
            // instead of the screen's own density.
            if (Build.VERSION.SDK_INT >= 15) {
                drawable = resources.getDrawableForDensity(resid, density);
            } else {
                drawable = resources.getDrawable(resid);
            }
        } catch (Resources.NotFoundException e) {
            drawable = null;
        }

        return drawable;
    }

    // Returns null if any icon of the row fails to load
    private HashMap<String, Bitmap> loadIcons() {
        // Waits on the view's lock for as long as busy is set and the task is not cancelled; each
        // wake-up or interrupt checks both again.
        synchronized (itemView.lock) {
            while ((itemView.busy) && (!isCancelled())) {
                try {
                    itemView.lock.wait();
                } catch (InterruptedException localInterruptedException) {
                }
            }
        }

        HashMap<String, Bitmap> iconList = null;
        if ((iconIds != null) && (!isCancelled())) {
            int size = iconIds.size();
            iconList = new HashMap(size);

            for (int i = 0; i < size; i++) {
                String resid = iconIds.get(i);
                Bitmap bitmap;
                // A cache hit needs a live weak reference to a bitmap that has not been recycled;
                // otherwise the icon is decoded again.
                if ((itemView.iconCache.get(resid) != null) &&
                        ((bitmap = (Bitmap) ((WeakReference) itemView.iconCache.get(resid)).get()) != null) &&
                            (!bitmap.isRecycled())){
                        iconList.put(resid, bitmap);
                } else {
                    bitmap = loadBitmap(resid);
                    if ((bitmap != null) && (!bitmap.isRecycled())) {
                        itemView.iconCache.put(resid, new WeakReference(bitmap));
                        iconList.put(resid, bitmap);
                    } else {
                        // A failed id is cached as an empty reference, which later counts as a
                        // miss and is tried again, and the whole row's result becomes null.
                        itemView.iconCache.put(resid, new WeakReference(null));
                        iconList = null;
                        break;
                    }
                }
            }
        }

        return iconList;
    }

    protected final Object doInBackground(Object[] paramArrayOfObject) {
        return loadIcons();
    }

    protected final void onPostExecute(Object param) {
        HashMap map = (HashMap<String, Bitmap>) param;
        if (isCancelled()) {
            map = null;
        }

        // With a null map, every cell keeps the placeholder that bindIcons set.
        if ((map != null) && (imageViews != null)) {
            for (int i = 0; i < imageViews.size(); i++) {
                WeakReference<ImageView> weakview = imageViews.get(i);
                if ((weakview != null) && (weakview.get() != null)) {
                    ImageView view = weakview.get();
                    Bitmap bmpIcon = null;

                    // Cells past the row's ids, e.g. cells 3 and 4 of a three-icon row, get no
                    // bitmap, so they are disabled and lose their click listener.
                    if (i < iconIds.size()) {
                        bmpIcon = (Bitmap) map.get(iconIds.get(i));
                    }

                    if ((view != null) && (bmpIcon != null)) {
                        view.setImageBitmap(bmpIcon);
                        view.setEnabled(true);
                    } else {
                        view.setEnabled(false);
                        view.setOnClickListener(null);
                        view.setImageBitmap(null);
                    }
                }
            }
        }

        super.onPostExecute(map);
    }
}
