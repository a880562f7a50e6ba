package com.s9.launcher;

import android.content.Context;

/**
 * A custom widget that stands for another app's widget: its item (a SpecialItemInfo) is its tag.
 */
public class CustomWidget extends CustomWidgetView {

    public CustomWidget(Context context) {
        super(context);
    }

    @Override
    public SpecialItemInfo getTag() {
        return (SpecialItemInfo) super.getTag();
    }
}
