package com.s9.launcher;

import android.view.View;

/** Keeps the glow of a HolographicLinearLayout in step with its focus. */
final class HolographicLayoutFocusListener implements View.OnFocusChangeListener {
    final HolographicLinearLayout view;

    HolographicLayoutFocusListener(HolographicLinearLayout view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        view.focused = hasFocus;
        view.refreshEffect();
    }
}
