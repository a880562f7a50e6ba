/*
 * Receives install-shortcut broadcasts, stores each request as a JSON entry of its launch intent
 * URI and name in a string set in preferences, then flushes that queue. Flushing turns the entries
 * into shortcut items through the model. Removal drops entries whose target package is among the
 * given ones. Reads and writes of the set are synchronized on the class so they don't interleave.
 */
package com.s9.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Takes shortcuts other apps ask to put on the desktop (com.android.launcher.action.INSTALL_SHORTCUT).
 * Each request waits in a queue in the launcher's preferences until the model places it.
 */
public class InstallShortcutReceiver extends BroadcastReceiver {
    static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    static final String APPS_TO_INSTALL_KEY = "apps_to_install";
    private static final String TAG = "InstallShortcutReceiver";

    @Override
    public void onReceive(Context context, Intent data) {
        // Only the install action is taken.
        if (!ACTION_INSTALL_SHORTCUT.equals(data.getAction())) {
            return;
        }
        Intent launchIntent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        // Both the target intent and the name are required; a request missing either is ignored
        // without queuing.
        if (launchIntent == null || name == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("com.s9.launcher.prefs", 0);
        try {
            JSONObject entry = new JSONObject();
            entry.put("intent", launchIntent.toUri(0));
            entry.put("name", name);
            // The read, add and write must not interleave with a flush or removal, or an entry
            // could be lost.
            synchronized (InstallShortcutReceiver.class) {
                // Added to a new set, since the set from preferences must not be changed in place;
                // an identical entry already queued stays just once.
                Set<String> queue = new HashSet<>(prefs.getStringSet(APPS_TO_INSTALL_KEY, new HashSet<String>()));
                queue.add(entry.toString());
                prefs.edit().putStringSet(APPS_TO_INSTALL_KEY, queue).commit();
            }
        } catch (JSONException e) {
            // A request that can't be encoded is neither queued nor flushed.
            Log.w(TAG, "Could not queue shortcut " + name, e);
            return;
        }
        // The queue is flushed right away, the current request serving as the base intent for
        // every entry.
        flushInstallQueue(context, data);
    }

    /** Places the queued shortcuts on the desktop through the model. */
    static void flushInstallQueue(Context context, Intent request) {
        SharedPreferences prefs = context.getSharedPreferences("com.s9.launcher.prefs", 0);
        Set<String> queue;
        // The set is read and the key removed under one lock, so entries queued after this go to
        // the next flush.
        synchronized (InstallShortcutReceiver.class) {
            queue = prefs.getStringSet(APPS_TO_INSTALL_KEY, new HashSet<String>());
            prefs.edit().remove(APPS_TO_INSTALL_KEY).commit();
        }
        LauncherModel model = LauncherAppState.getInstance().getModel();
        ArrayList<ItemInfo> items = new ArrayList<>();
        for (String encoded : queue) {
            try {
                JSONObject entry = new JSONObject(encoded);
                // Each entry starts from a copy of the request, then has its own target intent and
                // name put in.
                Intent shortcut = new Intent(request);
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, Intent.parseUri(entry.getString("intent"), 0));
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, entry.getString("name"));
                ShortcutInfo info = model.infoFromShortcutIntent(context, shortcut);
                // Entries the model can't turn into an item are skipped.
                if (info != null) {
                    items.add(info);
                }
            } catch (JSONException | URISyntaxException e) {
                // A malformed entry is dropped; the rest are still placed.
                Log.w(TAG, "Dropping a malformed queued shortcut", e);
            }
        }
        // The model is called only when there is something to add.
        if (!items.isEmpty()) {
            model.addAndBindAddedItems(context, items);
        }
    }

    /** Drops the queued shortcuts of the given packages (they were uninstalled). */
    static void removeFromInstallQueue(SharedPreferences prefs, ArrayList<String> packageNames) {
        synchronized (InstallShortcutReceiver.class) {
            Set<String> queue = prefs.getStringSet(APPS_TO_INSTALL_KEY, null);
            // No stored queue or no packages means nothing to remove, and nothing is written.
            if (queue == null || packageNames.isEmpty()) {
                return;
            }
            Set<String> kept = new HashSet<>();
            for (String encoded : queue) {
                try {
                    Intent intent = Intent.parseUri(new JSONObject(encoded).getString("intent"), 0);
                    // The package comes from the intent's package, else its component; entries
                    // with neither are kept.
                    String pkg = intent.getPackage() != null ? intent.getPackage()
                            : intent.getComponent() != null ? intent.getComponent().getPackageName() : null;
                    if (pkg != null && packageNames.contains(pkg)) {
                        continue;
                    }
                } catch (JSONException | URISyntaxException e) {
                    // Entries that can't be parsed are dropped here as well.
                    continue;
                }
                kept.add(encoded);
            }
            // The filtered set replaces the stored one.
            prefs.edit().putStringSet(APPS_TO_INSTALL_KEY, kept).commit();
        }
    }
}
