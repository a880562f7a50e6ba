/*
 * Extends AppInfo with paged-grid data (cell index, labels, category, icon URI, search and sort
 * keys, hidden flag) and acts as a Picasso Target for its icon. A delivered bitmap becomes the
 * item's icon. It is also applied to the PagedViewIcon last bound, which is held weakly so the
 * view can still be collected.
 */
package com.s9.launcher;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;

public final class PagedAppInfo extends AppInfo implements Target {
   public int cellIndex;
   public String appTitle;
   public String category;
   public String className;
   public String iconUri;
   public String packageName;
   private WeakReference<PagedViewIcon> iconView;
   public String searchKey = "";
   public boolean hidden = false;
   public String sortLabel = "";

   public PagedAppInfo() {
      this.itemType = 0;
   }

   public PagedAppInfo(AppInfo info) {
      super(info);
   }

   // Receives the loaded icon and refreshes the bound view, if any.
   @Override
   public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
      this.iconBitmap = bitmap;
      if(this.iconView != null && this.iconView.get() != null) {
         this.iconView.get().applyIcon(this, null);
      }

   }

   // A failed or pending load leaves the current icon in place.
   @Override
   public final void onBitmapFailed(Drawable errorDrawable) {
   }

   @Override
   public final void onPrepareLoad(Drawable placeHolderDrawable) {
   }

   /**
    * A null icon clears the existing reference instead of replacing it, so later bitmap loads
    * update no view.
    */
   public final void bindIconView(PagedViewIcon icon) {
      if(icon != null) {
         this.iconView = new WeakReference<>(icon);
      } else if(this.iconView != null) {
         this.iconView.clear();
      }

   }
}
