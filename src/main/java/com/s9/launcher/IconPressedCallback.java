package com.s9.launcher;

/** Told which icon of an edit-mode page is pressed, so only that one shows pressed. */
public interface IconPressedCallback {
    void setSelectedIcon(PagedViewIcon icon);
}
