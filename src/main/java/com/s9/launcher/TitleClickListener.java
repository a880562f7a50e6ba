/*
 * Bound to the dialog's icon: keeps the currently typed title in customTitle so the dialog can
 * restore it, then opens the icon picker.
 */
package com.s9.launcher;

import android.view.View;
import android.widget.EditText;

final class TitleClickListener implements View.OnClickListener {
    final IconEditor owner;
    final EditText titleEdit;

    TitleClickListener(IconEditor owner, EditText titleEdit) {
        this.owner = owner;
        this.titleEdit = titleEdit;
    }

    @Override
    public final void onClick(View v) {
        owner.customTitle = titleEdit.getText().toString();
        owner.showIconPicker();
    }
}
