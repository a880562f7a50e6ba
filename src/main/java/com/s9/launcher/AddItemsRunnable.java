/*
 * Defers Launcher.addItems with the item list, folder list and animate flag taken at construction,
 * so the call can be posted and run later.
 */
package com.s9.launcher;

import java.util.ArrayList;

final class AddItemsRunnable
  implements Runnable
{
  @Override
  public final void run()
  {
    launcher.addItems(items, folders, animate);
  }
  
  AddItemsRunnable(Launcher l, ArrayList i, ArrayList f, boolean a)
  {
    launcher = l;
    items = i;
    folders = f;
    animate = a;
  }
  
  final boolean animate;
  final Launcher launcher;
  final ArrayList items;
  final ArrayList folders;
}
