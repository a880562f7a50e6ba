/*
 * Writes timestamped debug lines to debug.txt in the storage directory's debug folder, and both
 * entry points share one static writer. open() enables Slog and appends to any existing file. If
 * open() was never called, the first write() starts a fresh file headed by device info. After
 * either path, each write() call adds one dated line and flushes it.
 */
package com.s9.launcher.debug;

import android.content.Context;

import com.s9.launcher.util.DeviceInfo;
import com.s9.launcher.util.FileUtils;
import com.s9.launcher.util.Slog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public final class DebugLog {
    /**
     * Worked out once at class load, so the log folder is fixed for the life of the process.
     */
    private static final String logDir = FileUtils.getStorageDir() + "/debug/";
    private static boolean initialized;
    private static DebugLog instance;
    private static Timer timer = null;
    private static TimerTask timerTask = null;
    private static SimpleDateFormat dateFormat;
    private static Writer writer;
    private static Context context;

    private DebugLog() {
    }

    /** Whether the log file has been opened (or started by a write). */
    public static boolean isOpen() {
        return initialized;
    }

    /**
     * Sets Slog.enabled and replaces the stored context on every call, but opens the writer only
     * while no instance exists. A later write() therefore reuses this appending writer.
     */
    public static DebugLog open(Context paramContext) throws IOException {
        Slog.enabled = true;
        context = paramContext;
        if (instance == null) {
            File f = new File(logDir + "debug.txt");
            // Appends to the existing log file
            writer = new BufferedWriter(new FileWriter(f, true), 2048);
            instance = new DebugLog();
            // "HH" is a 24-hour field, so 14:05 and 02:05 are written apart.
            dateFormat = new SimpleDateFormat("[yy-MM-dd HH:mm:ss]: ");
            initialized = true;
        }

        return instance;
    }

    public static void write(String log) throws IOException {
        if (instance == null) {
            instance = new DebugLog();
            File f = new File(logDir + "debug.txt");
            // An old log is deleted, so a session started by write() begins empty; otherwise any
            // missing parent folders are created first.
            if (f.exists()) {
                f.delete();
            } else if (!f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }

            f.createNewFile();
            writer = new BufferedWriter(new FileWriter(f), 2048);
            // The header is built from the context last passed to open().
            writer.write(DeviceInfo.getInfo(context));
            writer.write("\n");
            writer.flush();
            dateFormat = new SimpleDateFormat("[yy-MM-dd HH:mm:ss]: ");
            initialized = true;
        }

        // Each entry is the date prefix, the message and a newline, flushed at once so it reaches
        // the file even if the process stops soon after.
        writer.write(dateFormat.format(new Date()));
        writer.write(log);
        writer.write("\n");
        writer.flush();
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
