/*
 * Loads the four dock background values from the preferences and builds a dock preview from the
 * icons of the first launchable apps. A switch, five shape radio buttons, an opacity bar and a
 * colour swatch each update both the fields and the preview live. Each control's value is set
 * before its listener is attached, so loading fires no callbacks. onPause writes the fields back
 * and calls Launcher.notifyLayoutSettingsChanged.
 */
package com.s9.launcher.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.android.colorpicker.ColorPickerPreference;
import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.Launcher;
import com.s9.launcher.setting.preferences.PreferenceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dock background: on or off, shape (1 to 5), opacity and colour, shown on a preview of the dock.
 * The choice is stored when the screen goes away, and the running launcher's dock takes it up.
 */
public class DockBgSettingActivity extends Activity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {
    /**
     * The radio buttons get the ids 1 to this value, so a checked id is the shape number itself.
     */
    static final int SHAPE_COUNT = 5;

    /**
     * Working copies of the four settings; onPause stores exactly these.
     */
    int bgColor;
    int bgShape;
    int bgAlpha;
    boolean bgEnabled;
    ImageView bgColorPreview;
    DockPreview dockPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dock_bg_setting);
        bgEnabled = PreferenceUtils.isDockBackgroundEnabled(this);
        bgShape = PreferenceUtils.getDockBackgroundShape(this);
        bgAlpha = PreferenceUtils.getDockBackgroundAlpha(this);
        bgColor = PreferenceUtils.getDockBackgroundColor(this);

        // The stored value is a transparency in percent, drawn as the dock draws it (Hotseat.applyBackground).
        dockPreview = new DockPreview(this, bgShape, bgColor, (100 - bgAlpha) * 255 / 100);
        int count = PreferenceUtils.getDockIconsCount(this);
        // GridLayoutManager needs at least one column, so a dock count of 0 still lays out one.
        dockPreview.setLayoutManager(new GridLayoutManager(this, Math.max(1, count)));
        dockPreview.setAdapter(new DockPreviewAdapter(this, loadIcons(count)));
        ((ViewGroup) findViewById(R.id.dock_preview_container)).addView(dockPreview,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // INVISIBLE rather than GONE keeps the preview's space, so the screen does not jump when
        // the switch flips.
        dockPreview.setVisibility(bgEnabled ? View.VISIBLE : View.INVISIBLE);

        CompoundButton enable = (CompoundButton) findViewById(R.id.dock_bg_enable);
        enable.setChecked(bgEnabled);
        enable.setOnCheckedChangeListener(this);

        RadioGroup shapes = (RadioGroup) findViewById(R.id.dock_bg_shape);
        for (int shape = 1; shape <= SHAPE_COUNT; shape++) {
            RadioButton button = new RadioButton(this);
            button.setId(shape);
            button.setText(String.valueOf(shape));
            shapes.addView(button);
        }
        // A stored shape outside 1 to 5 matches no button and leaves none checked.
        shapes.check(bgShape);
        shapes.setOnCheckedChangeListener(this);

        SeekBar alpha = (SeekBar) findViewById(R.id.dock_bg_alpha);
        alpha.setMax(100);
        alpha.setProgress(bgAlpha);
        alpha.setOnSeekBarChangeListener(this);

        bgColorPreview = (ImageView) findViewById(R.id.dock_bg_color);
        bgColorPreview.setImageDrawable(new com.android.colorpicker.ui.ColorSwatchDrawable(getResources(), bgColor));
        bgColorPreview.setOnClickListener(this);
        findViewById(R.id.dock_bg_close).setOnClickListener(new DockBgCloseListener(this));
    }

    /**
     * Takes the first count launchable activities in the order the package manager returns them.
     * Icons are keyed by position and bounded to the system app icon size. With fewer apps than
     * count, the later positions get no icon.
     */
    private Map<Integer, Drawable> loadIcons(int count) {
        PackageManager pm = getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        int size = getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        Map<Integer, Drawable> icons = new HashMap<Integer, Drawable>();
        for (int i = 0; i < count && i < apps.size(); i++) {
            Drawable icon = apps.get(i).loadIcon(pm);
            icon.setBounds(0, 0, size, size);
            icons.put(i, icon);
        }
        return icons;
    }

    /**
     * The colour swatch opens the colour picker; DockBgColorListener takes the new colour.
     */
    @Override
    public void onClick(View v) {
        ColorPickerPreference picker = new ColorPickerPreference(this);
        picker.setKey("pref_dock_background_color");
        picker.b(false);
        picker.a(true);
        picker.a(bgColor);
        picker.setOnPreferenceChangeListener(new DockBgColorListener(this));
        picker.a();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Applied to the preview at once; nothing is saved until onPause.
        bgShape = checkedId;
        dockPreview.background.setShape(checkedId);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        bgEnabled = isChecked;
        dockPreview.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        bgAlpha = progress;
        // Uses the same percent-to-alpha conversion as onCreate; for example, progress 50 gives
        // 12750 / 100 = 127.
        dockPreview.background.setAlpha((100 - progress) * 255 / 100);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected void onPause() {
        // Runs whenever the screen leaves the foreground, so any way out saves the current choice.
        // The launcher is told only after all four writes.
        super.onPause();
        PreferenceUtils.setDockBackgroundEnabled(this, bgEnabled);
        PreferenceUtils.setDockBackgroundShape(this, bgShape);
        PreferenceUtils.setDockBackgroundAlpha(this, bgAlpha);
        PreferenceUtils.setDockBackgroundColor(this, bgColor);
        Launcher.notifyLayoutSettingsChanged(this);
    }

    /**
     * The dock preview: its icons over the chosen background shape.
     */
    static final class DockPreview extends RecyclerView {
        /**
         * One drawable serves as the view background and is changed in place by the shape, opacity
         * and colour controls.
         */
        final ShapeBackgroundDrawable background;

        DockPreview(Context context, int shape, int color, int alpha) {
            super(context);
            background = new ShapeBackgroundDrawable(context, shape, color, alpha, false);
            setBackgroundDrawable(background);
        }

        /**
         * Changes only the preview's fill; bgColor, which onPause stores, is kept separately.
         */
        void setBgColor(int color) {
            background.setFillColor(color);
        }
    }
}
