/*
 * Stores true under the dismissing runnable's key in the launcher's preferences. The commit writes
 * synchronously, but it blocks only this thread.
 */
package com.s9.launcher;

import android.content.SharedPreferences;

final class SaveDismissThread
  extends Thread
{
  @Override
  public final void run()
  {
    SharedPreferences.Editor editor = owner.launcher.prefs.edit();
    editor.putBoolean(owner.key, true);
    editor.commit();
  }
  
  SaveDismissThread(DismissClingRunnable runnable, String name)
  {
    super(name);
    owner = runnable;
  }
  
  final DismissClingRunnable owner;
}
