/*
 * Runnable that tells its SimpleHideAppsView to refresh its apps each time it runs.
 */
package com.s9.launcher;

final class HideAppsRefreshTask
    implements Runnable
{
    final SimpleHideAppsView view;

    HideAppsRefreshTask(SimpleHideAppsView simplehideappsview)
    {
        view = simplehideappsview;
    }

    @Override
    public final void run()
    {
        view.refreshApps();
    }
}
