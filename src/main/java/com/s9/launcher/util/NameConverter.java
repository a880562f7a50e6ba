package com.s9.launcher.util;

/**
 * Spells an app name in Latin letters (Han characters as pinyin), so the drawer can file it under
 * its first letter.
 */
public final class NameConverter {
    public String convert(String name) {
        if (name == null) {
            return null;
        }
        String converted = TextConverter.getInstance().convert(name);
        return converted == null ? null : converted.trim();
    }
}
