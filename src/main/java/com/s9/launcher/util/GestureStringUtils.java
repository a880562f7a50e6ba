package com.s9.launcher.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.s9.launcher.AppsCustomizeMode;
import com.s9.launcher.Launcher;
import com.s9.launcher.Workspace;

import java.net.URISyntaxException;

/**
 * Parsing of the strings gestures and saved entries are stored in: records of "::"-separated
 * fields, component lists of ";"-separated flattened names, "package;class;label" app fields.
 */
public final class GestureStringUtils {
    private GestureStringUtils() {
    }

    /** The "::"-separated fields, every one of them followed by "::"; null for null or empty. */
    public static String[] splitRecords(String records) {
        if (records == null || records.length() == 0) {
            return null;
        }
        return records.split("::");
    }

    public static String[] splitEntries(String entries) {
        return splitRecords(entries);
    }

    /** "package/class" (or "package;class") split into package and class. */
    public static String[] splitComponentName(String component) {
        return component.split("[/;]");
    }

    /** A ";"-separated list of flattened component names. */
    public static String[] splitComponentNames(String components) {
        return components.split(";");
    }

    /** "package;class;label" split into its three fields; null when it doesn't hold three. */
    public static String[] getAppInfo(String appField) {
        if (appField == null) {
            return null;
        }
        String[] parts = appField.split(";");
        return parts.length >= 3 ? parts : null;
    }

    /** A stored action number; -1 when the field isn't a number. */
    public static int parseAction(String field) {
        try {
            return Integer.parseInt(field.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The action type of a stored gesture, the same number parseAction reads. */
    public static int parseActionType(String field) {
        return parseAction(field);
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Runs a gesture's action: 0 none, 1 open the app drawer, 2 expand the notification bar,
     * 3 search, 4 voice search, 5 edit mode, 6 open the app of an "package;class;label" field,
     * 7 open the shortcut of an intent URI.
     */
    public static void performGestureAction(int source, Launcher launcher, int action, String target, String label,
            Bundle extras) {
        switch (action) {
            case 1:
                launcher.showAllApps(true, AppsCustomizeMode.Applications, true);
                break;
            case 2:
                launcher.expandStatusBar();
                break;
            case 3:
                launcher.onSearchRequested();
                break;
            case 4:
                launcher.startActivitySafely(null, new Intent("android.speech.action.WEB_SEARCH")
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null);
                break;
            case 5:
                launcher.showEditModePanel(true);
                break;
            case 6: {
                String[] app = getAppInfo(target);
                if (app != null) {
                    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                            .setComponent(new ComponentName(app[0], app[1]))
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    if (extras != null) {
                        intent.putExtras(extras);
                    }
                    launcher.startActivitySafely(null, intent, null);
                }
                break;
            }
            case 7:
                try {
                    // The dock (source 9) hands its entry's intent field as label, the package
                    // field ("null_string" for a shortcut) as target.
                    Intent intent = Intent.parseUri(source == 9 ? label : target, 0);
                    if (extras != null) {
                        intent.putExtras(extras);
                    }
                    launcher.startActivitySafely(null, intent, null);
                } catch (URISyntaxException | NullPointerException e) {
                    Log.w("GestureStringUtils", "Gesture shortcut has no valid intent: " + label, e);
                }
                break;
            default:
                break;
        }
    }

    /** Runs the action set in settings for a desktop gesture (7 double tap, 5/6 pinch, ...). */
    public static void runGestureAction(int gesture, Launcher launcher) {
        launcher.getWorkspace().handleTwoFingersGesture(gesture);
    }

    /** Hides (true) or shows the status bar over the Launcher. */
    public static void setStatusBarState(Launcher launcher, boolean hidden) {
        if (hidden) {
            launcher.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            launcher.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Lets the user pick one of the launcher's actions as a shortcut on the current page. */
    public static void showShortcutPicker(Launcher launcher, Workspace workspace) {
        launcher.pickSystemAction();
    }
}
