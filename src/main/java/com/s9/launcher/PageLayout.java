package com.s9.launcher;

import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * One page of a paged view of icons. Implemented by ViewGroups; each method defaults to acting on
 * the page's own children.
 */
interface PageLayout {
    /** Removes every icon from the page. */
    default void clearChildren() {
        ((ViewGroup) this).removeAllViewsInLayout();
    }

    /** Same as clearChildren. */
    default void removeAllIcons() {
        clearChildren();
    }

    /** Number of icons on the page. */
    default int countChildren() {
        return ((ViewGroup) this).getChildCount();
    }

    /** Position of the page in its paged view, -1 when not attached. */
    default int getPageIndex() {
        ViewParent parent = ((ViewGroup) this).getParent();
        return parent instanceof ViewGroup ? ((ViewGroup) parent).indexOfChild((ViewGroup) this) : -1;
    }
}
