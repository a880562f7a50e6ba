package com.s9.launcher;

import android.graphics.Rect;

/** A child of the DragLayer that moves its content out from under the system bars. */
public interface InsetsListener {
    void setInsets(Rect insets);
}
