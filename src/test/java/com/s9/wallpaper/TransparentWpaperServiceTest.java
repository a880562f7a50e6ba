/*
 * Checks in one Robolectric test that TransparentWpaperService is a declared wallpaper service
 * behind the BIND_WALLPAPER permission, that the list from LauncherLiveWallpaper.buildItems offers
 * an item of type 54, and that IntentUtils.setLiveWallpaper opens the system live-wallpaper
 * chooser preset to that service. Every step works through one activity built from
 * LauncherLiveWallpaper. That activity supplies the package manager for the service query and
 * records the started intent for the last checks.
 */
package com.s9.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.service.wallpaper.WallpaperService;

import com.s9.launcher.util.IntentUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransparentWpaperServiceTest {

    @Test
    public void theTransparentLiveWallpaperIsDeclaredAndChosenFromTheWallpaperList() throws Exception {
        Activity activity = Robolectric.buildActivity(LauncherLiveWallpaper.class).setup().get();
        // Robolectric answers this query from the services the app's manifest declares for the
        // wallpaper-service action. GET_META_DATA keeps each entry's meta-data, which the
        // WallpaperInfo built below needs.
        List<ResolveInfo> services = activity.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        ComponentName transparent = new ComponentName(activity, TransparentWpaperService.class);
        ResolveInfo declared = null;
        // Matches on the class name only. When no entry matches, declared stays null and the next
        // line ends the test before any later check.
        for (ResolveInfo info : services) {
            if (info.serviceInfo.name.equals(transparent.getClassName())) {
                declared = info;
            }
        }
        assertEquals(Manifest.permission.BIND_WALLPAPER, declared.serviceInfo.permission);
        // The WallpaperInfo constructor parses the service's wallpaper meta-data, so this line
        // also fails when that meta-data is missing or can't be parsed.
        assertEquals(transparent, new WallpaperInfo(activity, declared).getComponent());

        boolean listed = false;
        for (WallpaperItem item : LauncherLiveWallpaper.buildItems()) {
            // The |= keeps listed true once any item has type 54, so later items cannot reset it.
            listed |= item.type == 54;
        }
        assertTrue("the edit mode's wallpaper list offers it", listed);
        IntentUtils.setLiveWallpaper(activity, TransparentWpaperService.class);
        // setLiveWallpaper is expected to start an activity. The shadow records that intent so its
        // action and preset component can be compared with the service's ComponentName.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(transparent, chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }
}
