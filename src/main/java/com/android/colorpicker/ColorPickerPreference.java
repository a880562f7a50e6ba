/*
 * A preference that lets the user pick a colour. A tap on the row calls a(), which builds a dialog
 * with an optional hex label, a four-column grid of the PALETTE swatches and an optional 0 to 255
 * opacity SeekBar. Each swatch view carries its colour as its tag and sends its click to
 * onClick(View). That method merges in the slider's alpha, offers the result to the change
 * listener and, if it is accepted, stores and persists it before closing the dialog. The fields
 * dialog and alphaBar are rebuilt on each a() call and read by the swatch click, and onBindView
 * draws the current colour in the row's widget frame.
 */
package com.android.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.colorpicker.ui.ColorSwatchDrawable;

/**
 * A colour setting: opens a palette of swatches (and, if asked, an opacity slider). The picked
 * colour goes to the change listener as an Integer and is stored as an int under the key.
 */
public class ColorPickerPreference extends android.preference.Preference implements View.OnClickListener {
    /**
     * Sixteen opaque colours, laid out four per row by the grid in a(); a swatch keeps its own
     * alpha only when no slider is shown.
     */
    static final int[] PALETTE = {
            0xFFFFFFFF, 0xFF9E9E9E, 0xFF000000, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0,
            0xFF3F51B5, 0xFF2196F3, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFFCDDC39,
            0xFFFFEB3B, 0xFFFF9800, 0xFF795548, 0xFF607D8B};

    /**
     * Starts as white until onSetInitialValue or a(int) sets it; also serves as the fallback when
     * the persisted int is read.
     */
    int color = Color.WHITE;
    boolean alphaSlider;
    boolean showHex;
    AlertDialog dialog;
    SeekBar alphaBar;

    public ColorPickerPreference(Context context) {
        super(context);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Whether the dialog shows the colour as a hex value.
     */
    public void b(boolean showHex) {
        this.showHex = showHex;
    }

    /**
     * Whether the dialog has an opacity slider.
     */
    public void a(boolean alphaSlider) {
        this.alphaSlider = alphaSlider;
    }

    /**
     * The colour the dialog starts from.
     */
    public void a(int color) {
        this.color = color;
    }

    /**
     * Opens the colour dialog.
     */
    public void a() {
        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels, e.g. 32 at density 2.0; a quarter of it pads each swatch.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        if (showHex) {
            TextView hex = new TextView(context);
            // Shows all eight hex digits with alpha first, so opaque red 0xFFF44336 prints as
            // #FFF44336.
            hex.setText(String.format("#%08X", color));
            content.addView(hex);
        }
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(4);
        for (int swatch : PALETTE) {
            ImageView view = new ImageView(context);
            view.setImageDrawable(new ColorSwatchDrawable(context.getResources(), swatch));
            // The tag is the only link from a tapped view back to its colour; onClick(View)
            // unboxes it.
            view.setTag(swatch);
            view.setPadding(pad / 4, pad / 4, pad / 4, pad / 4);
            view.setOnClickListener(this);
            grid.addView(view);
        }
        content.addView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Cleared so that a swatch click in a dialog without the slider does not read a slider
        // left from an earlier dialog.
        alphaBar = null;
        if (alphaSlider) {
            alphaBar = new SeekBar(context);
            alphaBar.setMax(255);
            // Starts at the current colour's alpha, so an opaque colour starts at 255.
            alphaBar.setProgress(Color.alpha(color));
            content.addView(alphaBar);
        }
        // There is only a cancel button, because a swatch tap picks the colour and closes the
        // dialog itself.
        dialog = new AlertDialog.Builder(context)
                .setTitle(getTitle())
                .setView(content)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    protected void onClick() {
        a();
    }

    /**
     * A tapped swatch, with the slider's opacity, becomes the colour if the listener accepts it.
     */
    @Override
    public void onClick(View view) {
        int picked = (Integer) view.getTag();
        if (alphaBar != null) {
            // Replaces the top byte with the slider value, so swatch 0xFF2196F3 with progress 128
            // gives 0x802196F3.
            picked = (picked & 0x00FFFFFF) | (alphaBar.getProgress() << 24);
        }
        // A listener that returns false leaves the colour and the stored value unchanged, but the
        // dialog still closes.
        if (callChangeListener(picked)) {
            color = picked;
            persistInt(picked);
            // Makes the row rebind, so onBindView draws the new swatch.
            notifyChanged();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ViewGroup frame = (ViewGroup) view.findViewById(android.R.id.widget_frame);
        if (frame != null) {
            // Cleared first because the row view may be bound again and would otherwise gain a
            // second swatch.
            frame.removeAllViews();
            ImageView swatch = new ImageView(getContext());
            swatch.setImageDrawable(new ColorSwatchDrawable(getContext().getResources(), color));
            frame.addView(swatch);
            frame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // An XML default that is missing falls back to white.
        return a.getInteger(index, Color.WHITE);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // Restoring reads the stored int and uses the current colour if none is stored; otherwise
        // the default becomes the colour and is stored at once.
        color = restorePersistedValue ? getPersistedInt(color) : (Integer) defaultValue;
        if (!restorePersistedValue) {
            persistInt(color);
        }
    }
}
