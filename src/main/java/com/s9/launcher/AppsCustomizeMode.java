/*
 * The three content kinds the drawer tab host can switch between; PageSwitchRunnable passes one to
 * setContentType.
 */
package com.s9.launcher;

public enum AppsCustomizeMode {
    Applications,
    Widgets,
    NewWidgets
}
