package com.s9.launcher;

import android.view.View;

/** Keeps the glow of a HolographicImageView in step with its focus. */
final class HolographicImageFocusListener implements View.OnFocusChangeListener {
    final HolographicImageView view;

    HolographicImageFocusListener(HolographicImageView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        view.focused = hasFocus;
        view.refreshEffect();
    }
}
