/*
 * Runnable whose run method does nothing; its activity field is not read here.
 */
package com.s9.customwidget;

final class PlaceholderRunnable implements Runnable {
    ClearAdDialogActivity activity;

    @Override
    public final void run() {}
}
