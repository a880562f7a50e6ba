package com.s9.launcher.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The launcher's folders on external storage and small file helpers.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** The root of external storage. */
    public static String getBasePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The launcher's own folder on external storage. */
    public static String getStorageDir() {
        return getBasePath() + "/.s9launcher";
    }

    /** Where layout backups go. */
    public static String getBackupDirectory() {
        return getStorageDir() + "/backup";
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean delete(String path) {
        return path != null && new File(path).delete();
    }

    /**
     * The packages named in favorite_packages.txt in the launcher's folder, one a line, to be put
     * on a new desktop; empty when there is no such file.
     */
    public static ArrayList<String> readFavoritePackages(Context context) {
        ArrayList<String> packages = new ArrayList<>();
        File file = new File(getStorageDir(), "favorite_packages.txt");
        if (!file.isFile()) {
            return packages;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() > 0 && !packages.contains(line)) {
                    packages.add(line);
                }
            }
        } catch (IOException e) {
            packages.clear();
        }
        return packages;
    }
}
