package com.s9.launcher.widget;

/**
 * One entry of a SimpleSpinner menu: the id handed to the listener and the text shown.
 */
public final class SimpleSpinnerItem {
    public final int id;
    public final String title;

    public SimpleSpinnerItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
