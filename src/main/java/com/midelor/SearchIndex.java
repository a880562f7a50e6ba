package com.midelor;

import android.os.Build;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Splits text into search tokens. Han characters are spelled in Latin letters (pinyin) through
 * the platform's transliterator where it has one, so "微信" can be found by typing "wei xin".
 */
public final class SearchIndex {
    private static SearchIndex instance;
    private Object transliterator;
    private boolean transliteratorLoaded;

    private SearchIndex() {
    }

    public static synchronized SearchIndex getInstance() {
        if (instance == null) {
            instance = new SearchIndex();
        }
        return instance;
    }

    /** The tokens of text in order; spaces and punctuation separate tokens and are dropped. */
    public ArrayList<SearchItem> tokenize(String text) {
        ArrayList<SearchItem> items = new ArrayList<SearchItem>();
        if (text == null) {
            return items;
        }
        StringBuilder run = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int c = text.codePointAt(i);
            i += Character.charCount(c);
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                flush(run, items);
                String han = new String(Character.toChars(c));
                items.add(new SearchItem(SearchItem.TYPE_HAN, han, toLatin(han)));
            } else if (Character.isLetterOrDigit(c)) {
                run.appendCodePoint(c);
            } else {
                flush(run, items);
            }
        }
        flush(run, items);
        return items;
    }

    private static void flush(StringBuilder run, ArrayList<SearchItem> items) {
        if (run.length() > 0) {
            String token = run.toString();
            items.add(new SearchItem(SearchItem.TYPE_LATIN, token, token.toLowerCase(Locale.ROOT)));
            run.setLength(0);
        }
    }

    private synchronized String toLatin(String han) {
        if (!transliteratorLoaded) {
            transliteratorLoaded = true;
            if (Build.VERSION.SDK_INT >= 29) {
                transliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
        }
        if (transliterator == null) {
            return han;
        }
        return ((android.icu.text.Transliterator) transliterator).transliterate(han).trim();
    }
}
