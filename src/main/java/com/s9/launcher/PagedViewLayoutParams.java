package com.s9.launcher;

import android.view.ViewGroup;

/** How a page of a PagedView is sized: -1 fills the pager, -2 wraps the page's content. */
public class PagedViewLayoutParams extends ViewGroup.LayoutParams {
    public PagedViewLayoutParams(int width, int height) {
        super(width, height);
    }
}
