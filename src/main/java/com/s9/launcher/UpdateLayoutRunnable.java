/*
 * Calls Launcher.updateLayout when run, so a layout refresh can be posted.
 */
package com.s9.launcher;

final class UpdateLayoutRunnable
implements Runnable
{
  @Override
  public final void run()
  {
    launcher.updateLayout();
  }
  
  UpdateLayoutRunnable(Launcher l)
  {
    launcher = l;
  }
  
  final Launcher launcher;
}
