/*
 * Builds a real icon-pack APK and registers it with Robolectric's package manager so that the
 * launcher's theme code can read its resources. install writes a manifest, an appfilter.xml and
 * two solid 48 by 48 PNGs into a new temporary directory, then packages them with aapt. It then
 * installs a PackageInfo pointing at the APK, an activity answering the theme action, and the
 * pack's Resources. centre and launchIntent help tests read a drawn icon and name the sample apps
 * that Device.installApps creates.
 */
package com.s9.launcher.theme;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Builds (with aapt, as the app's build does) and installs the icon pack com.example.iconpack, an
 * ADW theme: its appfilter.xml gives Maps a red icon, its iconback is blue, its scale 0.8.
 */
public final class IconPackFixture {
    public static final String PACKAGE = "com.example.iconpack";
    /**
     * RED and BLUE are full-alpha ARGB values for the colours the PNGs are filled with, so a pixel
     * read back compares with them directly.
     */
    public static final int RED = 0xFFFF0000;
    public static final int BLUE = 0xFF0000FF;

    private IconPackFixture() {
    }

    private static void png(File file, Color color) throws Exception {
        // The whole image is filled with an opaque colour, so every pixel, the centre included,
        // reads back as that colour.
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 48, 48);
        ImageIO.write(image, "png", file);
    }

    public static void install() throws Exception {
        // An empty string adds no tags, which leaves the base appfilter.
        install("");
    }

    /** Installs the pack with more tags in its appfilter.xml. */
    public static void install(String moreTags) throws Exception {
        File dir = Files.createTempDirectory("iconpack").toFile();
        new File(dir, "res/xml").mkdirs();
        new File(dir, "res/drawable").mkdirs();
        Files.write(new File(dir, "AndroidManifest.xml").toPath(), ("<manifest xmlns:android="
                + "\"http://schemas.android.com/apk/res/android\" package=\"" + PACKAGE + "\"/>").getBytes(StandardCharsets.UTF_8));
        // moreTags goes between iconback and scale. The single item maps the Maps component that
        // installApps("Maps") creates to the red drawable. Any other app gets only the blue back
        // and the 0.8 scale.
        Files.write(new File(dir, "res/xml/appfilter.xml").toPath(), ("<resources><iconback img1=\"pack_back\"/>" + moreTags
                + "<scale factor=\"0.8\"/><item component=\"ComponentInfo{com.example.maps/com.example.maps.MainActivity}\""
                + " drawable=\"pack_maps\"/></resources>").getBytes(StandardCharsets.UTF_8));
        png(new File(dir, "res/drawable/pack_maps.png"), Color.RED);
        png(new File(dir, "res/drawable/pack_back.png"), Color.BLUE);
        File apk = new File(dir, "iconpack.apk");
        // aapt runs inside dir, so the relative manifest, res and output paths all resolve there.
        // The -I framework resource APK must exist at that path on the machine. inheritIO sends
        // aapt's messages to the test output.
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", "AndroidManifest.xml", "-S", "res",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getName())
                .directory(dir).inheritIO().start();
        // waitFor blocks until aapt exits. Any non-zero exit stops the install before anything is
        // registered.
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt could not build the icon pack");
        }

        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.applicationInfo.nonLocalizedLabel = "Pack";
        // Both source paths name the APK that aapt just built, which is the file the pack's
        // resources come from.
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        ComponentName component = new ComponentName(PACKAGE, PACKAGE + ".Themes");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(info);
        packages.addActivityIfNotPresent(component);
        // The pack's activity answers the theme action, which is how the launcher's theme lists
        // find it.
        packages.addIntentFilterForActivity(component, new IntentFilter("org.adw.launcher.THEMES"));
        // Registers the Resources loaded from the APK with the shadow package manager under the
        // pack's package name.
        ShadowPackageManager.resources.put(PACKAGE,
                RuntimeEnvironment.getApplication().createPackageContext(PACKAGE, 0).getResources());
    }

    public static int centre(Bitmap icon) {
        // This reads the pixel at the integer middle of the bitmap; for a 48 by 48 icon that is
        // (24, 24).
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    public static Intent launchIntent(String label) {
        // This builds the same package and class names that Device.installApps uses, so "Maps"
        // gives com.example.maps/com.example.maps.MainActivity, the component the appfilter maps.
        String pkg = "com.example." + label.toLowerCase();
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(pkg, pkg + ".MainActivity"));
    }
}
