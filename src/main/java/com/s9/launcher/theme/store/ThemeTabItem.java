/*
 * Single tab of the ThemeTab bar, inflated from theme_tab_item with a text label and an image
 * whose background is a line drawable. It reports the id given at construction as its view id, and
 * setSelected recolors the label and the line: the primary color when selected, greys otherwise.
 */
package com.s9.launcher.theme.store;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;

public class ThemeTabItem extends FrameLayout {
    
    private TextView label;
    private ImageView icon;
    private int itemId;
    private String title;
    private Context context;
    
    public ThemeTabItem(Context context, int itemId, String title) {
        super(context);
        this.context = context;
        this.itemId = itemId;
        this.title = title;
        initView();
    }

    /**
     * The layout constructors leave title null and itemId 0, so the label shows no text and getId
     * returns 0.
     */
    public ThemeTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ThemeTabItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching the inflated layout to this view makes its children part of the view, so the
        // findViewById calls below find them.
        inflater.inflate(R.layout.theme_tab_item, this, true);
        label = (TextView) findViewById(R.id.textview);
        label.setText(title);
        icon = (ImageView) findViewById(R.id.imageview);
    }
    
    /**
     * Clears any earlier filter, then multiplies the line's colors by srcColor, so white areas
     * take exactly that color.
     */
    private static void tintBackground(ImageView img, int srcColor){
        Drawable background = img.getBackground();
        background.clearColorFilter();
        background.setColorFilter(srcColor, PorterDuff.Mode.MULTIPLY);
    }
    
    /**
     * Returns itemId in place of any id set by a layout or by setId.
     */
    @Override
    public int getId() {
        return itemId;
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            int color = getResources().getColor(R.color.colorPrimary);
            label.setTextColor(color);
            // The line drawable is set again before tinting, so the tint applies to the current
            // background.
            icon.setBackgroundResource(R.drawable.tab_item_line);
            tintBackground(icon, color);
        } else {
            label.setTextColor(0xFF9A9A9A);
            icon.setBackgroundResource(R.drawable.tab_item_line);
            tintBackground(icon, 0xFFd7d7d7);
        }
    }
    
}
