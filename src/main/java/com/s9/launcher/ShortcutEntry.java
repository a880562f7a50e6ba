/*
 * Describes one shortcut offered by ShortcutActivity: label and icon resource ids, a primary flag,
 * and a ready-made result intent. The public constructors chain to a private one, and the target
 * activity defaults to Launcher. buildIntent assembles an intent with the standard
 * install-shortcut extras; its INTENT extra launches the target class and carries the action in a
 * custom-scheme data URI.
 */
package com.s9.launcher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class ShortcutEntry
{
    final ShortcutActivity activity;
    private Context context;
    int iconRes;
    Intent intent;
    int labelRes;
    /**
     * Always false after construction; ShortcutAdapter shows the primary marker only when it is
     * true.
     */
    boolean primary;

    public ShortcutEntry(ShortcutActivity shortcutActivity, Context ownerContext, int icon, String action, int label)
    {
        this(shortcutActivity, ownerContext, Launcher.class, icon, action, label);
    }

    public ShortcutEntry(ShortcutActivity shortcutActivity, Context ownerContext, Class targetClass, int icon, String action, int label)
    {
        this(shortcutActivity, ownerContext, targetClass, icon, action, label, (byte)0);
    }

    private ShortcutEntry(ShortcutActivity shortcutActivity, Context ownerContext, Class targetClass, int icon, String action, int label, byte byte0)
    {
        activity = shortcutActivity;
        context = ownerContext;
        iconRes = icon;
        labelRes = label;
        intent = buildIntent(targetClass, icon, action, label);
        primary = false;
    }

    private Intent buildIntent(Class<?> targetClass, int icon, String action, int label)
    {
        Intent shortcutIntent = null;
        // If creating the launch intent or icon resource throws, null is returned. A later failure
        // returns the outer intent with only the extras added so far.
        try
        {
            Intent launchIntent = new Intent(context, targetClass);
            Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(context, icon);
            shortcutIntent = new Intent();
            if (action != null)
            {
                // A non-null action becomes the part after the scheme in a custom-scheme URI. When
                // action is null, the launch intent has no data.
                launchIntent.setData(Uri.parse("com.experience.galaxylauncher.s9edge.s9plus://" + action));
            }
            // Extras use the standard install-shortcut keys: launch intent, display name from
            // the label resource, icon from the icon resource.
            shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
            shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", context.getString(label));
            shortcutIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconResource);
        }
        catch (Exception exception) { }
        return shortcutIntent;
    }
}
