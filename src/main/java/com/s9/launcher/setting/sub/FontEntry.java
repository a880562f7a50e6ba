/*
 * Stores one preloaded typeface and its style flag, which the font list adapter uses as a cache.
 */
package com.s9.launcher.setting.sub;

import android.graphics.Typeface;

final class FontEntry {
    final FontListPreference preference;

    public FontEntry(FontListPreference font, Typeface face, int st){
        preference =font;
        typeface = face;
        style = st;
    }

    Typeface typeface;
    int style;

}
