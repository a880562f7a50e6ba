/*
 * Horizontal strip of ThemeTabItem children used as a tab bar. addTab appends a fixed-width item
 * wired to a click listener, and selectItem marks the child at one position as selected and all
 * the others as unselected.
 */
package com.s9.launcher.theme.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.experience.galaxylauncher.s9edge.s9plus.R;

public class ThemeTab extends LinearLayout {
    
    private Context context;
    
    public ThemeTab(Context context) {
        super(context);
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
    }
    
    public ThemeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
    }
    
    /**
     * The index is a child position, not the id passed to addTab; an index out of range leaves
     * every child unselected.
     */
    public final void selectItem(int selectedIndex) {
        View child;
        for (int i = 0; i < this.getChildCount(); i++) {
            child = this.getChildAt(i);
            if (i == selectedIndex) {
                child.setSelected(true);
            } else {
                child.setSelected(false);
            }
        }
    }

    public final void addTab(int id, String title, View.OnClickListener listener) {
        ThemeTabItem tab = new ThemeTabItem(context, id, title);
        tab.setOnClickListener(listener);
        // The width comes from theme_indicator_width, so tabs keep a fixed size instead of
        // stretching across the bar.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.theme_indicator_width), LinearLayout.LayoutParams.WRAP_CONTENT);
        this.addView(tab, lp);
    }
    
}
