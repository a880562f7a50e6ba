package com.s9.launcher;

/**
 * A desktop, hotseat or folder shortcut as the model loads it from the favorites table. The
 * shortcut data and its persistence live in AppShortcutInfo.
 */
public class ShortcutInfo extends AppShortcutInfo {
    public ShortcutInfo() {
        super();
    }

    public ShortcutInfo(AppInfo info) {
        super(info);
        this.iconBitmap = info.iconBitmap;
    }
}
