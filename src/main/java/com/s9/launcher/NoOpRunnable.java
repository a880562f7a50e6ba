/*
 * Does nothing when run; it can stand wherever a non-null Runnable is required.
 */
package com.s9.launcher;

final class NoOpRunnable implements Runnable
{
  @Override
  public final void run() {}
  
  NoOpRunnable(Launcher l)
  {
    launcher = l;
  }
  
  final Launcher launcher;
}
