/*
 * Orders ItemInfo objects by trimmed title through the given Collator, and falls back to the
 * AppInfo sortKey when two titles tie.
 */
package com.s9.launcher;

import com.s9.launcher.util.TextConverter;

import java.text.Collator;
import java.util.Comparator;

final class AppNameComparator
  implements Comparator
{
  @Override
  public final int compare(Object lhs, Object rhs)
  {
    // Both arguments must be ItemInfo with non-null titles. A title whose first character is not
    // an ASCII letter is first passed through TextConverter, so such titles sort by the converted
    // text.
    final ItemInfo lhsInfo = (ItemInfo) lhs;
    final ItemInfo rhsInfo = (ItemInfo) rhs;
    String lhsTitle = lhsInfo.title.toString().trim();
    if (lhsTitle.length() == 0)
    {
      lhsTitle = "";
    }
    else if (!lhsTitle.substring(0, 1).matches("[a-zA-Z]+"))
    {
      lhsTitle = TextConverter.getInstance().convert(lhsTitle);
    }
    String rhsTitle = rhsInfo.title.toString().trim();
    if (rhsTitle.length() == 0)
    {
      rhsTitle = "";
    }
    else if (!rhsTitle.substring(0, 1).matches("[a-zA-Z]+"))
    {
      rhsTitle = TextConverter.getInstance().convert(rhsTitle);
    }
    int result = collator.compare(lhsTitle, rhsTitle);
    // A tie casts both arguments to AppInfo, so equal titles need AppInfo arguments; the sortKey
    // comparison then breaks the tie.
    if (result == 0) {
      result = ((AppInfo)lhs).sortKey.compareTo(((AppInfo)rhs).sortKey);
    }
    return result;
  }
  
  AppNameComparator(DragHandleGroup l, Collator c)
  {
    group = l;
    collator = c;
  }
  
  final DragHandleGroup group;
  final Collator collator;
}
