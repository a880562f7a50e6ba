/*
 * Preference group that switches between showing its children inline and hiding them. A click
 * flips expanded and calls notifyHierarchyChanged; isOnSameScreenAsChildren reports expanded, and
 * onBindView shows an up or down arrow to match. On expanding, the bound row is reached through a
 * weak reference and its enclosing ListView is found. ScrollToPositionRunnable then scrolls to
 * that row 100 ms later.
 */
package com.s9.launcher.setting.pref;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.PreferenceGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.experience.galaxylauncher.s9edge.s9plus.R;

import java.lang.ref.WeakReference;

public class ExpandablePreferenceGroup extends PreferenceGroup {

    private boolean expanded;
    private boolean expandable;
    private WeakReference<View> viewRef;

    public ExpandablePreferenceGroup(Context context) {
        super(context, null);
        TypedArray attrs = context.obtainStyledAttributes(null, com.s9.launcher.R.styleable.ExpandablePreferenceGroup);
        // Index 0 of the styleable, defaulting to true when unset.
        expandable = attrs.getBoolean(0, true);
        attrs.recycle();

        setLayoutResource(R.layout.preference_expandable);
    }

    @Override
    protected boolean isOnSameScreenAsChildren() {
        return expanded;
    }

    @Override
    protected void onBindView(final View view) {
        // Weak, so the preference does not keep a recycled row view alive.
        viewRef = new WeakReference<>(view);
        super.onBindView(view);
        ImageView expander = (ImageView) view.findViewById(R.id.expander);

        if (expander != null) {
            expander.setImageResource(expanded ? R.drawable.ic_action_arrow_up : R.drawable.ic_action_arrow_down);
        }

    }

    @Override
    protected void onClick() {
        super.onClick();
        expanded = !expanded;
        notifyHierarchyChanged();

        if (expanded && viewRef != null) {
            // Find the enclosing list so the expanded group can be scrolled into view
            View parent = viewRef.get();
            ListView list = null;

            while (parent != null) {
                if (parent instanceof ListView) {
                    list = (ListView) parent;
                    break;
                }

                // Walks up until a ListView is found, or until the root's null parent ends the
                // loop.
                parent = (View) parent.getParent();
            }

            if (list != null) {
                int firstItem = list.getPositionForView(viewRef.get());
                // getPositionForView returns -1 when the view is not in the list; this clamps it
                // to 0.
                firstItem = Math.max(0, firstItem);
                list.postDelayed(new ScrollToPositionRunnable(this, list, firstItem), 100);
            }
        }
    }
}
