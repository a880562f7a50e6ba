package com.s9.launcher;

/** Gives the removed widget's id back to the host off the main thread. */
final class DeleteAppWidgetThread extends Thread {
    private final LauncherAppWidgetHost mHost;
    private final LauncherAppWidgetInfo mInfo;

    DeleteAppWidgetThread(String name, LauncherAppWidgetHost host, LauncherAppWidgetInfo info, Launcher launcher) {
        super(name);
        mHost = host;
        mInfo = info;
    }

    @Override
    public void run() {
        mHost.deleteAppWidgetId(mInfo.appWidgetId);
    }
}
