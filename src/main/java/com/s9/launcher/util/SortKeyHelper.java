package com.s9.launcher.util;

import java.util.Locale;

/**
 * Sort key of a label: its Latin spelling (Han as pinyin), trimmed and upper-cased.
 */
public final class SortKeyHelper {
    private static SortKeyHelper instance;

    private SortKeyHelper() {
    }

    public static synchronized SortKeyHelper getInstance() {
        if (instance == null) {
            instance = new SortKeyHelper();
        }
        return instance;
    }

    public String getSortKey(String label) {
        if (label == null) {
            return "";
        }
        String converted = TextConverter.getInstance().convert(label);
        return converted == null ? "" : converted.trim().toUpperCase(Locale.getDefault());
    }
}
