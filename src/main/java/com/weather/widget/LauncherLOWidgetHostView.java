package com.weather.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the weather module's desktop views: a frame the widget inflates its layout into.
 */
public class LauncherLOWidgetHostView extends FrameLayout {

	public LauncherLOWidgetHostView(Context context) {
		super(context);
	}
}
