package com.s9.launcher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * One choice in the shortcut picker: label and icon resources plus the result intent that is
 * handed back to the caller.
 */
final class ShortcutEntry
{
    final ShortcutActivity activity;
    private Context context;
    int iconRes;
    Intent intent;
    int labelRes;
    boolean primary;

    public ShortcutEntry(ShortcutActivity shortcutactivity, Context context1, int i, String s, int j)
    {
        // Targets Launcher when no class is given.
        this(shortcutactivity, context1, Launcher.class, i, s, j);
    }

    public ShortcutEntry(ShortcutActivity shortcutactivity, Context context1, Class class1, int i, String s, int j)
    {
        this(shortcutactivity, context1, class1, i, s, j, (byte)0);
    }

    private ShortcutEntry(ShortcutActivity shortcutactivity, Context context1, Class class1, int i, String s, int j, byte byte0)
    {
        activity = shortcutactivity;
        context = context1;
        iconRes = i;
        labelRes = j;
        // The intent is null only if building fails before the outer intent exists. The click
        // listener then rejects the entry.
        intent = buildIntent(class1, i, s, j);
        primary = false;
    }

    private Intent buildIntent(Class<?> class1, int i, String s, int j)
    {
        Intent intent2 = null;
        try
        {
            Intent intent1 = new Intent(context, class1);
            Intent.ShortcutIconResource iconresource = Intent.ShortcutIconResource.fromContext(context, i);
            intent2 = new Intent();
            if (s != null)
            {
                // A non-null s becomes the part after the scheme in a custom-scheme URI. When s is
                // null, the launch intent has no data.
                intent1.setData(Uri.parse("com.experience.galaxylauncher.s9edge.s9plus://" + s));
            }
            // Extras use the standard install-shortcut keys: launch intent, display name from
            // label j, icon from resource i.
            intent2.putExtra("android.intent.extra.shortcut.INTENT", intent1);
            intent2.putExtra("android.intent.extra.shortcut.NAME", context.getString(j));
            intent2.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconresource);
        }
        catch (Exception exception) { }
        return intent2;
    }
}
