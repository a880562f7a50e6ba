package com.s9.launcher;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Status bar colour for Android 4.4, which has no Window.setStatusBarColor: the status bar is
 * made translucent and a view of its height and the colour is laid under it.
 */
public final class SystemBarUtils {
    private SystemBarUtils() {
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? res.getDimensionPixelSize(id) : 0;
        View bar = new View(activity);
        bar.setBackgroundColor(res.getColor(colorRes));
        ((ViewGroup) window.getDecorView()).addView(bar,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
    }
}
