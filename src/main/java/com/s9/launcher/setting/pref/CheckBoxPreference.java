/*
 * A checkbox preference drawn with a material Switch, kept in step with the preference's checked
 * state in both directions. onBindView attaches the switch and a shared CheckBoxSwitchListener,
 * fills the summary from the on, off or plain summary text, and applies any custom summary color.
 * A click asks the change listener first and marks clickInProgress, then flips the switch; the
 * switch listener writes the value back and clears the flag. The key pref_set_default_launcher
 * also gets a red title and summary unless its summary equals the application name.
 */
package com.s9.launcher.setting.pref;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.rey.material.widget.Switch;

public class CheckBoxPreference extends android.preference.CheckBoxPreference {
    /**
     * Set by onClick once the change listener has approved the value, so CheckBoxSwitchListener
     * does not ask it a second time; that listener clears it.
     */
    boolean clickInProgress;
    /**
     * Last bound switch, null until onBindView finds one; CheckBoxSwitchListener replaces it when
     * a different switch reports a change.
     */
    Switch switchView;
    private TextView summaryView;
    private int summaryColor = 0;
    private int defaultSummaryColor;

    /**
     * One listener instance, re-attached at every bind.
     */
    private final Switch.OnCheckedChangeListener switchListener = new CheckBoxSwitchListener(this);

    public CheckBoxPreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkBoxPreferenceStyle);
    }

    public CheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The widget layout must hold a Switch with id android.R.id.checkbox, since onBindView
        // casts that view to Switch.
        setWidgetLayoutResource(R.layout.preference_widget_switch);
    }

    public final void syncSwitch() {
        if (switchView != null) {
            switchView.setChecked(isChecked());
        }
    }

    @Override
    protected void onBindView(final View view) {
        super.onBindView(view);

        Switch sw = (Switch) view.findViewById(android.R.id.checkbox);
        if (sw != null) {
            // Detached first so that restoring the stored state does not run the listener and its
            // change-listener call.
            sw.setOnCheckedChangeListener(null);
            sw.setCheckedImmediately(isChecked());
            switchView = sw;
            switchView.setOnCheckedChangeListener(switchListener);
        }

        TextView summary = (TextView) view.findViewById(android.R.id.summary);
        if (summary != null) {
            boolean isChecked = isChecked();
            CharSequence summaryOn = getSummaryOn();
            CharSequence summaryOff = getSummaryOff();
            // Falls back to the plain summary, then hides the view: checked with empty on-text and
            // summary "X" shows "X", and with all three empty the view is set to GONE.
            boolean hide = true;
            if (isChecked && !TextUtils.isEmpty(summaryOn)) {
                summary.setText(summaryOn);
                hide = false;
            } else if (!isChecked && !TextUtils.isEmpty(summaryOff)) {
                summary.setText(summaryOff);
                hide = false;
            }
            if (hide) {
                CharSequence sum = getSummary();
                if (!TextUtils.isEmpty(sum)) {
                    summary.setText(sum);
                    hide = false;
                }
            }
            int newVis = hide ? View.GONE : View.VISIBLE;
            if (newVis != summary.getVisibility()) {
                summary.setVisibility(newVis);
            }
        }

        summaryView = (TextView) view.findViewById(android.R.id.summary);
        // Captured at every bind; this is the color resetSummaryColor restores.
        defaultSummaryColor = summaryView.getCurrentTextColor();
        if (summaryColor != 0 && summaryColor != defaultSummaryColor) {
            summaryView.setTextColor(summaryColor);
        }

        final TextView title_view = (TextView) view.findViewById(android.R.id.title);

        // The default launcher entry is highlighted in red unless this app is already the default
        if (title_view != null && TextUtils.equals(getKey(), "pref_set_default_launcher") && summaryView != null) {
            String sumString = summaryView.getText().toString();
            if (TextUtils.equals(getContext().getResources().getString(R.string.application_name), sumString)) {
                title_view.setTextColor(getContext().getResources().getColor(R.color.primary_text_default_material_light));
                summaryView.setTextColor(getContext().getResources().getColor(R.color.secondary_text_default_material_light));
            } else {
                title_view.setTextColor(Color.RED);
                summaryView.setTextColor(Color.RED);
            }
        }
    }

    @Override
    protected void onClick() {
        boolean newValue = !isChecked();
        clickInProgress = true;
        if (callChangeListener(newValue)) {
            // Changing the switch hands the value to CheckBoxSwitchListener; a switch with no
            // Handler is not attached to a window, so the value is also set directly.
            switchView.setChecked(newValue);
            if(switchView.getHandler() == null){
                setChecked(newValue);
            }
        } else {
            // Rejected: the flag is cleared and neither the switch nor the stored value changes.
            clickInProgress = false;
        }
    }

    /**
     * Overridden so CheckBoxSwitchListener, in this package, can call the otherwise protected
     * framework method.
     */
    @Override
    protected boolean callChangeListener(Object newValue) {
        return super.callChangeListener(newValue);
    }

    public final void setSummaryColor(int textColor) {
        if (summaryColor != textColor) {
            summaryColor = textColor;
        }
        if (summaryView != null) {
            summaryView.setTextColor(summaryColor);
        }
    }

    public final void resetSummaryColor() {
        // Before any bind the default is 0, so this also drops the custom color, and nothing is
        // reapplied at the next bind.
        summaryColor = defaultSummaryColor;

        if (summaryView != null && defaultSummaryColor != 0) {
            summaryView.setTextColor(summaryColor);
        }
    }

}
