/*
 * Starts the program for viewing. It installs six sample apps and starts either the activity named
 * by the "activity" system property or the first MAIN/LAUNCHER activity in the app's own package.
 * It prints the view tree and saves a PNG of the decor view to the file named by "screenshot",
 * which defaults to screen.png. When the activity is the Launcher, it also waits for the model's
 * app list to stop growing and prints the titles the list holds. NATIVE graphics mode lets the
 * decor view draw real pixels into the screenshot.
 */
package com.s9.launcher.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the manifest's LAUNCHER activity (or the one -Dactivity names) on a device with a few
 * installed apps, prints what the screen shows and saves a PNG of it (-Dscreenshot).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {
    @Test
    public void show() throws Exception {
        Device.installApps("Calculator", "Camera", "Clock", "Gallery", "Maps", "Music");
        String name = System.getProperty("activity", "");
        // With no property set, the app's own package is searched for a launcher activity. The
        // query must return at least one match, or get(0) throws.
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(main, 0);
            name = found.get(0).activityInfo.name;
        }
        System.out.println("Starting " + name);
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class))
                .setup().get();
        Device.idle();
        View root = activity.getWindow().getDecorView();
        // The tree is printed before the app-list wait below, so it shows the screen as it was
        // right after start. The screenshot is taken after the wait.
        System.out.print(Device.describe(root));
        if (activity instanceof com.s9.launcher.Launcher) {
            // the loader hands the apps over in batches: wait until the list stops growing
            java.util.List<com.s9.launcher.AppInfo> loaded = com.s9.launcher.LauncherAppState.getInstance().getModel().allAppsList.data;
            // size starts at -1 so the first check always runs. The loop stops when two checks 200
            // ms apart see the same count, or after 20 passes. For example, if the list reads 0,
            // 3, 6 and then 6 again, the loop ends at the fourth check.
            for (int size = -1, i = 0; i < 20 && size != loaded.size(); i++) {
                size = loaded.size();
                Thread.sleep(200);
                Device.idle();
            }
            StringBuilder apps = new StringBuilder("Apps the model handed the launcher:");
            for (com.s9.launcher.AppInfo app : com.s9.launcher.LauncherAppState.getInstance().getModel().allAppsList.data) {
                apps.append(' ').append('"').append(app.title).append('"');
            }
            System.out.println(apps);
        }
        String png = System.getProperty("screenshot", "screen.png");
        Device.screenshot(root, new File(png));
        System.out.println("Screenshot: " + png);
    }
}
