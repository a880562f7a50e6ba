package com.s9.launcher;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Picasso Target that stores a loaded bitmap on the PagedAppInfo and rebinds the icon from it.
 * Picasso holds targets weakly, so the caller has to keep this object referenced for the callback
 * to arrive.
 */
final class PagedIconBitmapCallback implements Target {
    final PagedViewIcon icon;
    final PagedAppInfo appInfo;
    final AppsCustomizePagedView pagedView;

    PagedIconBitmapCallback(AppsCustomizePagedView pagedView, PagedAppInfo appInfo, PagedViewIcon icon) {
        this.pagedView = pagedView;
        this.appInfo = appInfo;
        this.icon = icon;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        this.appInfo.iconBitmap = bitmap;
        this.icon.applyFromPagedAppInfo(this.appInfo, pagedView);
    }

    // A failed or pending load leaves the icon as it is.
    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
