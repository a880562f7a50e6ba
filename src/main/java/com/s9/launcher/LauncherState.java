package com.s9.launcher;

/** What the home screen shows: the desktop, the app drawer, or the drawer while an app is dragged out. */
public enum LauncherState {
    WORKSPACE, APPS_CUSTOMIZE, APPS_CUSTOMIZE_SPRING_LOADED
}
