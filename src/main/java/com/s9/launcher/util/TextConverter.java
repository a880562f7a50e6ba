package com.s9.launcher.util;

import android.os.Build;

/**
 * Spells text in Latin letters (Han characters as pinyin) through the platform's transliterator,
 * so titles sort and match by their sound; text is kept as it is where there is no transliterator.
 */
public final class TextConverter {
    private static TextConverter sInstance;
    private Object mTransliterator;

    private TextConverter() {
        if (Build.VERSION.SDK_INT >= 29) {
            mTransliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
    }

    public static synchronized TextConverter getInstance() {
        if (sInstance == null) {
            sInstance = new TextConverter();
        }
        return sInstance;
    }

    public synchronized String convert(String text) {
        if (text == null || mTransliterator == null) {
            return text;
        }
        return ((android.icu.text.Transliterator) mTransliterator).transliterate(text);
    }
}
