/*
 * Delays page changes: setTargetLayout cancels any pending DelayTimer and schedules a new one, 500
 * ms for a CellLayout or 950 ms for null, then records the target. When the timer fires,
 * onTargetReached snaps the workspace to that layout's page unless it is already current. With no
 * layout, it tells the hotseat that its hover timed out.
 */
package com.s9.launcher;

public final class PageSnapper
    implements TargetListener
{

    final long shortDuration = 500L;
    final long longDuration = 950L;
    final long delay = 200L;
    private Launcher launcher;
    DelayTimer scroller;
    private CellLayout targetLayout;

    public PageSnapper(Launcher launcher1)
    {
        launcher = launcher1;
        scroller = new DelayTimer();
        scroller.setListener(this);
    }

    @Override
    public final void onTargetReached()
    {
        if (targetLayout != null)
        {
            Workspace workspace = launcher.workspace;
            int i = workspace.indexOfChild(targetLayout);
            if (i != workspace.getCurrentPage())
            {
                workspace.snapToPage(i);
            }
        } else
        {
            launcher.hotseat.onHoverTimeout();
        }
    }

    public final void setTargetLayout(CellLayout celllayout)
    {
        // Cancelling first means only the most recent target's timer can fire.
        scroller.cancel();
        DelayTimer timer = scroller;
        long l;
        if (celllayout == null)
        {
            l = 950L;
        } else
        {
            l = 500L;
        }
        timer.schedule(l);
        targetLayout = celllayout;
    }
}
