/*
 * Runnable that marks the SimpleHideAppsView data as ready and then invalidates its page data, in
 * that order.
 */
package com.s9.launcher;

final class HideAppsDataReadyTask
    implements Runnable
{
    final SimpleHideAppsView view;

    HideAppsDataReadyTask(SimpleHideAppsView simplehideappsview)
    {
        view = simplehideappsview;
    }

    @Override
    public final void run()
    {
        view.setDataIsReady();
        view.invalidatePageData();
    }
}
