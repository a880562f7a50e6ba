package com.s9.launcher;

/** How a page's dot in the PageIndicator looks: the drawable it shows. */
public class PageIndicatorMarker {
    final int drawableRes;

    public PageIndicatorMarker(int drawableRes) {
        this.drawableRes = drawableRes;
    }
}
