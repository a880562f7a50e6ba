package com.s9.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.experience.galaxylauncher.s9edge.s9plus.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Result list of AppsSearchView. Its filter keeps the apps whose title contains the typed text,
 * ignoring case; tapping one launches it and closes the search.
 */
final class SearchResultsAdapter extends BaseAdapter implements Filterable, View.OnClickListener {
    final AppsSearchView view;
    private Filter filter;

    SearchResultsAdapter(AppsSearchView view) {
        this.view = view;
    }

    @Override
    public int getCount() {
        return view.results.size();
    }

    @Override
    public Object getItem(int position) {
        return view.results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BubbleTextView row = (BubbleTextView) (convertView != null ? convertView
                : view.inflater.inflate(R.layout.application, parent, false));
        AppInfo app = view.results.get(position);
        row.setIconAndTitle(app.iconBitmap, String.valueOf(app.title));
        row.setTag(app);
        row.setOnClickListener(this);
        return row;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof AppInfo && ((AppInfo) tag).intent != null) {
            view.context.startActivity(((AppInfo) tag).intent);
            AppsSearchView.closeSearch(view);
        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    String text = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
                    ArrayList<AppInfo> matches = new ArrayList<AppInfo>();
                    if (text.length() > 0) {
                        synchronized (view.lock) {
                            for (AppInfo app : view.sortedApps) {
                                if (app.title != null && app.title.toString().toLowerCase(Locale.getDefault()).contains(text)) {
                                    matches.add(app);
                                }
                            }
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = matches;
                    results.count = matches.size();
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    view.results.clear();
                    view.results.addAll((ArrayList<AppInfo>) results.values);
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }
}
