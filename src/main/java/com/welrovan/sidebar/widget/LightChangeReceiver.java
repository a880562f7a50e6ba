package com.welrovan.sidebar.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welrovan.sidebar.R;
import com.welrovan.sidebar.util.AppQueryUtils;

/**
 * Redraws the flashlight icon from the stored torch state whenever a widget reports a change.
 */
final class LightChangeReceiver extends BroadcastReceiver {
    final FlashlightWidget widget;

    LightChangeReceiver(FlashlightWidget flashlightWidget) {
        this.widget = flashlightWidget;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        View icon = widget.findViewById(R.id.popular_flashlight_icon);
        if (icon != null) {
            icon.setSelected(AppQueryUtils.isFlashlightOn(context));
        }
    }
}
