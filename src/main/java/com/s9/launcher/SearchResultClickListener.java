/*
 * Search result click listener: it reads the clicked view's tag as an AppInfo and has the launcher
 * start that intent. It does nothing when the intent is null.
 */
package com.s9.launcher;

import android.view.View;
import android.widget.AdapterView;

final class SearchResultClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final TNineAppSearch search;

    SearchResultClickListener(TNineAppSearch tnineappsearch)
    {
        search = tnineappsearch;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        if (((AppInfo)view.getTag()).intent != null)
        {
            search.launcher.startActivity(((AppInfo)view.getTag()).intent);
        }
    }
}
