package com.s9.launcher;

import android.view.View;

/** Where a drag starts; it is told how the drop ended so it can restore or drop its item. */
public interface DragSource {
    boolean supportsFlingToDelete();

    void onFlingToDeleteCompleted();

    void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success);
}
