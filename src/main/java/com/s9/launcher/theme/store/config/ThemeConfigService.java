package com.s9.launcher.theme.store.config;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.lib.ch.ChargingVersionService;
import com.s9.launcher.LauncherApplication;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.theme.store.ThemeOnlineView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the theme config (a JSON object whose "themes" array lists the online themes) from the
 * theme server and keeps the last one fetched as the local config. The server's host is the
 * "service_ip" setting. Once a config arrives the store's lists are refreshed.
 */
public class ThemeConfigService extends IntentService {

    private static final String ACTION_GET_THEME_CONFIG = "com.s9.launcher.ACTION_GET_THEME_CONFIG";

    public ThemeConfigService() {
        super("ThemeConfigService");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ThemeConfigService.class);
        intent.setAction(ACTION_GET_THEME_CONFIG);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !ACTION_GET_THEME_CONFIG.equals(intent.getAction())) {
            return;
        }
        try {
            if (getOnlineConfig() != null) {
                sendBroadcast(new Intent(ThemeOnlineView.UNINSTALLED_ACTION));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static File getConfigFile() {
        return new File(PreferenceUtils.themeFolderPath + "theme_config");
    }

    /**
     * Fetches the config from the server and stores it as the local config. Returns null when the
     * server answers with an error or with something that is not a JSON object.
     */
    public static String getOnlineConfig() throws IOException {
        Context context = LauncherApplication.getAppContext();
        URL url = new URL("http://" + ChargingVersionService.getServiceIP(context) + "/kklauncher/theme/theme_config.txt");
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        String config;
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            config = readAll(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
        try {
            new JSONObject(config);
        } catch (JSONException e) {
            return null;
        }
        File file = getConfigFile();
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(config.getBytes("UTF-8"));
        } finally {
            out.close();
        }
        return config;
    }

    /** The config fetched last, or null when none was fetched yet. */
    public static String getLocalConfig() throws IOException {
        File file = getConfigFile();
        if (!file.exists()) {
            return null;
        }
        return readAll(new FileInputStream(file));
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
