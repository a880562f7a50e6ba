/*
 * Calls Launcher.showWorkspace when run, so the return to the workspace can be posted.
 */
package com.s9.launcher;

final class ShowWorkspaceRunnable implements Runnable
{
  @Override
  public final void run()
  {
    launcher.showWorkspace();
  }
  
  ShowWorkspaceRunnable(Launcher l)
  {
    launcher = l;
  }
  
  final Launcher launcher;
}
