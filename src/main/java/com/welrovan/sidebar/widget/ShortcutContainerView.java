/*
 * Inflates a frame and places a QuickSettingsView built with the given handler inside it; showing
 * the panel calls release on that view, and getShortcutView exposes it to callers.
 */
package com.welrovan.sidebar.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.welrovan.sidebar.R;

import java.util.ArrayList;

public class ShortcutContainerView extends BaseContainer {
    QuickSettingsView shortcutView;
    private Handler handler;
    private FrameLayout container;
    private Context mContext;
    private ArrayList<View> views;

    /**
     * handler is set before initView because initView hands it to QuickSettingsView; the
     * attribute-set constructor leaves it null.
     */
    public ShortcutContainerView(Context context, Handler handler) {
        super(context);
        this.handler = handler;
        initView(context);
    }

    public ShortcutContainerView(Context context,AttributeSet set) {
        super(context,set);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.d, this);

        container = (FrameLayout) findViewById(R.id.O);
        if (views == null) {
            views = new ArrayList<>();
        }
        views.clear();
        shortcutView = new QuickSettingsView(mContext, handler);
        container.addView(shortcutView);
    }

    @Override
    public final void onShow() {
        // Does not call super, whose hook is empty.
        shortcutView.release();
    }

    public final QuickSettingsView getShortcutView() {
        return shortcutView;
    }
}
