/*
 * Holds a launcher item that starts an activity: its title, launch intent, icon bitmap and install
 * data, built from a component name, a pinned shortcut or an AppInfo. The icon is loaded lazily
 * through a ModelLoader, which also reports whether the bitmap is the default icon. writeToValues
 * reads that flag to decide whether to store the bitmap. getPackageName and getClassName read the
 * target back out of the intent.
 */
package com.s9.launcher;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.s9.launcher.compat.AppSource;
import com.s9.launcher.compat.IconCache;
import com.s9.launcher.compat.ShortcutInfoCompat;
import com.s9.launcher.util.ComponentKey;

public class AppShortcutInfo extends ItemInfo {
   Intent baseIntent;
   /**
    * When true, writeToValues stores the bitmap with iconType 1; otherwise it writes iconType 0.
    */
   boolean customIcon;
   /**
    * Set by loadIcon; when true and customIcon is false, writeToValues skips storing the bitmap.
    */
   boolean usingDefaultIcon;
   protected String label;
   Intent.ShortcutIconResource iconResource;
   public Intent intent;
   public Bitmap iconBitmap;
   public long installTime;
   boolean loaded;
   public int sourceRank = 0;

   public AppShortcutInfo() {
      this.itemType = 1;
   }

   /**
    * Builds a MAIN/LAUNCHER intent for the component with NEW_TASK and RESET_TASK_IF_NEEDED flags;
    * the loader supplies the title, keyed by the component and this item's current user.
    */
   public AppShortcutInfo(ComponentName componentName, ModelLoader loader) {
      this.title = loader.getTitle(new ComponentKey(componentName, this.user));
      Intent launchIntent = new Intent("android.intent.action.MAIN");
      launchIntent.addCategory("android.intent.category.LAUNCHER");
      launchIntent.setComponent(componentName);
      launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      this.intent = launchIntent;
      this.customIcon = false;
   }

   @TargetApi(24)
   public AppShortcutInfo(ShortcutInfoCompat shortcut, Context context) {
      this.user = AppSource.myUser();
      this.itemType = 1;
      this.intent = shortcut.makeIntent();
      this.title = shortcut.getShortLabel();
      CharSequence longLabel = shortcut.getLongLabel();
      // The content description prefers the long label and falls back to the short label when the
      // long one is null or empty; IconCache then badges it for the user.
      CharSequence description = longLabel;
      if (TextUtils.isEmpty(longLabel)) {
         description = shortcut.getShortLabel();
      }

      IconCache cache = IconCache.getInstance(context);
      this.contentDescription = cache.getBadgedLabel(description, this.user);
   }

   public AppShortcutInfo(AppInfo info) {
      super(info);
      this.title = info.title.toString();
      // The intent is copied, so later changes to this item's intent leave the source AppInfo's
      // intent unchanged.
      this.intent = new Intent(info.intent);
      this.customIcon = false;
      this.sourceRank = info.sourceRank;
      this.installTime = info.firstInstallTime;
   }

   /**
    * Returns null instead of throwing when the package is not installed.
    */
   public static PackageInfo getPackageInfo(Context context, String packageName) {
      try {
         return context.getPackageManager().getPackageInfo(packageName, 0);
      } catch (PackageManager.NameNotFoundException e) {
         return null;
      }
   }

   @Override
   protected final Intent getIntent() {
      return this.intent;
   }

   /**
    * Loads on first request; with a null loader loadIcon does nothing, so the result stays null
    * and the next call tries again.
    */
   public final Bitmap getIcon(ModelLoader loader) {
      if(this.iconBitmap == null) {
         this.loadIcon(loader);
      }

      return this.iconBitmap;
   }

   @Override
   final void writeToValues(ContentValues values) {
      super.writeToValues(values);
      String text;
      if(this.title != null) {
         text = this.title.toString();
      } else {
         text = null;
      }

      values.put("title", text);
      text = null;
      if(this.intent != null) {
         text = this.intent.toUri(0);
      }

      values.put("intent", text);
      // A custom icon always stores the bitmap with iconType 1; otherwise the bitmap is stored
      // only when it isn't the default icon, and the icon resource package and name are added when
      // a resource is set.
      if(this.customIcon) {
         values.put("iconType", Integer.valueOf(1));
         writeBitmap(values, this.iconBitmap);
      } else {
         if(!this.usingDefaultIcon) {
            writeBitmap(values, this.iconBitmap);
         }

         values.put("iconType", Integer.valueOf(0));
         if(this.iconResource != null) {
            values.put("iconPackage", this.iconResource.packageName);
            values.put("iconResource", this.iconResource.resourceName);
         }
      }

      // Hotseat items keep the page in the hundreds of the screen value.
      if(this.hotseatPage > 0 && this.container == -101L) {
         // Example: hotseatPage 2 with screen 7 gives 2*100+1000+7 = 1207; screen 1103 keeps only
         // its last two digits, 03, giving 1203. The field is updated as well as the stored value.
         this.screen = this.hotseatPage * 100 + 1000 + this.screen % 100L;
         values.put("screen", Long.valueOf(this.screen));
      }

   }

   public final void loadIcon(ModelLoader loader) {
      if(loader != null) {
         this.iconBitmap = loader.getIcon(this.intent, this.user);
         this.usingDefaultIcon = loader.isDefaultIcon(this.iconBitmap, this.user);
      }

   }

   /**
    * Prefers the intent's explicit package, then its component's package; with no intent, or
    * neither set, returns the empty string.
    */
   public final String getPackageName() {
      String packageName;
      if(this.intent != null) {
         packageName = this.intent.getPackage();
         String result = packageName;
         if(packageName == null) {
            result = packageName;
            if(this.intent.getComponent() != null) {
               result = this.intent.getComponent().getPackageName();
            }
         }

         if(result != null) {
            return result;
         }
      }

      packageName = "";
      return packageName;
   }

   public final String getClassName() {
      String className;
      // Returns the empty string when there is no intent or no component.
      if(this.intent != null && this.intent.getComponent() != null) {
         className = this.intent.getComponent().getClassName();
      } else {
         className = "";
      }

      return className;
   }

   @Override
   public String toString() {
      String result = "";

      // Any exception while building the text leaves the empty string as the result.
      try {
         result = "ShortcutInfo(title=" + (this.title == null ? "NULL" : this.title.toString()) + "intent=" + this.intent + "id=" + this.id + " type=" + this.itemType + " container=" + this.container + " screen=" + this.screen + " cellX=" + this.cellX + " cellY=" + this.cellY + " spanX=" + this.spanX + " spanY=" + this.spanY + " dropPos=" + this.dropPos + ")";
      } catch (Exception e) {
      }

      return result;
   }
}
