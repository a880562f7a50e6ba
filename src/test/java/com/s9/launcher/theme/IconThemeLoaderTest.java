/*
 * Checks how the model loader draws app icons once the fixture icon pack is the chosen theme. An
 * app named in the pack gets the pack's own image, any other app sits on the pack's back, and an
 * icon the user saved wins over both. A pack with an empty icon-mask tag must still finish
 * loading. The class also covers picking an icon from the pack in ChangeIconSelectActivity and the
 * crop step of BitmapTransformer. Each test installs its apps and the pack through the fixtures
 * and sets the pack's name with PreferenceUtils.
 */
package com.s9.launcher.theme;

import static com.s9.launcher.theme.IconPackFixture.BLUE;
import static com.s9.launcher.theme.IconPackFixture.RED;
import static com.s9.launcher.theme.IconPackFixture.centre;
import static com.s9.launcher.theme.IconPackFixture.launchIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.ListView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.LauncherAppState;
import com.s9.launcher.ModelLoader;
import com.s9.launcher.compat.AppSource;
import com.s9.launcher.desktop.ChangeIconCache;
import com.s9.launcher.desktop.ChangeIconSelectActivity;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.start.Device;
import com.s9.launcher.theme.bitmap.BitmapTransformer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconThemeLoaderTest {

    /** The chosen theme is also kept in a static field, which outlives the test's application. */
    @After
    public void forgetTheTheme() {
        // Setting null after each test keeps the next test's new application from starting with
        // this pack already applied.
        PreferenceUtils.setThemePackageName(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void anInstalledIconPackRestylesMatchingIconsAndPutsOthersOnItsBack() throws Exception {
        Device.installApps("Maps", "Clock");
        IconPackFixture.install();
        PreferenceUtils.setThemePackageName(RuntimeEnvironment.getApplication(), IconPackFixture.PACKAGE);

        ModelLoader icons = LauncherAppState.getInstance().getModelLoader();
        // Maps is the only component the appfilter names, so the centre of its icon is the pack's
        // red.
        assertEquals(RED, centre(icons.getIcon(launchIntent("Maps"), AppSource.getDefault())));
        Bitmap clock = icons.getIcon(launchIntent("Clock"), AppSource.getDefault());
        // Clock has no appfilter entry, so it is scaled by 0.8 onto the blue back. The corner
        // pixel (1, 1) lies outside the scaled icon and shows the back.
        assertEquals("the pack's back shows round the scaled icon", BLUE, clock.getPixel(1, 1));
    }

    @Test
    public void aPackWithAnIconMaskTagWithoutADrawableStillLoads() throws Exception {
        Device.installApps("Maps");
        IconPackFixture.install("<iconmask/>");
        PreferenceUtils.setThemePackageName(RuntimeEnvironment.getApplication(), IconPackFixture.PACKAGE);

        Bitmap[] maps = new Bitmap[1];
        // The load runs on its own daemon thread, so a loader that never ends fails the test after
        // the 30-second join instead of hanging the run.
        Thread load = new Thread(() -> maps[0] = LauncherAppState.getInstance().getModelLoader()
                .getIcon(launchIntent("Maps"), AppSource.getDefault()));
        load.setDaemon(true);
        load.start();
        load.join(30000);
        assertFalse("the pack's loading ends", load.isAlive());
        // maps[0] was written by the other thread. Because the assertion above confirmed that the
        // thread has ended, join makes that write visible here.
        assertEquals(RED, centre(maps[0]));
    }

    @Test
    public void anIconTheUserChoseForAnAppOutlastsThePack() throws Exception {
        Device.installApps("Maps");
        IconPackFixture.install();
        PreferenceUtils.setThemePackageName(RuntimeEnvironment.getApplication(), IconPackFixture.PACKAGE);
        Bitmap chosen = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        chosen.eraseColor(BLUE);
        // The user's blue icon is saved under Maps' package and class, where the pack would
        // otherwise give red. The finally block deletes it so it cannot reach later tests.
        ChangeIconCache.saveBitmap(chosen, "com.example.maps", "com.example.maps.MainActivity");
        try {
            assertEquals(BLUE, centre(LauncherAppState.getInstance().getModelLoader().getIcon(launchIntent("Maps"), AppSource.getDefault())));
        } finally {
            ChangeIconCache.deleteIcon("com.example.maps", "com.example.maps.MainActivity");
        }
    }

    @Test
    public void thePackIconsAreOfferedForOneAppIconAndTheTappedOneIsReturned() throws Exception {
        IconPackFixture.install();
        // The chooser learns which pack to list from these two extras.
        Intent pick = new Intent().putExtra("package_name", IconPackFixture.PACKAGE).putExtra("app_name", "Pack");
        ChangeIconSelectActivity chooser = Robolectric.buildActivity(ChangeIconSelectActivity.class, pick).setup().get();
        Device.idle();
        ListView rows = (ListView) chooser.findViewById(R.id.change_icon_listview);
        // The cells of icons are taken from the first child of the list's first row.
        ViewGroup cells = (ViewGroup) ((ViewGroup) rows.getChildAt(0)).getChildAt(0);
        Device.idle();

        ((ViewGroup) cells.getChildAt(0)).getChildAt(0).performClick();
        // Tapping the first cell must finish with RESULT_OK and return that icon as PNG bytes in
        // package_icon. Decoded, the bytes must be the red pack_maps image.
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        byte[] png = shadowOf(chooser).getResultIntent().getByteArrayExtra("package_icon");
        assertEquals(RED, centre(BitmapFactory.decodeByteArray(png, 0, png.length)));
    }

    @Test
    public void aCropHandsTheCroppedRegionToTheRenderStep() {
        Bitmap source = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        source.setPixel(2, 3, RED);
        // This renderBitmap returns its input unchanged, so the result of cropBitmap is the crop
        // alone. Rect(2, 3, 4, 4) covers x 2 to 3 on row 3, so source pixel (2, 3) becomes (0, 0).
        Bitmap cropped = new BitmapTransformer() {
            @Override
            public Bitmap renderBitmap(Bitmap bitmap) {
                return bitmap;
            }
        }.cropBitmap(source, new Rect(2, 3, 4, 4));
        assertEquals(RED, cropped.getPixel(0, 0));
    }
}
