/*
 * Mirrors the edit dialog's checkbox into IconEditor.applyToAll, which saveTitle reads to spread
 * the edit to every matching item.
 */
package com.s9.launcher;

import android.widget.CompoundButton;

final class IconCheckListener implements CompoundButton.OnCheckedChangeListener {
    final IconEditor owner;

    IconCheckListener(IconEditor owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.applyToAll = isChecked;
    }
}
