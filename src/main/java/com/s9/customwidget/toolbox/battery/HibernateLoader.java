package com.s9.customwidget.toolbox.battery;

import java.util.ArrayList;
import java.util.List;

/**
 * Loader thread of the hibernate screen; it fills its own lists, and the handler hands them to the
 * activity and shows them once they are filled.
 */
final class HibernateLoader implements Runnable {
    final HibernateActivity activity;
    final List<HibernateItem> runningItems = new ArrayList<HibernateItem>();
    final List<HibernateItem> hibernateItems = new ArrayList<HibernateItem>();
    final List<HibernateItem> listItems = new ArrayList<HibernateItem>();

    HibernateLoader(HibernateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HibernateActivity.loadApps(activity, this);
        activity.handler.obtainMessage(HibernateHandler.MSG_LOADED, this).sendToTarget();
    }
}
