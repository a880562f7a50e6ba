/*
 * Adapter over ShortcutActivity's shortcut list. Each ShortcutEntry appears as a row with its
 * label, icon and primary marker. Rows are recycled through convertView, and each item id is its
 * position.
 */
package com.s9.launcher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class ShortcutAdapter extends BaseAdapter
{
    final ShortcutActivity activity;

    private ShortcutAdapter(ShortcutActivity shortcutactivity)
    {
        activity = shortcutactivity;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    ShortcutAdapter(ShortcutActivity shortcutactivity, byte byte0)
    {
        this(shortcutactivity);
    }

    @Override
    public final int getCount()
    {
        return activity.shortcuts.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return activity.shortcuts.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        View view1 = view;
        // A recycled row is reused as is; only a null convertView inflates a new layout.
        if (view1 == null)
        {
            view1 = LayoutInflater.from(activity).inflate(com.experience.galaxylauncher.s9edge.s9plus.R.layout.activity_shortcut_one, null);
        }
        // Any exception while binding is swallowed, so the row is returned showing whatever it
        // held before, whether fresh or recycled.
        try
        {
            ShortcutEntry shortcutentry = activity.shortcuts.get(i);
            ((TextView)view1.findViewById(com.experience.galaxylauncher.s9edge.s9plus.R.id.shortcutText)).setText(shortcutentry.labelRes);
            ((ImageView)view1.findViewById(com.experience.galaxylauncher.s9edge.s9plus.R.id.shortcutIcon)).setImageResource(shortcutentry.iconRes);
            ImageView primaryView = (ImageView)view1.findViewById(com.experience.galaxylauncher.s9edge.s9plus.R.id.list_prime);
            if (shortcutentry.primary)
            {
                primaryView.setVisibility(View.VISIBLE);
            } else
            {
                // The marker keeps its space, so rows with and without it
                // stay aligned.
                primaryView.setVisibility(View.INVISIBLE);
            }
        }
        catch (Exception exception) { }
        return view1;
    }
}
