/*
 * Orders FolderInfo items by their whitespace-trimmed titles with the default locale's Collator;
 * passing any other object type throws ClassCastException at the cast.
 */
package com.s9.launcher;

import java.text.Collator;
import java.util.Comparator;

final class TitleComparator implements Comparator
{
  final AppsListView appList;

  TitleComparator(AppsListView appsListView)
  {
    this.appList = appsListView;
  }

  @Override
  public final int compare(Object left, Object right)
  {
    FolderInfo appInfoLeft = (FolderInfo)left;
    FolderInfo appInfoRight = (FolderInfo)right;
    return Collator.getInstance().compare(appInfoLeft.title.toString().trim(), appInfoRight.title.toString().trim());
  }
}
