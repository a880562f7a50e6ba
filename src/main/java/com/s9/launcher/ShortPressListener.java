package com.s9.launcher;

import android.view.View;

/** Told when a widget preview is tapped briefly (it gets ready to be placed) and when that ends. */
public interface ShortPressListener {
    void onShortPress(View widget);

    void onShortPressCleanUp();
}
