package com.s9.launcher.util;

import java.util.Locale;

/**
 * Sort keys for labels: spelled in Latin letters and lower-cased, so that labels in any script
 * sort alphabetically together.
 */
public final class LabelSortHelper {
    private static LabelSortHelper sInstance;

    private LabelSortHelper() {
    }

    public static synchronized LabelSortHelper getInstance() {
        if (sInstance == null) {
            sInstance = new LabelSortHelper();
        }
        return sInstance;
    }

    public String getSortKey(String label) {
        if (label == null) {
            return "";
        }
        return TextConverter.getInstance().convert(label.trim()).toLowerCase(Locale.ROOT);
    }
}
