package com.s9.cache;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The search keys of a title: the lower-case words, each suffix that starts a word, and the
 * initials, so "Google Maps" is found by "maps", "gm" or "google maps".
 */
public final class TextSplitter {
    private TextSplitter() {
    }

    public static ArrayList<String> split(String text) {
        ArrayList<String> keys = new ArrayList<>();
        if (text == null) {
            return keys;
        }
        String[] words = text.toLowerCase(Locale.ROOT).trim().split("[\\s\\p{Punct}]+");
        StringBuilder initials = new StringBuilder();
        for (int i = 0; i < words.length; i++) {
            if (words[i].length() == 0) {
                continue;
            }
            initials.append(words[i].charAt(0));
            StringBuilder suffix = new StringBuilder(words[i]);
            for (int j = i + 1; j < words.length; j++) {
                suffix.append(' ').append(words[j]);
            }
            if (!keys.contains(suffix.toString())) {
                keys.add(suffix.toString());
            }
        }
        if (initials.length() > 1 && !keys.contains(initials.toString())) {
            keys.add(initials.toString());
        }
        return keys;
    }
}
