package com.s9.launcher;

import android.graphics.Bitmap;

import com.a.a.bg;

/**
 * Callback that stores a delivered bitmap on the app info, then rebinds the icon from that app
 * info.
 */
final class PagedIconBitmapCallback implements bg {
    final PagedViewIcon icon;
    final PagedAppInfo appInfo;
    final AppsCustomizePagedView pagedView;

    PagedIconBitmapCallback(AppsCustomizePagedView pagedView, PagedAppInfo appInfo, PagedViewIcon icon) {
        this.pagedView = pagedView;
        this.appInfo = appInfo;
        this.icon = icon;
    }

    @Override
    public final void a(Bitmap bitmap) {
        this.appInfo.iconBitmap = bitmap;
        this.icon.applyFromPagedAppInfo(this.appInfo, pagedView);
    }
}
