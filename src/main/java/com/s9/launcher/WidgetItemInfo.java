package com.s9.launcher;

/**
 * An entry of the edit-mode widget list that stands for one of the launcher's own widgets; its
 * SpecialItemInfo is what gets placed on the desktop.
 */
public class WidgetItemInfo extends PendingAddItemInfo {
    public final SpecialItemInfo specialInfo;

    public WidgetItemInfo(SpecialItemInfo specialInfo) {
        this.specialInfo = specialInfo;
        this.title = specialInfo.title;
    }
}
