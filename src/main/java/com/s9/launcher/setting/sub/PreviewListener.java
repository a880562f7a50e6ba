/*
 * Callback that CustomPreference calls each time its row view is built.
 */
package com.s9.launcher.setting.sub;

public interface PreviewListener {

    boolean onPreviewRendered();
}
