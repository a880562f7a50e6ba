/*
 * A dialog without a window title, built from its own layout with a title text, a message text and
 * two buttons. setMessage and the two button setters return the dialog so calls can be chained,
 * while the setTitle override returns nothing. Each button setter gives its button text, makes it
 * visible and wires its click.
 */
package com.galtanix.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;

/**
 * A dialog that explains a permission: a title, a message and two buttons. A button without a
 * listener just closes the dialog.
 */
public class PermissionDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final Button positiveButton;
    private final Button negativeButton;

    public PermissionDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.galtanix_permission_dialog);
        titleView = (TextView) findViewById(R.id.permission_dialog_title);
        messageView = (TextView) findViewById(R.id.permission_dialog_message);
        positiveButton = (Button) findViewById(R.id.permission_dialog_positive);
        negativeButton = (Button) findViewById(R.id.permission_dialog_negative);
    }

    @Override
    public void setTitle(int titleId) {
        // Writes into the layout's own title view, since the window title bar was removed in the
        // constructor.
        titleView.setText(titleId);
    }

    public PermissionDialog setMessage(int messageId) {
        messageView.setText(messageId);
        return this;
    }

    public PermissionDialog setPositiveButton(int textId, View.OnClickListener listener) {
        return setButton(positiveButton, textId, listener);
    }

    public PermissionDialog setNegativeButton(int textId, View.OnClickListener listener) {
        return setButton(negativeButton, textId, listener);
    }

    /**
     * A supplied listener replaces the default one and does not close the dialog unless it calls
     * dismiss itself.
     */
    private PermissionDialog setButton(Button button, int textId, final View.OnClickListener listener) {
        button.setText(textId);
        // Shown only here, so a button that is never set up keeps the visibility the layout gives
        // it.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(listener != null ? listener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return this;
    }
}
