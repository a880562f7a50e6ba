/*
 * Updates the workspace with the launcher's pendingView as it stands at run time, then signals
 * onWorkspaceUpdated.
 */
package com.s9.launcher;

final class RefreshWorkspaceRunnable
  implements Runnable
{
  public final void run()
  {
    launcher.updateWorkspace(launcher.pendingView);
    launcher.onWorkspaceUpdated();
  }
  
  RefreshWorkspaceRunnable(Launcher l)
  {
    launcher = l;
  }
  
  final Launcher launcher;
}
