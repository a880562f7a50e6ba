/*
 * Draws a preference row that cannot be clicked and shows a top border and a bottom border, each
 * of which can be turned off in XML, so that a group of preferences looks framed like a card. The
 * constructor reads both flags once, and getView applies them each time the row is built or
 * recycled.
 */
package com.s9.launcher.setting.sub;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.experience.galaxylauncher.s9edge.s9plus.R;

/**
 * Styles a list with a top and bottom border for the card list style off the PreferenceScreen
 */
public class CardPreferenceBorder extends Preference {

    private boolean topVisible;
    private boolean bottomVisible;

    public CardPreferenceBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, com.s9.launcher.R.styleable.CardPreferenceBorder);
        // Index 1 sets the top flag and index 0 sets the bottom flag. Both default to true, so a
        // border shows unless the XML turns it off.
        topVisible = ta.getBoolean(1, true);
        bottomVisible = ta.getBoolean(0, true);
        ta.recycle();
        setLayoutResource(com.experience.galaxylauncher.s9edge.s9plus.R.layout.preference_card_border);
        setEnabled(false);
        setSelectable(false);
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        View labelContainer = super.getView(convertView, parent);
        // INVISIBLE is used instead of GONE, so a hidden border still takes up its space in the
        // row.
        labelContainer.findViewById(com.experience.galaxylauncher.s9edge.s9plus.R.id.top).setVisibility(topVisible ? View.VISIBLE : View.INVISIBLE);
        labelContainer.findViewById(com.experience.galaxylauncher.s9edge.s9plus.R.id.bottom).setVisibility(bottomVisible ? View.VISIBLE : View.INVISIBLE);
        return labelContainer;
    }
}
