package com.s9.launcher.theme;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.dialog.DialogBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Lists the icon packs installed on the device, after the launcher's own icons (which put the
 * app's original icon back), and hands the picked one to a ThemeSelectCallback.
 */
public class ThemeIconPicker {
    /** Actions icon packs of other launchers answer to. */
    static final String[] ICON_PACK_ACTIONS = {
            "org.adw.launcher.THEMES", "com.anddoes.launcher.THEME", "com.fede.launcher.THEME_ICONPACK"};
    private final ArrayList<ThemeEntry> mEntries = new ArrayList<ThemeEntry>();

    /** Empties the list; pickTheme fills it from the installed packs. */
    public final void init() {
        mEntries.clear();
    }

    public final ArrayList<ThemeEntry> getEntries() {
        return mEntries;
    }

    final void loadThemes(Context context) {
        mEntries.clear();
        mEntries.add(new ThemeEntry("com.s9.launcher", context.getString(R.string.reset_default)));
        PackageManager pm = context.getPackageManager();
        LinkedHashMap<String, ThemeEntry> packs = new LinkedHashMap<String, ThemeEntry>();
        for (String action : ICON_PACK_ACTIONS) {
            for (ResolveInfo info : pm.queryIntentActivities(new Intent(action), 0)) {
                String pkg = info.activityInfo.packageName;
                if (!packs.containsKey(pkg)) {
                    packs.put(pkg, new ThemeEntry(pkg, String.valueOf(info.loadLabel(pm))));
                }
            }
        }
        mEntries.addAll(packs.values());
    }

    /** Shows the list; a tap closes it and tells callback. */
    public final void pickTheme(Context context, final ThemeSelectCallback callback) {
        loadThemes(context);
        final DialogBuilder dialog = new DialogBuilder(context);
        CharSequence[] names = new CharSequence[mEntries.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mEntries.get(i).getAppName();
        }
        dialog.setTitle(R.string.icon_packages).setItems(names, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                callback.onSelected(mEntries.get(position));
            }
        }).show();
    }
}
