package com.s9.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.s9.launcher.compat.ActivityEntry;
import com.s9.launcher.compat.ActivityResolver;
import com.s9.launcher.compat.AppSource;
import com.s9.launcher.desktop.ChangeIconCache;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.theme.IconPackIcons;
import com.s9.launcher.util.ComponentKey;

import java.io.File;
import java.util.HashMap;

/**
 * Loads and caches the titles and icons of launcher activities, keyed by component and user. An
 * icon the user picked (cacheIcon) or one of the current theme folder wins over the app's own.
 */
public class ModelLoader {
    private static final class Entry {
        Bitmap icon;
        CharSequence title;
        long firstInstallTime;
    }

    private final Context mContext;
    private final PackageManager mPm;
    private final int mIconDpi;
    private final HashMap<ComponentKey, Entry> mCache = new HashMap<>();
    private final Bitmap mDefaultIcon;
    /** Apps first installed after this moment count as newly installed. */
    private final long mStartTime = System.currentTimeMillis();

    public ModelLoader(Context context) {
        mContext = context;
        mPm = context.getPackageManager();
        mIconDpi = context.getResources().getDisplayMetrics().densityDpi;
        mDefaultIcon = Utilities.createIconBitmap(getFallbackIcon(), context);
    }

    /** The system's generic app icon. */
    public Drawable getFallbackIcon() {
        return getFullResIcon(Resources.getSystem(), android.R.mipmap.sym_def_app_icon);
    }

    public Drawable getDefaultIcon() {
        return new BitmapDrawable(mContext.getResources(), mDefaultIcon);
    }

    public Bitmap getDefaultIcon(AppSource user) {
        return mDefaultIcon;
    }

    public boolean isDefaultIcon(Bitmap icon, AppSource user) {
        return icon == null || icon == mDefaultIcon;
    }

    public Drawable getFullResIcon(Resources resources, int iconId) {
        Drawable d = loadResourceDrawable(resources, iconId);
        return d != null ? d : Resources.getSystem().getDrawable(android.R.mipmap.sym_def_app_icon);
    }

    public Drawable getFullResIcon(ActivityInfo info) {
        try {
            Resources resources = mPm.getResourcesForApplication(info.applicationInfo);
            int iconId = info.getIconResource();
            if (iconId != 0) {
                return getFullResIcon(resources, iconId);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // falls back to the default icon
        }
        return getDefaultIcon();
    }

    /** The drawable at the highest density the resources hold, or null when it can't be had. */
    public Drawable loadResourceDrawable(Resources resources, int iconId) {
        if (resources == null || iconId == 0) {
            return null;
        }
        try {
            return resources.getDrawableForDensity(iconId, mIconDpi);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** The theme folder's picture named name (without ".png"), or null when there is none. */
    public static Drawable getThemeDrawable(String name, String themeFileName) {
        if (name == null || themeFileName == null || themeFileName.length() == 0) {
            return null;
        }
        File file = new File(PreferenceUtils.themeFolderPath + themeFileName + "/" + name + ".png");
        if (!file.exists()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        return bitmap == null ? null : new BitmapDrawable(bitmap);
    }

    /** The current theme's picture for the named item, else the given drawable. */
    public Drawable getThemedIcon(Drawable drawable, String name) {
        Drawable themed = getThemeDrawable(name, PreferenceUtils.getThemeFileName(mContext));
        return themed != null ? themed : drawable;
    }

    private Entry cacheLocked(ComponentName component, ActivityEntry entry, AppSource user) {
        ComponentKey key = new ComponentKey(component, user);
        Entry cached = mCache.get(key);
        if (cached == null) {
            cached = new Entry();
            mCache.put(key, cached);
            if (entry == null) {
                entry = ActivityResolver.getInstance(mContext).resolveActivity(
                        AppInfo.makeLaunchIntent(component), user);
            }
            if (entry != null) {
                CharSequence label = entry.getLabel();
                cached.title = label == null ? component.getShortClassName() : label.toString();
                cached.firstInstallTime = entry.getFirstInstallTime();
                Drawable themed = getThemeDrawable(component.getPackageName(), PreferenceUtils.getThemeFileName(mContext));
                cached.icon = Utilities.createIconBitmap(themed != null ? themed : entry.getIcon(mIconDpi), mContext);
                Bitmap packIcon = themed == null ? IconPackIcons.getIcon(mContext, component, entry.getIcon(mIconDpi)) : null;
                if (packIcon != null) {
                    cached.icon = packIcon;
                }
                // An icon the user chose for the component outlasts themes and restarts.
                Bitmap chosen = ChangeIconCache.loadBitmap(component.getPackageName(), component.getClassName());
                if (chosen != null) {
                    cached.icon = chosen;
                }
            } else {
                cached.title = component.getShortClassName();
                cached.icon = mDefaultIcon;
            }
        }
        return cached;
    }

    public synchronized CharSequence getTitle(ComponentKey key) {
        return cacheLocked(key.componentName, null, key.user).title;
    }

    /** The icon of the activity the intent launches, the default icon when it names none. */
    public synchronized Bitmap getIcon(Intent intent, AppSource user) {
        ComponentName component = intent == null ? null : intent.getComponent();
        if (component == null) {
            return mDefaultIcon;
        }
        return cacheLocked(component, null, user).icon;
    }

    public synchronized Bitmap getCachedIcon(ComponentName component) {
        Entry entry = mCache.get(new ComponentKey(component, AppSource.getDefault()));
        return entry == null || entry.icon == mDefaultIcon ? null : entry.icon;
    }

    /** Stores an icon and title the user chose for the component. */
    public synchronized void cacheIcon(ComponentKey key, Bitmap icon, String title) {
        Entry entry = cacheLocked(key.componentName, null, key.user);
        entry.icon = icon;
        if (title != null) {
            entry.title = title;
        }
    }

    /** Stores an icon and title the user chose for the component of this profile. */
    public void putCustomIcon(ComponentName component, Bitmap icon, String title) {
        cacheIcon(new ComponentKey(component, AppSource.getDefault()), icon, title);
    }

    public synchronized void loadTitleAndIcon(AppInfo info, ActivityEntry entry, boolean useLowResIcon) {
        Entry cached = cacheLocked(info.componentName, entry, info.user);
        info.title = cached.title;
        info.iconBitmap = cached.icon;
        info.contentDescription = cached.title;
    }

    synchronized void loadTitleAndIcon(AppInfo info, ResolveInfo resolveInfo) {
        info.title = String.valueOf(resolveInfo.loadLabel(mPm));
        info.iconBitmap = Utilities.createIconBitmap(resolveInfo.loadIcon(mPm), mContext);
        info.contentDescription = info.title;
    }

    public synchronized void getTitleAndIcon(ShortcutInfo info, ComponentName component, ActivityEntry entry,
            AppSource user, boolean useLowResIcon) {
        Entry cached = cacheLocked(component, entry, user);
        info.title = cached.title;
        info.iconBitmap = cached.icon;
        info.user = user;
    }

    /** Reloads the app's entry, for an updated package. */
    public synchronized void updateAppInfo(AppInfo info, ActivityEntry entry, boolean useLowResIcon) {
        mCache.remove(new ComponentKey(info.componentName, info.user));
        loadTitleAndIcon(info, entry, useLowResIcon);
    }

    public synchronized void removeEntry(ComponentName component, AppSource user) {
        mCache.remove(new ComponentKey(component, user));
    }

    /** Forgets every title and icon, for a theme applied. */
    public synchronized void clearIcons() {
        mCache.clear();
    }

    /** Forgets the package's titles and icons, for a package installed or updated. */
    public synchronized void onPackageChanged(String packageName, AppSource user) {
        java.util.Iterator<ComponentKey> keys = mCache.keySet().iterator();
        while (keys.hasNext()) {
            ComponentKey key = keys.next();
            if (key.componentName.getPackageName().equals(packageName) && (user == null || user.equals(key.user))) {
                keys.remove();
            }
        }
    }

    public ModelLoader getNewInstallTracker() {
        return this;
    }

    /** Whether the component's package was first installed while the launcher was running. */
    public synchronized boolean isNewlyInstalled(ComponentName component) {
        return cacheLocked(component, null, AppSource.getDefault()).firstInstallTime >= mStartTime;
    }
}
