package com.s9.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A title-less dialog holding one list of choices.
 */
public class ChoiceDialog extends Dialog {
    private final FrameLayout container;

    public ChoiceDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new FrameLayout(context);
        setContentView(container);
    }

    /**
     * Shows the list; it gets wrap-content layout params that the caller may resize.
     */
    public void setView(ListView listView) {
        container.removeAllViews();
        container.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
