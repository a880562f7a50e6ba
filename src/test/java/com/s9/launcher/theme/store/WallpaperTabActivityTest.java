/*
 * Robolectric tests for the wallpaper tab and its cropper. They cover three paths: picking a
 * picture from the grid, cropping it with the static ratio and setting it; importing a picture
 * straight into the store; and tapping a kept wallpaper in the tab. RecordingWallpaperManager,
 * installed as a shadow, stores each wallpaper that is set in a static field, and each test reads
 * it back through wallpaper(). Every picture is a blank PNG written on the fly, so only its size
 * and name matter.
 */
package com.s9.launcher.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.start.Device;
import com.s9.launcher.theme.store.config.WallpaperConfig;
import com.s9.launcher.theme.store.util.WallpaperFileUtil;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// WallpaperManager fails to initialise for good in a sandbox where a test ran without this shadow:
// the instrumented class gives these tests a sandbox of their own.
@Config(shadows = RecordingWallpaperManager.class, instrumentedPackages = "com.s9.launcher.theme.store.WallpaperTabActivity")
public class WallpaperTabActivityTest {

    /**
     * Writes a blank RGB PNG of the given size into the app's cache directory, using the name
     * exactly as passed, and returns its file Uri. A name without an extension is written without
     * one, which the last test relies on.
     */
    private static Uri picture(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return Uri.fromFile(file);
    }

    @Before
    public void noWallpaperYet() {
        // The shadow's static field outlives a test, so it is cleared before each one; the polling
        // loop in the second test waits for it to stop being null.
        RecordingWallpaperManager.wallpaper = null;
    }

    private static Bitmap wallpaper() {
        return RecordingWallpaperManager.wallpaper;
    }

    @Test
    public void aPictureCroppedWithTheStaticRatioIsSetAsWallpaperWithThatRatioAndKept() throws Exception {
        WallpaperTabActivity tab = Robolectric.buildActivity(WallpaperTabActivity.class).setup().get();
        // Clicking grid position 0 should start a pick request, which the next lines check and
        // then answer.
        StoreViews.find(tab.getWindow().getDecorView(), GridView.class).performItemClick(null, 0, 0);
        Intent pick = shadowOf(tab).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick with a 1200x800 picture, which should lead the tab to start the
        // cropper.
        shadowOf(tab).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture("beach.png", 1200, 800)));

        Intent crop = shadowOf(tab).getNextStartedActivityForResult().intent;
        // The cropper is built from the very intent the tab started, so it receives the picked
        // Uri.
        WallpaperCropperActivity cropper = Robolectric.buildActivity(WallpaperCropperActivity.class, crop).setup().get();
        Device.idle();
        cropper.denseGroup.check(R.id.static_type);
        cropper.findViewById(R.id.wallpaperset).performClick();
        // The wallpaper is set asynchronously, so this idles up to 20 times until the cropper
        // finishes; the assertion below fails if it never does.
        for (int i = 0; i < 20 && !cropper.isFinishing(); i++) {
            Device.idle();
        }

        assertTrue(cropper.isFinishing());
        Bitmap set = wallpaper();
        // The picked picture has a ratio of 1200/800 = 1.5, so a matching screen ratio, within
        // 0.02, shows the crop reshaped it to WallpaperConfig's width over height.
        assertEquals((float) WallpaperConfig.width / WallpaperConfig.height, (float) set.getWidth() / set.getHeight(), 0.02f);
        assertTrue("the picture is kept in the wallpaper store", WallpaperFileUtil.fileExists("/beach.png"));
    }

    @Test
    public void theTabListsTheKeptWallpapersAndTappingOneSetsItTwoScreensWide() throws Exception {
        // Imports hills.png before the tab is built, so the grid holds two items: position 0,
        // which starts a pick in the first test, and position 1 for the kept picture.
        WallpaperCropperActivity.importWallpaper(RuntimeEnvironment.getApplication(), picture("hills.png", 300, 500), false);
        WallpaperTabActivity tab = Robolectric.buildActivity(WallpaperTabActivity.class).setup().get();
        GridView grid = StoreViews.find(tab.getWindow().getDecorView(), GridView.class);

        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        for (int i = 0; i < 20 && wallpaper() == null; i++) {
            Device.idle();
        }

        Bitmap set = wallpaper();
        // A wallpaper two screens wide has twice the screen ratio: for a 9:16 screen that is 2 x
        // 0.5625 = 1.125.
        assertEquals(2f * WallpaperConfig.width / WallpaperConfig.height, (float) set.getWidth() / set.getHeight(), 0.02f);
    }

    @Test
    public void aPictureWhoseNameHasNoExtensionIsKept() throws Exception {
        // importWallpaper reports success as a boolean, and a picture named without an extension
        // must still be stored under its bare name.
        assertTrue(WallpaperCropperActivity.importWallpaper(RuntimeEnvironment.getApplication(), picture("meadow", 300, 500), false));
        assertTrue(WallpaperFileUtil.fileExists("/meadow"));
    }
}
