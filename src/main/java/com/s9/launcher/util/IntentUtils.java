/*
 * Builds and starts Android intents for the launcher: it picks a stock camera, gallery, email,
 * dialer, messaging or browser activity from fixed candidate lists, opens store, browser, share,
 * email, wallpaper and settings screens, and launches apps, recording some launches. Each
 * candidate lookup walks its array in order, tries the component under its listed package and then
 * under the canonical package name, and turns the first hit into an explicit launcher intent
 * through buildLauncherIntent. When nothing matches, it returns a generic action intent, or null
 * for email. The class also keeps lazily filled static caches for the version name, the version
 * code and a test-package probe. It decides from premium, trial, billing and remote config checks
 * whether ads are hidden and whether a popup ad is shown.
 */
package com.s9.launcher.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.lib.ch.ChargingVersionService;
import com.midelor.prefs.PrefsManager;
import com.s9.adcore.AdManager;
import com.s9.ad.billing.BillingUtil;
import com.s9.analytics.EventLogger;
import com.s9.customwidget.AdPopupDialog;
import com.s9.customwidget.ClearAdDialogActivity;
import com.s9.launcher.Launcher;
import com.s9.launcher.LauncherApplication;
import com.s9.launcher.Utilities;
import com.s9.launcher.db.FavoriteStore;
import com.s9.launcher.setting.preferences.PreferenceUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class IntentUtils {
    /**
     * Holds "unknown" until a real version name is read; getVersionName queries the package
     * manager again on every call while the field holds that value or null.
     */
    private static String cachedVersionName = "unknown";
    /**
     * -1 means not read yet; getVersionCode reuses the value only when it is above zero, so a
     * stored 0 or -1 is queried again on each call.
     */
    private static int cachedVersionCode = -1;
    /**
     * Three states: -1 means not probed yet, 0 means the test package was absent and 1 means it
     * was present; hasTestPackage sets it once and then only reads it.
     */
    private static int testPackageState = -1;
    /**
     * Counts calls to checkPackageIntegrity; it is reset to 0 only when a check actually runs, and
     * it keeps growing while Utilities.checkPackageName is false.
     */
    public static int clickCount = 0;

    /**
     * Returns an explicit launcher intent for the first installed activity in the candidate list,
     * or the implicit still-image camera action when none is installed.
     */
    public static Intent getCameraIntent(PackageManager packageManager) {
        Intent intent;
        // The order of the array sets priority: the first component that resolves wins, even if
        // later ones are also installed.
        ComponentName[] cameraComponents = new ComponentName[]{new ComponentName("com.android.camera", "com.android.camera.Camera"), new ComponentName("com.android.camera", "com.android.camera.CameraEntry"), new ComponentName("com.android.gallery3d", "com.android.camera.Camera"), new ComponentName("com.android.gallery3d", "com.android.camera.CameraLauncher"), new ComponentName("com.google.android.camera", "com.android.camera.Camera"), new ComponentName("com.google.android.camera", "com.android.camera.VideoCamera"), new ComponentName("com.motorola.Camera", "com.motorola.Camera.Camera"), new ComponentName("com.sec.android.app.camera", "com.sec.android.app.camera.Camera"), new ComponentName("com.sonyericsson.android.camera", "com.sonyericsson.android.camera.CameraActivity"), new ComponentName("com.android.camera", "com.android.camera.ArcCamera"), new ComponentName("com.android.lgecamera", "com.android.lgecamera.ArcCamera"), new ComponentName("com.android.lgecamera", "com.android.lgecamera.CameraLoading"), new ComponentName("com.arcsoft.camera", "com.arcsoft.camera.ArcCameraApp"), new ComponentName("com.arcsoft.cameraV4_5", "com.arcsoft.cameraV4_5.ArcCamera"), new ComponentName("com.cm7.camera", "com.cm7.camera.Camera"), new ComponentName("com.lge.camera", "com.lge.camera.CameraApp"), new ComponentName("com.lge.camera", "com.lge.camera.CameraLoading"), new ComponentName("com.lge.camera", "com.lge.camera.CameraMain"), new ComponentName("com.lge.stereo.camcorder", "com.lge.stereo.camcorder.StereoCamera"), new ComponentName("com.sonyericsson.camera", "com.sonyericsson.album.grid.GridActivity"), new ComponentName("com.google.android.gallery3d", "com.android.camera.CameraLauncher"), new ComponentName("com.android.camera", "com.android.camera.CameraLoading3D"), new ComponentName("com.android.camera", "com.android.camera.CameraLoading"), new ComponentName("com.android.camera", "com.android.camera.CameraSplash"), new ComponentName("com.android.cameravideo", "com.android.camera.CameraVideoLauncher"), new ComponentName("com.lge.camera", "com.lge.camera.CamLoading"), new ComponentName("com.miui.camera", "com.miui.camera.Camera"), new ComponentName("com.miui.camera1", "com.miui.camera1.Camera")};
        boolean activityFound = false;
        ActivityInfo activityInfo = null;
        int n = cameraComponents.length;
        int i = 0;
        while (i < n) {
            try {
                // getActivityInfo throws NameNotFoundException for an absent component, so
                // reaching the next line means a hit, and the break stops the search.
                activityInfo = packageManager.getActivityInfo(cameraComponents[i], 0);
                activityFound = true;
                break;
            } catch (PackageManager.NameNotFoundException e) {
                try {
                    ComponentName component = cameraComponents[i];
                    // Retries the same class under the canonical package name that
                    // currentToCanonicalPackageNames maps the listed name to, so a renamed package
                    // still matches.
                    component = new ComponentName(packageManager.currentToCanonicalPackageNames(new String[]{component.getPackageName()})[0], component.getClassName());
                    activityInfo = packageManager.getActivityInfo(component, 0);
                    activityFound = true;
                    break;
                } catch (PackageManager.NameNotFoundException e2) {
                }
            }
            i++;
        }
        // With no candidate found, the implicit action lets the system resolve or offer a camera
        // app instead of returning null.
        if (!activityFound) {
            intent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
        } else if (activityInfo != null) {
            intent = buildLauncherIntent(activityInfo.packageName, activityInfo.name);
        } else {
            intent = null;
        }
        return intent;
    }

    public static Intent createUriIntent(String scheme, String uri) {
        if (scheme != null) {
            try {
                Intent intent = Intent.parseUri(scheme + "://" + uri + '/', 0);
                // NEW_TASK lets the caller start the intent from a non-activity context; setFlags
                // replaces any flags that parseUri produced.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return intent;
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the single entry whose app has the system flag (bit 1 of ApplicationInfo.flags). For
     * [user app, system A] it returns system A. For [system A, system B] it returns null at B, and
     * it also returns null when there is no system entry or any package lookup fails.
     */
    private static ResolveInfo findSystemResolveInfo(List<ResolveInfo> list, PackageManager pm) {
        ResolveInfo resolveInfo = null;
        int N = list.size();
        int i = 0;
        while (i < N) {
            try {
                if ((pm.getApplicationInfo(list.get(i).activityInfo.packageName, 0).flags & 1) != 0) {
                    if (resolveInfo != null) {
                        return null;
                    }
                    resolveInfo = list.get(i);
                }
                // The index advances only inside the try, but a failed lookup returns at once, so
                // the loop always ends.
                i++;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return resolveInfo;
    }

    /**
     * The input must be non-null because equals is called on it; an empty string gives an empty
     * list. Pieces that are empty or just ";" are skipped, and each remaining piece is unflattened
     * into a ComponentName.
     */
    public static ArrayList<ComponentName> parseComponentNames(String componentNamesString) {
        ArrayList<ComponentName> list = new ArrayList<>();
        if (!componentNamesString.equals("")) {
            String[] n = GestureStringUtils.splitComponentNames(componentNamesString);
            for (int i = 0; i < n.length; i++) {
                if (!(n[i].equals("") || n[i].equals(";"))) {
                    list.add(ComponentName.unflattenFromString(n[i]));
                }
            }
        }
        return list;
    }

    /**
     * Opens the system activity picker over CREATE_SHORTCUT handlers and adds one extra entry of
     * its own, named by group_applications and shown with the application icon; the title comes
     * from all_apps_cling_title.
     */
    public static void pickAllAppsShortcut(Activity launcherActivity) {
        Bundle bundle = new Bundle();
        ArrayList arrayList = new ArrayList();
        arrayList.add(launcherActivity.getString(R.string.group_applications));
        // The name list and the icon-resource list are parallel: index 0 of each describes the
        // same extra entry, so both must stay the same length.
        bundle.putStringArrayList("android.intent.extra.shortcut.NAME", arrayList);
        ArrayList arrayList2 = new ArrayList();
        arrayList2.add(Intent.ShortcutIconResource.fromContext(launcherActivity, R.mipmap.ic_launcher_application));
        bundle.putParcelableArrayList("android.intent.extra.shortcut.ICON_RESOURCE", arrayList2);
        Intent intent = new Intent("android.intent.action.PICK_ACTIVITY");
        intent.putExtra("android.intent.extra.INTENT", new Intent("android.intent.action.CREATE_SHORTCUT"));
        intent.putExtra("android.intent.extra.TITLE", launcherActivity.getString(R.string.all_apps_cling_title));
        intent.putExtras(bundle);
        Utilities.startActivitySafely(launcherActivity, intent, 7);
    }

    /**
     * Asks the live wallpaper preview to show the service class cls. If no activity handles that
     * action, it opens the generic live wallpaper chooser, and if that is also missing it does
     * nothing.
     */
    public static void setLiveWallpaper(Activity activity, Class cls) {
        try {
            // setPackage limits the change-wallpaper intent to that one package, so only an
            // activity in it can answer; otherwise the chooser fallback below runs.
            activity.startActivity(new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER").setPackage("com.experience.galaxylauncher.s9edge.s9plus").putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(activity, cls)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e2) {
            }
        }
    }

    /**
     * Sends a plain-text share whose body is share_message followed directly by the app's package
     * name, through a chooser; any failure is ignored silently.
     */
    public static void shareApp(Context context) {
        try {
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            shareIntent.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.share_subject));
            shareIntent.putExtra("android.intent.extra.TEXT", context.getString(R.string.share_message) + context.getPackageName());
            context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.btn_share)));
        } catch (Exception e) {
        }
    }

    /**
     * resId 0 means no wallpaper and does nothing. A failed decode also leaves the wallpaper
     * unchanged without any message, and only errors after decoding are printed.
     */
    public static void applyWallpaperResource(Context context, Resources wallpapersResources, int resId) {
        if (resId != 0) {
            Bitmap wallpaperCache = null;
            try {
                wallpaperCache = BitmapFactory.decodeResource(wallpapersResources, resId);
            } catch (Exception e) {
            }
            if (wallpaperCache != null) {
                try {
                    context.getResources();
                    WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                    // The target size is computed once and then used for scaling, setting and the
                    // suggested dimensions, so all three agree on the same size.
                    PointF targetSize = WallpaperUtil.getWallpaperSize(wm);
                    WallpaperUtil.setWallpaper(context, WallpaperUtil.scaleBitmap(wallpaperCache, targetSize), targetSize);
                    WallpaperUtil.suggestDesiredDimensions(context.getApplicationContext(), targetSize);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * First tries the market: deep link restricted to the store app package. If that fails, it
     * tries the web listing with no package so any browser can open it, and it shows a toast only
     * when both fail.
     */
    public static void openStoreListing(Context context, String packageName) {
        Intent p = new Intent("android.intent.action.VIEW");
        p.setData(Uri.parse("market://details?id=" + packageName));
        p.setPackage("com.android.vending");
        if (!startIntentSafely(context, p)) {
            p.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            // Clearing the package is needed; otherwise the web URL would still be limited to the
            // store app that just failed.
            p.setPackage(null);
            if (!startIntentSafely(context, p)) {
                Toast.makeText(context, context.getString(R.string.no_google_play_toast), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Starts an explicit launcher intent for pkg/cls and swallows any failure; unlike
     * launchComponent it neither consults Launcher nor records the launch.
     */
    public static void startAppComponent(Context context, String pkg, String cls) {
        Intent intent = buildLauncherIntent(pkg, cls);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * SENDTO with a mailto: URI reaches only apps that handle email addresses. A missing handler
     * shows a toast, and any other exception is ignored.
     */
    public static void sendEmail(Context context, String emailAddress, String subject, String content) {
        try {
            Intent intent = new Intent("android.intent.action.SENDTO");
            intent.setData(Uri.parse("mailto:" + emailAddress));
            intent.putExtra("android.intent.extra.SUBJECT", subject);
            intent.putExtra("android.intent.extra.TEXT", content);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.no_email_app_toast), Toast.LENGTH_SHORT).show();
        } catch (Exception e2) {
        }
    }

    /**
     * Does nothing below SDK 9. Above SDK 21 it first opens the data usage settings screen, and it
     * then also calls setMobileDataEnabled on ConnectivityManager through reflection on every SDK
     * from 9 up, so on SDK 22 and later both steps run.
     */
    public static void setMobileDataEnabled(Context context, boolean enabled) {
        if (Build.VERSION.SDK_INT >= 9) {
            if (Build.VERSION.SDK_INT > 21) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                // Reflection is needed because the method is not in the public API; any failure,
                // including a missing method, is only printed.
                conman.getClass().getMethod("setMobileDataEnabled", boolean.class).invoke(conman, enabled);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public static boolean isChineseLanguage() {
        // Compares only the language code, so any Chinese locale counts whatever its country, for
        // example zh-TW as well as zh-CN.
        return Locale.getDefault().getLanguage().toLowerCase().equalsIgnoreCase("zh");
    }

    /**
     * Returns false when the package has no launch intent or starting it throws. On success it
     * notifies Launcher.onExternalAppLaunched and returns true.
     */
    public static boolean launchAppFromActivity(Activity activity, String pkg) {
        try {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(pkg);
            if (intent == null) {
                return false;
            }
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            activity.startActivity(intent);
            Launcher.onExternalAppLaunched((Context) activity);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Starts the intent as given; on any exception it adds NEW_TASK to the caller's own intent and
     * tries once more. It returns false only if that retry throws ActivityNotFoundException, and
     * other exceptions from the retry reach the caller.
     */
    public static boolean startIntentSafely(Context context, Intent intent) {
        try {
            try {
                context.startActivity(intent);
                Launcher.onExternalAppLaunched(context);
            } catch (Exception e) {
                // NEW_TASK is needed when context is not an activity. The flag stays on the intent
                // object afterwards, so callers that reuse it, as openStoreListing does, keep it
                // set.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                Launcher.onExternalAppLaunched(context);
            }
            return true;
        } catch (ActivityNotFoundException e1) {
            return false;
        }
    }

    /**
     * Returns true only when no entry in list has the same activity class and package as
     * resolveInfo. getMessagingIntent uses this to tell whether the resolved activity is a real
     * handler from the list or something outside it.
     */
    private static boolean isUniqueResolveInfo(ResolveInfo resolveInfo, List<ResolveInfo> list) {
        boolean unique = true;
        for (int i = 0; i < list.size(); i++) {
            ResolveInfo tmp = list.get(i);
            if (tmp.activityInfo.name.equals(resolveInfo.activityInfo.name) && tmp.activityInfo.packageName.equals(resolveInfo.activityInfo.packageName)) {
                unique = false;
                break;
            }
        }
        return unique;
    }

    /**
     * Same lookup as getCameraIntent over gallery components; when none is installed it falls back
     * to MAIN with the APP_GALLERY category.
     */
    public static Intent getGalleryIntent(PackageManager packageManager) {
        Intent intent;
        ComponentName[] galleryComponents = new ComponentName[]{new ComponentName("com.threestar.gallery", "com.android.gallery.lock.LockScreenActivity"), new ComponentName("com.android.gallery", "com.android.camera.GalleryPicker"), new ComponentName("com.android.gallery", "com.android.camera.LauncherVideo"), new ComponentName("com.android.gallery", "com.android.gallery.ui.MainActivity"), new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.AlbumPicker"), new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.CropImage"), new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.DialogPicker"), new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.Gallery"), new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.LicensesActivity"), new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.MovieActivity"), new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.SlideshowDream"), new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.UsbDeviceActivity"), new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.Wallpaper"), new ComponentName("com.android.gallery3d", "com.android.gallery3d.photoeditor.PhotoEditor"), new ComponentName("com.android.gallery3d", "com.android.gallery3d.settings.Gallery"), new ComponentName("com.android.gallery3d", "com.android.gallery3d.settings.GallerySettings"), new ComponentName("com.android.gallery3d", "com.android.gallery3d.settings.MovieActivity"), new ComponentName("com.android.sec.gallery3d", "com.android.sec.gallery3d.app.Gallery"), new ComponentName("com.cooliris.media", "com.cooliris.media.Gallery"), new ComponentName("com.flikie.wallpapers.gallery", "com.flikie.wallpapers.gallery.Gallery"), new ComponentName("com.flikie.wallpapers.gallery", "com.flikie.wallpapers.gallery2.Gallery"), new ComponentName("com.gallery", "com.gallery.GalleryMain"), new ComponentName("com.google.android.gallery3d", "com.android.gallery3d.app.Gallery"), new ComponentName("com.google.android.gallery3d", "com.cooliris.media.Gallery"), new ComponentName("com.google.gallery3d", "com.google.gallery3d.app.Gallery"), new ComponentName("com.htc.album", "com.htc.album.AlbumMain.ActivityMainCarousel"), new ComponentName("com.htc.album", "com.htc.album.AlbumMain.AlbumTabSwitchActivity"), new ComponentName("com.htc.album", "com.htc.album.TabPluginDevice.ActivityAllVideos"), new ComponentName("com.laac.galleryLauncher", "com.laac.galleryLauncher.LauncherActivity"), new ComponentName("com.motorola.blurgallery", "com.motorola.cgallery.Dashboard"), new ComponentName("com.motorola.gallery", "com.motorola.gallery.TopScreeny"), new ComponentName("com.sonyericsson.gallery", "com.sonyericsson.gallery.Gallery"), new ComponentName("com.tml.media", "com.tml.media.Gallery"), new ComponentName("com.tml.media3", "com.tml.media3.Gallery"), new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.AlbumpPicker"), new ComponentName("com.miui.gallery", "com.miui.gallery.activity.HomePageActivity")};
        boolean activityFound = false;
        ActivityInfo activityInfo = null;
        int n = galleryComponents.length;
        int i = 0;
        while (i < n) {
            try {
                activityInfo = packageManager.getActivityInfo(galleryComponents[i], 0);
                activityFound = true;
                break;
            } catch (PackageManager.NameNotFoundException e) {
                try {
                    ComponentName cn = galleryComponents[i];
                    cn = new ComponentName(packageManager.currentToCanonicalPackageNames(new String[]{cn.getPackageName()})[0], cn.getClassName());
                    activityInfo = packageManager.getActivityInfo(cn, 0);
                    activityFound = true;
                    break;
                } catch (PackageManager.NameNotFoundException e2) {
                }
            }
            i++;
        }
        if (!activityFound) {
            intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.APP_GALLERY");
        } else if (activityInfo != null) {
            intent = buildLauncherIntent(activityInfo.packageName, activityInfo.name);
        } else {
            intent = null;
        }
        return intent;
    }

    /**
     * Builds an explicit MAIN/LAUNCHER intent for one component. NEW_TASK lets it start from any
     * context, and RESET_TASK_IF_NEEDED makes it act like a home-screen launch of that app.
     */
    private static Intent buildLauncherIntent(String packageName, String className) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.setComponent(new ComponentName(packageName, className));
        return intent;
    }

    /**
     * Reads versionName once and caches it. A null versionName becomes "unknown", and any
     * Throwable leaves the cached value as it was, so a failure returns "unknown".
     */
    public static String getVersionName(Context context) {
        try {
            if (cachedVersionName == null || cachedVersionName.equals("unknown")) {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 1);
                if (packageInfo != null) {
                    cachedVersionName = packageInfo.versionName;
                }
                if (cachedVersionName == null) {
                    cachedVersionName = "unknown";
                }
            }
        } catch (Throwable th) {
        }
        return cachedVersionName;
    }

    /**
     * Runs the check on every third call and only while Utilities.checkPackageName is true. The
     * package name has its dots removed and is reversed, so "a.b.c" becomes "cba", and it is then
     * compared with the fixed accepted strings. A mismatch logs an event holding the real package
     * name and finishes the activity.
     */
    public static void checkPackageIntegrity(Activity activity) {
        boolean legal = true;
        clickCount++;
        if (clickCount > 2 && Utilities.checkPackageName) {
            String appName = activity.getPackageName();
            String appName2 = appName.replace(".", "");
            appName2 = new StringBuffer(appName2).reverse().toString();
            // accepted package names, with dots removed and reversed
            if (!(TextUtils.equals(appName2, "9syxalagmoc") || TextUtils.equals(appName2, "sulp9segde9srehcnualyxalagecneirepxemoc") || TextUtils.equals(appName2, "rehcnualetonrehcnualmoc") || TextUtils.equals(appName2, "sulpsrehcnualmoc") || TextUtils.equals(appName2, "rehcnualyxalagrehcnual9smoc") || TextUtils.equals(appName2, "rehcnualprepusrehcnual") || TextUtils.equals(appName2, "sulporehcnualmoc"))) {
                legal = false;
            }
            if (!legal) {
                EventLogger.logEvent(activity, "launcher_apk_name_para", appName);
                activity.finish();
            }
            // Resetting here means the counter runs 1, 2, 3, check, then 1, 2, 3, check again.
            clickCount = 0;
        }
    }

    /**
     * Opens uriStr with VIEW and shows a toast only when startIntentSafely reports that no
     * activity handles it.
     */
    public static void openMarketUri(Context context, String uriStr) {
        Intent p = new Intent("android.intent.action.VIEW");
        PackageManager pm = context.getPackageManager();
        if (!(pm == null || pm.getLaunchIntentForPackage("com.android.vending") == null)) {
            p.setPackage("com.android.vending");
        }
        p.setData(Uri.parse(uriStr));
        // The package is null at the moment the intent starts, so any app able to view the URI may
        // handle it.
        p.setPackage(null);
        if (!startIntentSafely(context, p)) {
            Toast.makeText(context, context.getString(R.string.no_google_play_toast), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Launcher.tryHandleComponent gets the first chance to handle the component itself. Otherwise
     * an explicit launcher intent starts, and its exceptions reach the caller. The launch is then
     * recorded in FavoriteStore after PreferenceUtils is prepared and its cache refreshed, in that
     * order.
     */
    public static void launchComponent(Context context, String pkg, String cls) {
        if (!Launcher.tryHandleComponent(context, new ComponentName(pkg, cls))) {
            Intent intent = buildLauncherIntent(pkg, cls);
            context.startActivity(intent);
            ComponentName cn = intent.getComponent();
            if (cn != null) {
                PreferenceUtils.prepare();
                PreferenceUtils.refreshCache();
                FavoriteStore.getInstance(context).addLaunch(cn);
            }
        }
    }

    public static boolean isSamsungDevice() {
        // Needs the exact, case-sensitive brand string and API level 19 or later; either check
        // failing gives false.
        return TextUtils.equals(Build.BRAND, "samsung") && Build.VERSION.SDK_INT >= 19;
    }

    public static boolean startsWithDigit(String str) {
        // Checks only the first character for an ASCII digit: "3abc" gives true, while "abc", ""
        // and null give false.
        return !TextUtils.isEmpty(str) && str.charAt(0) >= '0' && str.charAt(0) <= '9';
    }

    /**
     * Reads versionCode through the package manager on a cache miss. It returns -1 when the read
     * fails, and that result is not cached, so the next call tries again.
     */
    public static int getVersionCode(Context context) {
        if (cachedVersionCode > 0) {
            return cachedVersionCode;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 1);
            if (packageInfo != null) {
                cachedVersionCode = packageInfo.versionCode;
            }
        } catch (Throwable th) {
        }
        return cachedVersionCode;
    }

    /**
     * Same lookup over email components, but with no generic fallback: callers must handle null
     * when no candidate is installed.
     */
    public static Intent getEmailIntent(PackageManager packageManager) {
        Intent intent;
        boolean activityFound = false;
        ActivityInfo activityInfo = null;
        ComponentName[] componentNames = new ComponentName[]{new ComponentName("com.android.email", "com.android.email.activity.Welcome"), new ComponentName("com.google.android.email", "com.android.email.activity.Welcome"), new ComponentName("com.htc.android.mail", "com.htc.android.mail.MailListTab"), new ComponentName("com.lge.email", "com.lge.email.activity.ActEmailStarter"), new ComponentName("com.lge.email", "com.lge.email.activity.AccountList"), new ComponentName("com.lge.email", "com.lge.email.activity.ActMain"), new ComponentName("com.htc.android.mail", "com.htc.android.mail.MultipleActivitiesMain"), new ComponentName("com.motorola.blur.email", "com.motorola.blur.email.mailbox.ViewFolderActivity"), new ComponentName("com.motorola.blur.email", "com.motorola.blur.email.mailbox.MailListActivity"), new ComponentName("com.motorola.motoemail", "com.android.email.activity.Welcome"), new ComponentName("com.sonyericsson.email", "com.sonyericsson.email.ui.Main")};
        int N = componentNames.length;
        int i = 0;
        while (i < N) {
            try {
                activityInfo = packageManager.getActivityInfo(componentNames[i], 0);
                activityFound = true;
                break;
            } catch (PackageManager.NameNotFoundException e) {
                try {
                    ComponentName cn = componentNames[i];
                    cn = new ComponentName(packageManager.currentToCanonicalPackageNames(new String[]{cn.getPackageName()})[0], cn.getClassName());
                    activityInfo = packageManager.getActivityInfo(cn, 0);
                    activityFound = true;
                    break;
                } catch (PackageManager.NameNotFoundException e2) {
                }
            }
            i++;
        }
        if (!activityFound || activityInfo == null) {
            intent = null;
        } else {
            intent = buildLauncherIntent(activityInfo.packageName, activityInfo.name);
        }
        return intent;
    }

    /**
     * NEW_TASK lets this run from a non-activity context; a toast appears only when no app can
     * view the URL.
     */
    public static void openBrowserUrl(Context context, String url) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!startIntentSafely(context, intent)) {
            Toast.makeText(context, context.getString(R.string.no_browser_app_toast), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same lookup over dialer components; without a match it returns a CALL_BUTTON action intent,
     * so the result is never null.
     */
    public static Intent getDialerIntent(PackageManager packageManager) {
        ActivityInfo activityInfo = null;
        boolean activityFound = false;
        ComponentName[] componentNames = new ComponentName[]{new ComponentName("com.android.contacts", "com.android.contacts.activities.TwelveKeyDialer"), new ComponentName("com.android.contacts", "com.android.contacts.activities.DialtactsActivity"), new ComponentName("com.android.contacts", "com.android.contacts.DialtactsActivity"), new ComponentName("com.yulong.android.contacts.dial", "com.yulong.android.contacts.dial.DialActivity")};
        int N = componentNames.length;
        int i = 0;
        while (i < N) {
            try {
                activityInfo = packageManager.getActivityInfo(componentNames[i], 0);
                activityFound = true;
                break;
            } catch (PackageManager.NameNotFoundException e) {
                try {
                    ComponentName cn = componentNames[i];
                    cn = new ComponentName(packageManager.currentToCanonicalPackageNames(new String[]{cn.getPackageName()})[0], cn.getClassName());
                    activityInfo = packageManager.getActivityInfo(cn, 0);
                    activityFound = true;
                    break;
                } catch (PackageManager.NameNotFoundException e2) {
                }
            }
            i++;
        }
        Intent dialerIntent = new Intent();
        dialerIntent.setAction("android.intent.action.CALL_BUTTON");
        if (!activityFound) {
            return dialerIntent;
        }
        if (activityInfo != null) {
            return buildLauncherIntent(activityInfo.packageName, activityInfo.name);
        }
        return dialerIntent;
    }

    /**
     * Opens the store listing of this app's own package, with the same fallback and toast as
     * openStoreListing.
     */
    public static void rateApp(Context context) {
        openStoreListing(context, context.getPackageName());
    }

    /**
     * Any exception counts as not installed, including a missing package or a null name.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        try {
            context.getPackageManager().getPackageInfo(packagename, 1);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same lookup over messaging components. The default result is a VIEW intent with the mms-sms
     * type. On Lollipop and later with no match, it resolves the APP_MESSAGING category and
     * returns the launch intent of the chosen package instead.
     */
    public static Intent getMessagingIntent(PackageManager packageManager) {
        Intent intent = null;
        boolean activityFound = false;
        ActivityInfo activityInfo = null;
        ComponentName[] componentNames = new ComponentName[]{new ComponentName("com.android.mms", "com.android.mms.ui.ConversationList"), new ComponentName("com.android.mms", "om.yulong.android.mms.ui.MmsMainListFormActivity"), new ComponentName("com.google.android.talk", "com.google.android.talk.SigningInActivity"), new ComponentName("com.android.contacts", "com.android.mms.ui.ConversationList")};
        int N = componentNames.length;
        int i = 0;
        while (i < N) {
            try {
                activityInfo = packageManager.getActivityInfo(componentNames[i], 0);
                activityFound = true;
                break;
            } catch (PackageManager.NameNotFoundException e) {
                try {
                    ComponentName cn = componentNames[i];
                    cn = new ComponentName(packageManager.currentToCanonicalPackageNames(new String[]{cn.getPackageName()})[0], cn.getClassName());
                    activityInfo = packageManager.getActivityInfo(cn, 0);
                    activityFound = true;
                    break;
                } catch (PackageManager.NameNotFoundException e2) {
                }
            }
            i++;
        }
        Intent intenttmp = new Intent("android.intent.action.VIEW");
        intenttmp.setType("vnd.android-dir/mms-sms");
        if (Utilities.hasLollipop() && !activityFound) {
            try {
                intent = Intent.parseUri("#Intent;action=android.intent.action.MAIN;category=android.intent.category.APP_MESSAGING;end", 0);
            } catch (URISyntaxException e3) {
                e3.printStackTrace();
            }
            // resolveActivity gives the default handler; when there is no default, the result is
            // the system chooser, which does not appear in the queried list.
            ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            ResolveInfo launchInfo;
            // If the resolved activity is in the list, it is a real default and is used. Otherwise
            // the one system app in the list is chosen, falling back to the resolved activity when
            // there are none or several.
            if (!isUniqueResolveInfo(resolveInfo, list) || (launchInfo = findSystemResolveInfo(list, packageManager)) == null) {
                launchInfo = resolveInfo;
            }
            // getLaunchIntentForPackage may return null, so on this path the method can return
            // null.
            intenttmp = packageManager.getLaunchIntentForPackage(launchInfo.activityInfo.packageName);
            if (intenttmp != null) {
                intenttmp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            }
        }
        if (!activityFound) {
            return intenttmp;
        }
        if (activityInfo != null) {
            return buildLauncherIntent(activityInfo.packageName, activityInfo.name);
        }
        return intenttmp;
    }

    /**
     * True when the companion package is installed and an activity handles the key action, or when
     * billing reports prime. Unlike shouldHideAds it ignores the trial window and the test
     * package.
     */
    public static boolean isPremiumUser(Context context) {
        boolean isPremiumApk = isPackageInstalled(context, "com.welrovan.nicelauncher.prime");
        boolean hasPremiumKey = hasActivityForAction(context, "com.welrovan.nicelauncher.PREMIUN_KEY");
        boolean isPurchased = BillingUtil.isPrimeEnabled(context);
        if ((isPremiumApk && hasPremiumKey) || isPurchased) {
            return true;
        }
        return false;
    }

    public static boolean hasActivityForAction(Context context, String action) {
        // Counts activities that resolve the bare implicit action with no flags; one or more gives
        // true.
        if (context.getPackageManager().queryIntentActivities(new Intent(action), 0).size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Same lookup over browser components; without a match it returns a VIEW intent with the
     * DEFAULT and BROWSABLE categories. Duplicate entries in the array only repeat lookups that
     * already failed.
     */
    public static Intent getBrowserIntent(PackageManager packageManager) {
        boolean activityFound = false;
        ActivityInfo activityInfo = null;
        String str_url = "";
        ComponentName[] componentNames = new ComponentName[]{new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"), new ComponentName("com.sec.android.app.sbrowser", "com.sec.android.app.sbrowser.SBrowserMainActivity"), new ComponentName("com.google.android.browser", "com.android.browser.BrowserActivity"), new ComponentName("com.android.browser", "com.android.browser.BrowserActivityWithLauncher"), new ComponentName("me.android.browser", "me.android.browser.BrowserActivity"), new ComponentName("com.asus.browser", "com.android.browser.BrowserActivity"), new ComponentName("com.lenovo.browser", "com.lenovo.browser.BrowserActivity"), new ComponentName("cn.miren.browser", "cn.miren.browser.ui.BrowserActivity"), new ComponentName("com.ios.browser", "com.ios.browser.activities.BrowserActivity"), new ComponentName("com.android.browser", "com.opera.android.OupengStartActivity"), new ComponentName("com.htc.sense.browser", "com.htc.sense.browser.BrowserActivity"), new ComponentName("com.lenovo.FileBrowser", "com.lenovo.FileBrowser.FileBrowserActivity"), new ComponentName("com.sec.android.app.sbrowser", "com.sec.android.app.sbrowser.SBrowserMainActivity"), new ComponentName("com.google.android.browser", "com.android.browser.BrowserActivity"), new ComponentName("com.google.android.browser", "com.android.browser.BrowserActivity"), new ComponentName("de.mkrtchyan.aospinstaller", "de.mkrtchyan.aospinstaller.AOSPBrowserInstaller"), new ComponentName("com.sec.android.app.sbrowser", "com.sec.android.app.sbrowser.SBrowserMainActivity")};
        int N = componentNames.length;
        int i = 0;
        while (i < N) {
            try {
                activityInfo = packageManager.getActivityInfo(componentNames[i], 0);
                activityFound = true;
                break;
            } catch (PackageManager.NameNotFoundException e) {
                try {
                    ComponentName cn = componentNames[i];
                    cn = new ComponentName(packageManager.currentToCanonicalPackageNames(new String[]{cn.getPackageName()})[0], cn.getClassName());
                    activityInfo = packageManager.getActivityInfo(cn, 0);
                    activityFound = true;
                    break;
                } catch (PackageManager.NameNotFoundException e2) {
                }
            }
            i++;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.setDataAndType(Uri.parse(str_url), null);
        if (!activityFound) {
            return intent;
        }
        if (activityInfo != null) {
            return buildLauncherIntent(activityInfo.packageName, activityInfo.name);
        }
        return intent;
    }

    /**
     * Opens the system battery usage screen; NEW_TASK allows a non-activity context, and failures
     * are ignored.
     */
    public static void openPowerUsage(Context launcher) {
        try {
            Intent intent = new Intent("android.intent.action.POWER_USAGE_SUMMARY");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launcher.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when the package has no launch intent. Unlike launchAppFromActivity, exceptions
     * from startActivity reach the caller and no launch notification is sent.
     */
    public static void launchApp(Context launcher, String pkg) {
        Intent intent = launcher.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null) {
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            launcher.startActivity(intent);
        }
    }

    /**
     * Returns "cn" when the SIM operator code starts with the mobile country code 460, for example
     * "46001". With no SIM operator it returns "cn" only when the locale country is CN and the
     * time zone display name contains 中国. Every other case, including a null context, gives "en".
     */
    public static String getRegionCode(Context context) {
        String defaultCode = "en";
        if (context == null) {
            return defaultCode;
        }
        String simOperatorCode = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        if (TextUtils.isEmpty(simOperatorCode)) {
            String country = Locale.getDefault().getCountry();
            String timeZoneId = TimeZone.getDefault().getDisplayName();
            if (country == null || !country.equalsIgnoreCase("cn") || timeZoneId == null || !timeZoneId.contains("中国")) {
                return defaultCode;
            }
            return "cn";
        } else if (simOperatorCode.startsWith("460")) {
            return "cn";
        } else {
            return defaultCode;
        }
    }

    /**
     * Builds a package: URI from the given package name and opens the system uninstall prompt;
     * failures are ignored.
     */
    public static void uninstallPackage(Context context, String uriStr) {
        try {
            Uri packageURI = Uri.parse("package:" + uriStr);
            context.startActivity(new Intent("android.intent.action.DELETE", packageURI));
        } catch (Exception e) {
        }
    }

    public static boolean isVersionUpgraded(Context context) {
        // Compares the stored key_primary_version (0 when absent) with the current code: stored 40
        // and current 41 give true, and so does a first run with nothing stored. A failed version
        // read (-1) gives false.
        if (PreferenceManager.getDefaultSharedPreferences(context).getInt("key_primary_version", 0) < getVersionCode(context)) {
            return true;
        }
        return false;
    }

    /**
     * The query is URI-encoded, so "weather app" becomes "weather%20app". A missing store app
     * shows a long toast but still returns true; only other exceptions return false.
     */
    public static boolean searchMarket(Context context, String query) {
        String url = "market://search?q=" + Uri.encode(query);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        intent.setPackage("com.android.vending");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.no_google_play_toast, Toast.LENGTH_LONG).show();
            return true;
        } catch (Exception e2) {
            return false;
        }
    }

    /**
     * Writes the current version code and the current time in one chained edit, committed once, to
     * the prefs file named by PrefsManager.getDefaultName.
     */
    public static void saveVersionInfo(Context context) {
        int currentVerson = getVersionCode(context);
        PrefsManager prefsManager = PrefsManager.getInstance(context);
        String str = PrefsManager.getDefaultName(context);
        prefsManager.putInt(str, "key_primary_version", currentVerson).putLong(PrefsManager.getDefaultName(context), "key_current_version_install_time", System.currentTimeMillis()).commit(PrefsManager.getDefaultName(context));
    }

    /**
     * Both last-shown timestamps are stamped before any check, so they change even when no popup
     * is shown. Landscape (orientation 2) returns false at once. The remote config string is then
     * matched as a substring: "setting" and "drawemenu" look for their own name, "edit_mode" looks
     * for "setting", and every other scenario looks for "pro".
     */
    public static boolean showPopupAd(Context context, String for_scenario) {
        boolean readyToShow;
        boolean configEnable;
        AdPopupDialog.lastShownTime = System.currentTimeMillis();
        ClearAdDialogActivity.shownAt = System.currentTimeMillis();
        if (context.getResources().getConfiguration().orientation == 2) {
            return false;
        }
        String popupWhichEnable = ChargingVersionService.getPopupWhichEnable(LauncherApplication.getAppContext());
        if (TextUtils.equals(for_scenario, "setting") || TextUtils.equals(for_scenario, "drawemenu")) {
            configEnable = popupWhichEnable.contains(for_scenario);
        } else if (TextUtils.equals(for_scenario, "edit_mode")) {
            configEnable = popupWhichEnable.contains("setting");
        } else {
            configEnable = popupWhichEnable.contains("pro");
        }
        if (!configEnable) {
            return false;
        }
        // After the service gate, premium users and a click-through config of exactly "0" stop the
        // popup. Only the edit_mode scenario asks AdManager about its own slot; every other
        // scenario checks the setting slot.
        if (ChargingVersionService.shouldShowProPopupAd(context)) {
            if (shouldHideAds(context)) {
                return false;
            }
            String popupAdCtr = ChargingVersionService.getPopupAdCtr(context);
            if (TextUtils.equals(popupAdCtr, "0")) {
                return false;
            }
            if (TextUtils.equals(for_scenario, "edit_mode")) {
                readyToShow = AdManager.getInstance(context).hasReadyAd("edit_mode");
            } else {
                readyToShow = AdManager.getInstance(context).hasReadyAd("setting");
            }
            // Whatever the config string holds, an ad that is not ready ends the method here with
            // false.
            if (!readyToShow && !popupAdCtr.contains("yeah")) {
                return false;
            }
            if (!readyToShow) {
                return false;
            }
            // Only edit_mode and sidebar keep their own scenario name; every other scenario is
            // shown and logged as "setting", so "drawemenu" is recorded as "setting".
            configEnable = false;
            if (!TextUtils.equals(for_scenario, "edit_mode")) {
                if (TextUtils.equals(for_scenario, "sidebar")) {
                    configEnable = true;
                }
            } else {
                configEnable = true;
            }
            if (!configEnable) {
                for_scenario = "setting";
            }
            AdPopupDialog.showPopup(context, for_scenario);
            if (!TextUtils.isEmpty(for_scenario)) {
                EventLogger.logEvent(context, "ad_popup", for_scenario);
            }
            return true;
        }
        return false;
    }

    /**
     * Unlike saveVersionInfo it updates only the install time and writes it asynchronously,
     * leaving the stored version code unchanged.
     */
    public static void updateInstallTime(Context context) {
        PrefsManager prefsManager = PrefsManager.getInstance(context);
        String str = PrefsManager.getDefaultName(context);
        prefsManager.putLongAsync(str, "key_current_version_install_time", System.currentTimeMillis());
    }

    /** Whether the charging screen's ad slide is due; the charging service decides. */
    public static boolean shouldShowChargingSlide(Context context) {
        return ChargingVersionService.shouldshowChargingAd(context);
    }

    /** Opens the charging screen, which shows the slide. */
    public static void showChargingSlide(Context context) {
        Intent intent = new Intent(context, com.galtanix.components.LockScreenActivity.class);
        // NEW_TASK is needed because context may be an application or service context rather than
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Ads are hidden when the companion package and key action are both present, when the trial
     * began less than 86400000 ms (24 hours) ago, when billing reports prime, or when the test
     * package is installed. For example, a trial started 10 hours ago gives true.
     */
    public static boolean shouldHideAds(Context context) {
        boolean purchased = false;
        boolean isPremium = isPackageInstalled(context, "com.welrovan.nicelauncher.prime") && hasActivityForAction(context, "com.welrovan.nicelauncher.PREMIUN_KEY");
        if (!isPremium) {
            isPremium = System.currentTimeMillis() - PreferenceUtils.getTrialFeatureTime(context) < 86400000;
        }
        if (isPremium || BillingUtil.isPrimeEnabled(context) || hasTestPackage(context)) {
            purchased = true;
        }
        return purchased;
    }

    /**
     * Probes "launcher.prime.test" once and caches the answer in testPackageState for the life of
     * the process, so installing or removing that package later is not seen until a restart.
     */
    private static boolean hasTestPackage(Context context) {
        if (testPackageState >= 0) {
            return testPackageState > 0;
        } else {
            boolean exists = false;
            PackageManager pm = context.getPackageManager();
            try {
                pm.getPackageInfo("launcher.prime" + ".test", 1);
                exists = true;
                testPackageState = 1;
            } catch (Exception e) {
                e.printStackTrace();
                testPackageState = 0;
            }
            return exists;
        }
    }
}
