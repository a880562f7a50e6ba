/*
 * Lets callers place any preview view inside the row's widget frame, and tells a listener each
 * time the row view is built. onBindView saves the bound row, and setPreviewView works only on
 * that saved view. A call made before the row has been bound, or on a row layout with no widget
 * frame, does nothing.
 */
package com.s9.launcher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.experience.galaxylauncher.s9edge.s9plus.R;

public class CustomPreference extends Preference {

    /**
     * Holds the last view passed to onBindView. It stays null until the row is bound for the first
     * time.
     */
    private View boundView;

    private PreviewListener previewListener;

	public CustomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setPreviewView(View view) {
        if (boundView == null) {
            return;
        }
        ViewGroup widgetFrame = (ViewGroup) boundView.findViewById(android.R.id.widget_frame);
        if (widgetFrame == null) {
            return;
        }
        widgetFrame.setVisibility(View.VISIBLE);
        int width = getContext().getResources().getDimensionPixelOffset(
                com.experience.galaxylauncher.s9edge.s9plus.R.dimen.icon_list_preference_preview_width);
        // The preview is square: the same dimension is used for both width and height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, width);
        int count = widgetFrame.getChildCount();
        // Any earlier preview is removed first, so repeated calls replace the preview instead of
        // stacking views.
        if (count > 0) {
            widgetFrame.removeViews(0, count);
        }
        widgetFrame.addView(view, params);
    }
    
    
    public final void setPreviewListener(PreviewListener listener) {
        previewListener = listener;
    }
    
    @Override
    public View getView(final View convertView, final ViewGroup parent) {
        View view = super.getView(convertView, parent);
        // The listener runs after super.getView has built and bound the row, so boundView is
        // already set when the listener is called.
        if (previewListener != null) {
            previewListener.onPreviewRendered();
        }
        return view;
    }
    
    @Override
    protected void onBindView(View v) {
        boundView = v;
        super.onBindView(v);
    }
}
