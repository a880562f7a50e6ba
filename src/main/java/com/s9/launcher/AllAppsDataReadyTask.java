/*
 * Runnable that marks the SimpleAllAppsView data as ready and then invalidates its page data, in
 * that order.
 */
package com.s9.launcher;

final class AllAppsDataReadyTask
    implements Runnable
{
    final SimpleAllAppsView view;

    AllAppsDataReadyTask(SimpleAllAppsView simpleallappsview)
    {
        view = simpleallappsview;
    }

    @Override
    public final void run()
    {
        view.setDataIsReady();
        view.invalidatePageData();
    }
}
