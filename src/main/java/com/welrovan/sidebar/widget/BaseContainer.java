/*
 * Base view for the sidebar panels: a LinearLayout with empty show, refresh and hide hooks that
 * the panels in this package override as needed.
 */
package com.welrovan.sidebar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaseContainer extends LinearLayout {
    public BaseContainer(Context context) {
		super(context);
	}

	public BaseContainer(Context context, AttributeSet set) {
		super(context, set);
	}

	public void onShow() {
    }

    public void onRefresh() {
    }

    public void onHide() {
    }
}
