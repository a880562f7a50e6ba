/*
 * Background IntentService that refreshes a locally cached information-center config.
 * requestConfigUpdate starts it with a fixed action, the app's package and the caller's known
 * version. onHandleIntent fetches a JSON config from a server address supplied by
 * ChargingVersionService. When the config's message_version is not older than the caller's
 * version, it writes the raw text to getConfigPath and then fetches the optional content_image
 * into getIconPath. readConfig returns the first line of that cached file, while hasNewInformation
 * and clearNewFlag read and reset a preference flag. Both file paths hang off getBaseDir, under
 * the storage directory reported by FileUtils.
 */
package com.s9.launcher.update;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.lib.ch.ChargingVersionService;
import com.s9.launcher.util.FileUtils;
import com.s9.launcher.util.HttpFetcher;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

@Deprecated
public class InfoCenterConfigService extends IntentService {

    private static final String TAG = "InfoCenterConfigService";

    private static final String ACTION_GET_INFORMATION_CONFIG = "com.s9.launcher.ACTION_GET_INFORMATION_CONFIG";
    private static final String EXTRA_INFORMATION_VERSION = "extra_information_version";

    public InfoCenterConfigService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Any intent without the expected action is ignored, so only intents built like those from
        // requestConfigUpdate do work.
        if (intent == null || !ACTION_GET_INFORMATION_CONFIG.equals(intent.getAction())) {
            return;
        }
        String ip = ChargingVersionService.getServiceIP(getApplicationContext());
        try {
            // The default of 0 means any server message_version of 0 or more leads to a rewrite.
            int version = intent.getIntExtra(EXTRA_INFORMATION_VERSION, 0);
            Bundle bundle = new Bundle();
            String json = HttpFetcher.fetch("http://" + ip + "/kklauncher/message_notify/message_config.txt", bundle);
            JSONObject result = new JSONObject(json);
            // Equal versions still rewrite the cache. With a caller version of 3 and a
            // message_version of 3 the else branch runs, and only a caller version of 4 or more
            // skips it.
            if (version > result.getInt("message_version")) {
                // current is already the newest version, do nothing.
            } else {
                String configPath = InfoCenterConfigService.getConfigPath();
                File configFile = new File(configPath);
                BufferedWriter w = null;
                // Creates missing parent directories so the writer below can open the file.
                if (!configFile.exists()) {
                    configFile.getParentFile().mkdirs();
                    configFile.createNewFile();
                }
                try {
                    // FileWriter truncates the file, so it ends up holding exactly the newly
                    // fetched JSON text.
                    w = new BufferedWriter(new FileWriter(configFile));
                    w.write(json);
                    w.flush();
                } finally {
                    if (w != null) {
                        w.close();
                    }
                }

                // optString returns an empty string when the key is absent, which skips the icon
                // download.
                String iconUrl = result.optString("content_image");
                if (!iconUrl.equals("")) {
                    downloadIcon(iconUrl);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fetches an image URL, decodes it to a Bitmap and re-encodes it as PNG at getIconPath,
     * returning the bitmap or null. An existing icon file short-circuits to null, so a new image
     * is fetched only once the old file is gone. A decode failure or any exception deletes the
     * file, so a partial or empty file does not block the next attempt.
     */
    private static Bitmap downloadIcon(String url) {
        InputStream fis = null;
        OutputStream fos = null;
        HttpURLConnection conn = null;
        Bitmap bit = null;
        try {
            String filePath = InfoCenterConfigService.getIconPath();
            File iconFile = new File(filePath);
            if (!iconFile.exists()) {
                iconFile.getParentFile().mkdirs();
                iconFile.createNewFile();
            } else {
                return null;
            }
            if (url.equals("")) {
                return null;
            }
            URL iconUrl = new URL(url);
            conn = (HttpURLConnection) iconUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            fis = conn.getInputStream();
            fos = new FileOutputStream(iconFile);
            // Decoding consumes the response stream. A null result means the bytes were not a
            // recognizable image.
            bit = BitmapFactory.decodeStream(fis);
            if (bit != null) {
                // The quality value of 100 has no effect on the lossless PNG encoder.
                bit.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } else {
                iconFile.delete();
            }

            return bit;
        } catch (Exception e) {
            e.printStackTrace();
            new File(InfoCenterConfigService.getIconPath()).delete();
        } finally {
            // The connection and both streams are released on every path, including the early
            // returns. Each close is guarded separately, so one failure does not skip the others.
            if (conn != null) {
                conn.disconnect();
            }
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
                // nothing
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                // nothing
            }
        }
        return bit;
    }

    private static String getBaseDir() {
        // The trailing slash lets getConfigPath and getIconPath append their file names directly.
        return FileUtils.getStorageDir() + "/.info/";
    }

    public static String getConfigPath() {
        return InfoCenterConfigService.getBaseDir() + "information_center_config";
    }

    public static String getIconPath() {
        return InfoCenterConfigService.getBaseDir() + "icon/contain_image";
    }

    public static boolean hasNewInformation(Context context) {
        return AppPreferences.getInstance(context).getPreferences().getBoolean("pref_information_center_new", false);
    }

    /**
     * setPackage restricts the intent to the app's own package. The version becomes the threshold
     * compared against the server's message_version.
     */
    public static void requestConfigUpdate(Context context, int version) {
        Intent i = new Intent(context, InfoCenterConfigService.class);
        i.setAction(ACTION_GET_INFORMATION_CONFIG);
        i.setPackage("com.experience.galaxylauncher.s9edge.s9plus");
        i.putExtra(EXTRA_INFORMATION_VERSION, version);
        context.startService(i);
    }

    /**
     * Returns only the first line, which is the whole file when the stored JSON has no line
     * breaks. FileReader throws if the file was never written, and readLine gives null for an
     * empty file.
     */
    public static String readConfig() throws IOException {
        String configPath = InfoCenterConfigService.getConfigPath();
        File f = new File(configPath);
        BufferedReader r = null;
        try {
            r = new BufferedReader(new FileReader(f));
            return r.readLine();
        } finally {
            if (r != null) {
                r.close();
            }
        }
    }

    public static void clearNewFlag(Context context) {
        // commit writes synchronously and blocks until the preference is stored.
        AppPreferences.getInstance(context).getPreferences().edit().putBoolean("pref_information_center_new", false).commit();
    }
}
