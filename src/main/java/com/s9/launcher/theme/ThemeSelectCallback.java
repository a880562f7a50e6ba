package com.s9.launcher.theme;

/** Told which entry the user picked in the ThemeIconPicker (a ThemeEntry). */
public interface ThemeSelectCallback {
    void onSelected(Object theme);
}
