/*
 * Exercises WallpaperPickerActivity under a RecordingWallpaperManager shadow whose static
 * wallpaper field holds the last bitmap that was set, so each test clears it first. A picture is
 * written into the cache directory with ImageIO and returned as the result of the picker's pick
 * request, then set with the set button. pickAndSet idles until the activity finishes. The tests
 * compare the recorded bitmap's size with the written image. They also check that the picker is
 * offered for the system set-wallpaper request, that a picked picture is kept as a tile a long
 * click removes, and that an EXIF rotation swaps width and height.
 */
package com.s9.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.ViewGroup;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.start.Device;
import com.s9.launcher.theme.store.RecordingWallpaperManager;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWallpaperManager.class, instrumentedPackages = "com.s9.launcher.WallpaperPickerActivity")
public class WallpaperPickerActivityTest {

    @Test
    public void thePickerOfferedForSetWallpaperKeepsAPickedPictureAndSetsIt() throws Exception {
        // The field is static, so a bitmap left by an earlier test could otherwise pass the size
        // checks.
        RecordingWallpaperManager.wallpaper = null;
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.startSystemWallpaperPicker();
        // The launcher starts a chooser for result. The intent wrapped in its EXTRA_INTENT is the
        // set-wallpaper request whose resolvers are checked next.
        Intent setWallpaper = shadowOf(launcher).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        boolean offered = false;
        for (ResolveInfo choice : launcher.getPackageManager().queryIntentActivities(setWallpaper, 0)) {
            // The |= keeps offered true once any resolver names the picker class.
            offered |= choice.activityInfo.name.equals(WallpaperPickerActivity.class.getName());
        }
        assertTrue(offered);

        WallpaperPickerActivity picker = Robolectric.buildActivity(WallpaperPickerActivity.class, setWallpaper).setup().get();
        File picture = new File(picker.getCacheDir(), "lake.png");
        // A 400 by 300 image. The recorded wallpaper must keep exactly these dimensions.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", picture);
        pickAndSet(picker, picture);
        assertEquals(400, RecordingWallpaperManager.wallpaper.getWidth());
        assertEquals(300, RecordingWallpaperManager.wallpaper.getHeight());

        // A second instance, started without the set-wallpaper intent, lists the kept pictures as
        // tiles: exactly one after the pick, and none once a long click has removed it.
        WallpaperPickerActivity again = Robolectric.buildActivity(WallpaperPickerActivity.class).setup().get();
        ViewGroup tiles = (ViewGroup) again.findViewById(R.id.wallpaper_tiles);
        assertEquals("the picture is kept", 1, tiles.getChildCount());
        tiles.getChildAt(0).performLongClick();
        assertEquals(0, tiles.getChildCount());
    }

    @Test
    public void aKeptPictureIsSetTurnedAsItsExifDataAsks() throws Exception {
        RecordingWallpaperManager.wallpaper = null;
        WallpaperPickerActivity picker = Robolectric.buildActivity(WallpaperPickerActivity.class).setup().get();
        File picture = new File(picker.getCacheDir(), "lake.jpg");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        ExifInterface exif = new ExifInterface(picture.getPath());
        // ROTATE_90 swaps the sides, so the 400 by 300 file must be set as 300 by 400.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        pickAndSet(picker, picture);
        assertEquals(300, RecordingWallpaperManager.wallpaper.getWidth());
        assertEquals(400, RecordingWallpaperManager.wallpaper.getHeight());
    }

    /** Picks the picture through the picker's pick button, sets it, and waits for the picker to finish. */
    private static void pickAndSet(WallpaperPickerActivity picker, File picture) {
        picker.findViewById(R.id.wallpaper_pick_button).performClick();
        // Answers the request the pick button started with RESULT_OK and a file URI, as a gallery
        // app would.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        picker.findViewById(R.id.wallpaper_set_button).performClick();
        // Gives the set step up to 20 idle rounds and stops as soon as the picker is finishing.
        for (int i = 0; i < 20 && !picker.isFinishing(); i++) {
            Device.idle();
        }
    }
}
