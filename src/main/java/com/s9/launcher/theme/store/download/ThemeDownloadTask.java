/*
 * Streams the HTTP response straight into a ZipInputStream and writes each entry under
 * themeFolder. The result is true only when the server answered 200 and the whole archive unpacked
 * without an IOException. On true, onPostExecute broadcasts INSTALLED_ACTION. On any failure
 * nothing is sent, and files already written stay in place.
 */
package com.s9.launcher.theme.store.download;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.s9.launcher.theme.store.ThemeInstalledView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads an online theme, a zip archive holding the theme's folder, and unpacks it into the
 * theme folder. When it is there the store's lists are refreshed, so the theme moves from the
 * online tab to the installed tab.
 */
public class ThemeDownloadTask extends AsyncTask<Object, Void, Boolean> {

    private final String url;
    private final String themeFolder;
    private final Context context;

    public ThemeDownloadTask(String url, String themeFolder, Context context) {
        this.url = url;
        this.themeFolder = themeFolder;
        // Only the application context is kept, since the task can finish after the screen that
        // started it is gone.
        this.context = context.getApplicationContext();
    }

    /**
     * params are ignored; the url and the folder come from the constructor.
     */
    @Override
    protected Boolean doInBackground(Object... params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            unzip(conn.getInputStream(), new File(themeFolder));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void unzip(InputStream in, File folder) throws IOException {
        // The trailing separator keeps a sibling folder such as themes2 from passing the prefix
        // test for a folder named themes.
        String root = folder.getCanonicalPath() + File.separator;
        ZipInputStream zip = new ZipInputStream(in);
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(folder, entry.getName());
                // An entry name such as ../x resolves above the folder, so the whole unzip stops
                // with an IOException.
                if (!file.getCanonicalPath().startsWith(root)) {
                    throw new IOException("Entry outside the theme folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are made even when the archive has no directory entries for them.
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    int n;
                    // zip.read returns -1 at the end of the current entry, not of the archive, so
                    // each file gets only its own bytes.
                    while ((n = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            zip.close();
        }
    }

    @Override
    protected void onPostExecute(Boolean done) {
        if (done) {
            context.sendBroadcast(new Intent(ThemeInstalledView.INSTALLED_ACTION));
        }
    }
}
