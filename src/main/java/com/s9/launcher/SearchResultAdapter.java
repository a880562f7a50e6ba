/*
 * List adapter for TNineAppSearch results: it holds the current AppInfo list and builds a
 * BubbleTextView row for each item. Rows are cached by position in a map rather than reused
 * through convertView. Every call rebinds the row to the item now at that position.
 */
package com.s9.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

final class SearchResultAdapter extends BaseAdapter
{
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<AppInfo> items;
    final TNineAppSearch search;
    private HashMap<Integer, AppViewHolder> viewCache;

    public SearchResultAdapter(TNineAppSearch tnineappsearch, Context context1)
    {
        super();
        items = new ArrayList<>();
        search = tnineappsearch;
        context = context1;
        inflater = LayoutInflater.from(context);
        viewCache = new HashMap<>();
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        AppViewHolder holder;
        // A cache hit reuses the holder's view; a miss inflates a row, records it with its item's
        // intent, and stores it under this position.
        if (viewCache.containsKey(Integer.valueOf(i)) && viewCache.get(Integer.valueOf(i)) != null)
        {
            holder = viewCache.get(Integer.valueOf(i));
            view = holder.textView;
        } else
        {
            view = inflater.inflate(com.experience.galaxylauncher.s9edge.s9plus.R.layout.application, null);
            holder = new AppViewHolder(search);
            holder.textView = (BubbleTextView)view;
            holder.textView.applyFromAppInfo(items.get(i));
            holder.intent = items.get(i).intent;
            viewCache.put(Integer.valueOf(i), holder);
        }
        // Rebinding on every call keeps a cached row in step with the items after setItems swaps
        // the list.
        holder.textView.applyFromAppInfo(items.get(i));
        holder.textView.setFocusable(false);
        return view;
    }

    /**
     * Replaces the list reference without notifying observers; the list shows the new items only
     * after notifyDataSetChanged is called.
     */
    public final void setItems(ArrayList<AppInfo> arraylist)
    {
        items = arraylist;
    }
}
