/*
 * Defers Launcher.removeItems for the list captured at construction. The list is held by
 * reference, not copied.
 */
package com.s9.launcher;

import java.util.ArrayList;

final class RemoveItemsRunnable
  implements Runnable
{
  @Override
  public final void run()
  {
    launcher.removeItems(items);
  }
  
  RemoveItemsRunnable(Launcher l, ArrayList i)
  {
    launcher = l;
    items = i;
  }
  
  final Launcher launcher;
  final ArrayList items;
}
