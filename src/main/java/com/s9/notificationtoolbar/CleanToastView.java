package com.s9.notificationtoolbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The message shown after a boost from the notification toolbar, as a toast of its own look.
 */
public final class CleanToastView extends TextView {
    private final Toast toast;

    public CleanToastView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE0263238);
        background.setCornerRadius(8 * density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * density);
        setPadding(padding, padding, padding, padding);
        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(this);
    }

    public void setMessage(String message) {
        setText(message);
    }

    public void show() {
        toast.show();
    }
}
