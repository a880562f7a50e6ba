package com.s9.launcher;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

public final class PagedAppInfo extends AppInfo implements com.a.a.bg {
   public int cellIndex;
   public String appTitle;
   public String category;
   public String className;
   public String iconUri;
   private WeakReference<PagedViewIcon> iconView;
   public String searchKey = "";
   public boolean hidden = false;
   public String sortLabel = "";

   public PagedAppInfo() {
      // Item type 0 marks an application. AppShortcutInfo uses 1.
      this.itemType = 0;
   }

   public PagedAppInfo(AppInfo info) {
      super(info);
   }

   // Receives the loaded icon and refreshes the bound view, if any.
   @Override
   public final void a(Bitmap bitmap) {
      this.iconBitmap = bitmap;
      // The icon view may already have been collected, so both the reference and its target are
      // checked.
      if(this.iconView != null && this.iconView.get() != null) {
         this.iconView.get().applyIcon(this, null);
      }

   }

   public final void bindIconView(PagedViewIcon icon) {
      if(icon != null) {
         // The view is held weakly, so a discarded icon view can be collected. Passing null clears
         // the current reference.
         this.iconView = new WeakReference<>(icon);
      } else if(this.iconView != null) {
         this.iconView.clear();
      }

   }
}
