package com.s9.launcher.setting.sub;

import android.graphics.Typeface;
import android.os.AsyncTask;

import com.s9.launcher.db.AppFontUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a typeface for every font off the main thread and refreshes the list adapter when done.
 */
final class FontLoadTask extends AsyncTask {
    final FontListPreference preference;

    private FontLoadTask(FontListPreference preference) {
        this.preference = preference;
    }

    protected final Object doInBackground(Object... voids) {

        if (preference.fonts != null && !preference.fonts.isEmpty()) {
            // The entries are built in a local list; the shared list is only replaced on the main thread.
            List<FontEntry> tempfontEntry = new ArrayList<FontEntry>();

            for (int j = 0; j < preference.fonts.size(); j++) {
                Typeface t = AppFontUtil.loadTypeface(preference.getContext(),
                        preference.fonts.get(j).source, preference.fonts.get(j).styleName, preference.fonts.get(j).packageName, preference.fonts.get(j).fileName, preference.fonts.get(j).fontType, preference.loadOption);
                // Fonts that fail to load are skipped, so fontEntries can be shorter than fonts.
                if (t != null) {
                    int style1 = AppFontUtil.getStyle(preference.fonts.get(j).styleName);
                    tempfontEntry.add(new FontEntry(preference, t, style1));
                }
            }
            return tempfontEntry;
        }
        // With null or empty fonts, null is returned and fontEntries is left untouched.
        return null;
    }

    protected final void onPostExecute(Object list) {
        List fonte = (List) list;
        if (fonte != null) {
            if (preference.fontEntries == null) {
                preference.fontEntries = new ArrayList<FontEntry>();
            }
            preference.fontEntries.clear();
            preference.fontEntries.addAll(fonte);
        }
        // This runs on the main thread, so the shared list and the adapter can be updated here.
        if (preference.adapter != null) {
            preference.adapter.notifyDataSetChanged();
        }
        super.onPostExecute(fonte);
    }

    /**
     * Package-visible route to the private constructor. The byte is unused.
     */
    FontLoadTask(FontListPreference font, byte b) {
        this(font);
    }
}
