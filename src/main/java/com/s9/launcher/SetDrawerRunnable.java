/*
 * Applies the drawer visibility flag chosen at construction through Launcher.setDrawerVisible when
 * run later.
 */
package com.s9.launcher;

final class SetDrawerRunnable
implements Runnable
{
  @Override
  public final void run()
  {
    launcher.setDrawerVisible(visible);
  }
  
  SetDrawerRunnable(Launcher l, boolean flag)
  {
    launcher = l;
    visible = flag;
  }
  
  final Launcher launcher;
  final boolean visible;
}
