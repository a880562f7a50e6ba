/*
 * Builds the list of fonts the user can pick for the launcher and stores the chosen one. scanFonts
 * fills fonts with the four built-in typefaces and then the font files it finds, and it re-matches
 * the stored value to set selectedIndex. onPrepareDialogBuilder shows fonts as single-choice rows
 * through FontListAdapter, and onClick writes the entry at selectedIndex back through
 * PreferenceUtils. fonts and selectedIndex are shared with the adapter, dialog listener and load
 * task, so a rescan changes what they see.
 */
package com.s9.launcher.setting.sub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.preference.DialogPreference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.BaseAdapter;

import com.s9.launcher.setting.preferences.PreferenceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks the app font among the built-in typefaces and the font files found by {@link #scanFonts()}.
 * The choice is stored as "title;style;source;package;file;" (PreferenceUtils.setThemeSelectFont).
 */
public class FontListPreference extends DialogPreference {
    /**
     * These names are added first, so indices 0 to 3 are always built-in faces and font files
     * start at index 4.
     */
    static final String[] SYSTEM_FONTS = {"DEFAULT", "SANS_SERIF", "SERIF", "MONOSPACE"};

    List<FontInfo> fonts = new ArrayList<FontInfo>();
    List<FontEntry> fontEntries;
    BaseAdapter adapter;
    int loadOption;
    /**
     * Set to -1 when the stored value matches no entry, which leaves no row checked and makes
     * onClick store nothing.
     */
    int selectedIndex = -1;

    public FontListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scanning in the constructor means selectedIndex already points at the saved font before
        // the dialog is first built.
        scanFonts();
    }

    /**
     * Lists the built-in typefaces, then every .ttf/.otf file in the system font folder and in the
     * "Fonts" folder of the external storage. Returns how many files were found.
     */
    public int scanFonts() {
        // Clearing first keeps a rescan from adding the same rows twice.
        fonts.clear();
        for (String name : SYSTEM_FONTS) {
            fonts.add(new FontInfo(name, "NORMAL", "system", null, null, name));
        }
        int found = 0;
        File[] dirs = {new File("/system/fonts"), new File(Environment.getExternalStorageDirectory(), "Fonts")};
        for (File dir : dirs) {
            File[] files = dir.listFiles();
            // listFiles returns null for a missing or unreadable folder, so that folder is skipped
            // rather than throwing.
            if (files == null) {
                continue;
            }
            for (File file : files) {
                String name = file.getName();
                // The lower-cased name is used only to match the extension. Both extensions are
                // four characters, so the title keeps its original case: "Roboto-Bold.TTF" gives
                // the title "Roboto-Bold".
                String lower = name.toLowerCase();
                if (lower.endsWith(".ttf") || lower.endsWith(".otf")) {
                    fonts.add(new FontInfo(name.substring(0, name.length() - 4), "NORMAL", "file", null,
                            file.getAbsolutePath(), null));
                    found++;
                }
            }
        }
        // The match compares whole serialized values, so a file font is found only if its path is
        // unchanged, for example "Roboto;NORMAL;file;null;/system/fonts/Roboto.ttf;".
        selectedIndex = indexOfValue(PreferenceUtils.getThemeSelectFont(getContext()));
        // adapter exists only once the dialog has been prepared, so a scan from the constructor
        // skips the notify.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return found;
    }

    /**
     * This is a linear search, and the first equal entry wins. toValue never returns null, so a
     * null stored value yields -1.
     */
    int indexOfValue(String value) {
        for (int i = 0; i < fonts.size(); i++) {
            if (TextUtils.equals(fonts.get(i).toValue(), value)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        adapter = new FontListAdapter(this);
        builder.setSingleChoiceItems(adapter, selectedIndex, new FontDialogListener(this));
        // A null text and a null listener leave the dialog with no positive button.
        builder.setPositiveButton(null, null);
        new FontLoadTask(this, (byte) 0).execute();
    }

    /**
     * The positive button stores the font at selectedIndex if the change listener accepts it.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        // The range check covers -1 and a list that has shrunk after a rescan.
        if (which == DialogInterface.BUTTON_POSITIVE && selectedIndex >= 0 && selectedIndex < fonts.size()) {
            FontInfo font = fonts.get(selectedIndex);
            String value = font.toValue();
            // callChangeListener returns true when no listener is set, so the value is stored by
            // default.
            if (callChangeListener(value)) {
                PreferenceUtils.setThemeSelectFont(getContext(), value);
                setSummary(font.title);
            }
        }
    }

    /**
     * One font: a built-in typeface (source "system", fontType its name) or a font file.
     */
    static final class FontInfo {
        final String title;
        final String styleName;
        final String source;
        final String packageName;
        final String fileName;
        final String fontType;

        FontInfo(String title, String styleName, String source, String packageName, String fileName, String fontType) {
            this.title = title;
            this.styleName = styleName;
            this.source = source;
            this.packageName = packageName;
            this.fileName = fileName;
            this.fontType = fontType;
        }

        String toValue() {
            // fontType is not part of the value, and null fields print as "null": the built-in
            // SERIF entry is "SERIF;NORMAL;system;null;null;".
            return title + ";" + styleName + ";" + source + ";" + packageName + ";" + fileName + ";";
        }
    }
}
