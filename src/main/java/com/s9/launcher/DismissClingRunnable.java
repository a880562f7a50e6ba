/*
 * Hides a cling, records its key as dismissed on a separate thread, then runs the optional
 * follow-up.
 */
package com.s9.launcher;

final class DismissClingRunnable
  implements Runnable
{
  @Override
  public final void run()
  {
    cling.hide();
    // The preference write runs off this thread, so onDismiss may run before the value is
    // committed.
    new SaveDismissThread(this, "dismissClingThread").start();
    if (onDismiss != null) {
      onDismiss.run();
    }
  }
  
  DismissClingRunnable(Launcher l, Cling c, String k, Runnable r)
  {
    launcher = l;
    cling = c;
    key = k;
    onDismiss = r;
  }
  
  final Runnable onDismiss;
  final String key;
  final Cling cling;
  final Launcher launcher;
  
}
