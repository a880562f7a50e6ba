package com.s9.customwidget.toolbox.battery;

/**
 * Loader thread of the hibernate screen; the handler shows the lists once they are filled.
 */
final class HibernateLoader implements Runnable {
    final HibernateActivity activity;

    HibernateLoader(HibernateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HibernateActivity.loadApps(activity);
        activity.handler.sendEmptyMessage(HibernateHandler.MSG_LOADED);
    }
}
