/*
 * Exercises the theme store under Robolectric across four tests. First, the desktop's Themes icon
 * opens the store, and applying the installed icon pack changes an icon already on the desktop.
 * Second, only the applied theme is marked when one pack answers two theme actions. Third, an
 * online theme from a config served by a local HTTP server is listed, downloaded and applied,
 * which sets its wallpaper. Fourth, the list adapter shows a downloaded preview rather than the
 * theme's app icon. ThemeTabActivity is built on its own and read through its installedView and
 * onlineView grids. The StoreViews helpers click grid items and texts, and choose picks a row in
 * the dialog a click opens. RecordingWallpaperManager, registered as a shadow, keeps the wallpaper
 * bitmap for checking.
 */
package com.s9.launcher.theme.store;

import static com.s9.launcher.theme.IconPackFixture.RED;
import static com.s9.launcher.theme.IconPackFixture.centre;
import static com.s9.launcher.theme.IconPackFixture.launchIntent;
import static com.s9.launcher.theme.store.StoreViews.clickItem;
import static com.s9.launcher.theme.store.StoreViews.clickText;
import static com.s9.launcher.theme.store.StoreViews.find;
import static com.s9.launcher.theme.store.StoreViews.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.Launcher;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.start.Device;
import com.s9.launcher.theme.IconPackFixture;
import com.s9.launcher.theme.store.config.ThemeConfigService;
import com.s9.launcher.theme.store.model.ThemeInfo;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
// WallpaperManager fails to initialise for good in a sandbox where a test ran without this shadow:
// the instrumented class gives these tests a sandbox of their own.
@Config(shadows = RecordingWallpaperManager.class, instrumentedPackages = "com.s9.launcher.theme.store.WallpaperTabActivity")
public class ThemeStoreTest {

    /** The chosen theme is also kept in a static field, which outlives the test's application. */
    @After
    public void forgetTheTheme() {
        // Clearing the stored package keeps a theme applied here from carrying over into the next
        // test.
        PreferenceUtils.setThemePackageName(RuntimeEnvironment.getApplication(), null);
    }

    private static void choose(int choice) {
        // This picks a row in the first ListView of the latest dialog's window. Across these
        // tests, row 0 is the one that leads to the theme being applied.
        ListView choices = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        choices.performItemClick(null, choice, choice);
        // idleFor moves the main looper's clock ahead by 200 ms so that delayed work runs.
        // Device.idle then waits for any background work that follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Device.idle();
    }

    private static int mapsOnTheDesktop(Launcher launcher) {
        // getViewForIntent's first match is the Maps shortcut. Compound drawable index 1 is the
        // top one, above the label. Drawing it into a 48 by 48 bitmap gives a centre pixel that
        // compares with the pack's red.
        Drawable icon = ((TextView) launcher.getWorkspace().getViewForIntent(launchIntent("Maps")).get(0)).getCompoundDrawables()[1];
        Bitmap shown = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, 48, 48);
        icon.draw(new Canvas(shown));
        return centre(shown);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDesktopsThemesIconOpensTheStoreWhoseInstalledIconPackRestylesTheShownIcons() throws Exception {
        Device.installApps("Maps");
        IconPackFixture.install();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Device.idle();
        launcher.addAppShortcut(launchIntent("Maps"), -100, 0, 1, 1);
        Device.idle();
        // Before the pack is applied, the shortcut must not be red, so the red check at the end
        // shows a real change.
        assertNotEquals(RED, mapsOnTheDesktop(launcher));

        // clickText returns true only when a view showing "Themes" was found and took the click.
        assertTrue(clickText(launcher.getWorkspace(), "Themes"));
        Intent opened = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ThemeStoreTabHostActivity.class.getName(), opened.getComponent().getClassName());
        // The tab host's child activities can't start under Robolectric: its theme tab is started alone.
        ThemeTabActivity store = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        // The installed grid must list the native theme next to the pack. The pack is then clicked
        // by its package name.
        GridView installed = (GridView) store.installedView.findViewById(R.id.grid_view);
        assertTrue(names(installed).contains(store.getString(R.string.native_theme)));
        clickItem(installed, IconPackFixture.PACKAGE);
        choose(0);

        assertEquals(IconPackFixture.PACKAGE, PreferenceUtils.getThemePackageName(store));
        // The launcher started above, not a new one, must now draw the Maps shortcut red. This
        // shows that applying a pack restyles icons already shown.
        assertEquals(RED, mapsOnTheDesktop(launcher));
    }

    @Test
    public void onlyTheAppliedThemeIsMarkedAfterAPackListedUnderTwoThemeIntents() throws Exception {
        IconPackFixture.install();
        // The pack also answers the GO theme intent, so the ADW list repeats it before a second pack.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Giving the pack a second activity that answers another theme action makes it appear in
        // the store's lists once for each action.
        ComponentName go = new ComponentName(IconPackFixture.PACKAGE, IconPackFixture.PACKAGE + ".GoThemes");
        packages.addActivityIfNotPresent(go);
        packages.addIntentFilterForActivity(go, new IntentFilter("com.gau.go.launcherex.theme"));
        // The second pack answers only the first theme action. Applying it and then native must
        // leave exactly one grid item marked applied, despite the first pack's repeated entry.
        PackageInfo second = new PackageInfo();
        second.packageName = "com.example.secondpack";
        second.applicationInfo = new ApplicationInfo();
        second.applicationInfo.packageName = second.packageName;
        packages.installPackage(second);
        ComponentName adw = new ComponentName(second.packageName, second.packageName + ".Themes");
        packages.addActivityIfNotPresent(adw);
        packages.addIntentFilterForActivity(adw, new IntentFilter("org.adw.launcher.THEMES"));

        ThemeTabActivity store = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        GridView installed = (GridView) store.installedView.findViewById(R.id.grid_view);
        clickItem(installed, second.packageName);
        choose(0);
        // clickItem matches either a theme's name or its package name, and "native" is also what
        // the store saves as the applied package.
        clickItem(installed, "native");
        choose(0);

        assertEquals("native", PreferenceUtils.getThemePackageName(store));
        int marked = 0;
        for (int i = 0; i < installed.getAdapter().getCount(); i++) {
            marked += ((ThemeInfo) installed.getAdapter().getItem(i)).applied ? 1 : 0;
        }
        assertEquals("only the applied theme is marked", 1, marked);
    }

    @Test
    public void anOnlineThemeOfTheLocalConfigIsListedDownloadedAndApplied() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecordingWallpaperManager.wallpaper = null;
        // Port 0 lets the system choose a free port. host then carries that port into the config's
        // apk_url and into the service_ip preference.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String host = "127.0.0.1:" + server.getAddress().getPort();
        // The config lists a single theme whose apk_url points back at this server.
        final byte[] config = ("{\"themes\":[{\"package_name\":\"com.s9.launcher.tm.Ocean\",\"theme_name_en\":\"Ocean\","
                + "\"theme_name_cn\":\"Ocean\",\"theme_preview\":\"\",\"new_hot_tag\":1,"
                + "\"apk_url\":\"http://" + host + "/ocean.zip\"}]}").getBytes("UTF-8");
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(zipBytes);
        // The theme archive holds one image, stored under a folder named after the theme.
        zip.putNextEntry(new ZipEntry("Ocean/wallpaper.jpg"));
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", zip);
        zip.close();
        final byte[] theme = zipBytes.toByteArray();
        // Each handler sends the full length, then the body, and closes the exchange. The config
        // path is the one the store's config service requests from the host saved in service_ip.
        server.createContext("/kklauncher/theme/theme_config.txt", exchange -> {
            exchange.sendResponseHeaders(200, config.length);
            exchange.getResponseBody().write(config);
            exchange.close();
        });
        server.createContext("/ocean.zip", exchange -> {
            exchange.sendResponseHeaders(200, theme.length);
            exchange.getResponseBody().write(theme);
            exchange.close();
        });
        server.start();
        try {
            // commit writes the host before the activity starts, so the config service reads this
            // server's address.
            app.getSharedPreferences("charging_version", Context.MODE_PRIVATE).edit().putString("service_ip", host).commit();
            ThemeTabActivity store = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
            Intent fetch;
            // This takes started services in order until it reaches the config service's intent.
            // If that service is never started, fetch becomes null and the loop throws.
            do {
                fetch = shadowOf(app).getNextStartedService();
            } while (!ThemeConfigService.class.getName().equals(fetch.getComponent().getClassName()));
            // Robolectric does not run a started service on its own, so the intent service is
            // built here and handleIntent runs on this thread.
            Robolectric.buildIntentService(ThemeConfigService.class, fetch).create().handleIntent();
            Device.idle();

            GridView online = (GridView) store.onlineView.findViewById(R.id.grid_view);
            assertEquals("[Ocean]", names(online).toString());
            clickItem(online, "Ocean");
            // Clicking Ocean opens a dialog, and clicking its download text starts the download.
            assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), store.getString(R.string.download)));
            // This allows up to 20 idles for the download to finish and move Ocean out of the
            // online grid.
            for (int i = 0; i < 20 && names(online).contains("Ocean"); i++) {
                Device.idle();
            }

            assertFalse("downloaded themes leave the online tab", names(online).contains("Ocean"));
            GridView installed = (GridView) store.installedView.findViewById(R.id.grid_view);
            // Applying the downloaded theme must save its package and file name. The loop above
            // allows up to 20 idles for the wallpaper to be set.
            clickItem(installed, "Ocean");
            choose(0);
            for (int i = 0; i < 20 && RecordingWallpaperManager.wallpaper == null; i++) {
                Device.idle();
            }
            assertEquals("com.s9.launcher.tm.Ocean", PreferenceUtils.getThemePackageName(store));
            assertEquals("Ocean", PreferenceUtils.getThemeFileName(store));
            assertNotNull("the theme's wallpaper is set", RecordingWallpaperManager.wallpaper);
        } finally {
            server.stop(0);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anInstalledThemesDownloadedPreviewIsShownRatherThanItsAppIcon() throws Exception {
        // The theme is also an installed app whose icon is a bitmap, so the row caches that icon first.
        Application app = RuntimeEnvironment.getApplication();
        // The theme's package is also installed as an app with a 48-pixel-wide bitmap icon, so a
        // shown width of 300 can only come from the preview.
        PackageInfo ocean = new PackageInfo();
        ocean.packageName = "com.s9.launcher.tm.Ocean";
        ocean.applicationInfo = new ApplicationInfo();
        ocean.applicationInfo.packageName = ocean.packageName;
        shadowOf(app.getPackageManager()).installPackage(ocean);
        shadowOf(app.getPackageManager()).setUnbadgedApplicationIcon(ocean.packageName, new BitmapDrawable(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
        File preview = new File(app.getCacheDir(), "ocean.png");
        // The preview file is 300 by 500 pixels, and previewPath points the theme at it.
        ImageIO.write(new BufferedImage(300, 500, BufferedImage.TYPE_INT_RGB), "png", preview);
        ThemeInfo theme = new ThemeInfo();
        theme.packageName = ocean.packageName;
        theme.previewPath = preview.getPath();
        ArrayList<ThemeInfo> themes = new ArrayList<>();
        themes.add(theme);

        ThemeListAdapter adapter = new ThemeListAdapter(app, themes);
        // With no convertView, getView builds a new row. The FrameLayout serves only as the parent
        // for inflation.
        ImageView image = (ImageView) adapter.getView(0, null, new FrameLayout(app)).findViewById(R.id.image_view);
        assertEquals(300, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }
}
