package com.s9.launcher;

/** What the edit-mode panel lists: apps, widgets, wallpapers or the edit menu. */
final class ContentType {
    static final int APPLICATIONS = 0;
    static final int WIDGETS = 1;
    static final int WALLPAPERS = 2;
    static final int MENU = 3;

    private ContentType() {
    }
}
