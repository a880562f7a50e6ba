/*
 * Builds the folder settings screen from R.xml.preference_folder and wires listeners for grid
 * size, icon scale, text size, folder style and preview background. It also applies the pro layout
 * to icon scale when the host is not prime. The static helpers build dialogs the same way as in
 * the drawer fragment, using the folder values from gridInfo and PreferenceUtils. onActivityResult
 * runs a two-step image flow. A pick result (request 1) opens a crop activity that writes temp.png
 * into the primary directory. The crop result (request 2) loads that file, processes it, saves it
 * to both directories and sets iconChanged.
 */
package com.s9.launcher.setting.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.provider.MediaStore;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.colorpicker.ColorPickerPreference;
import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.Utilities;
import com.s9.launcher.dialog.DialogBuilder;
import com.s9.launcher.setting.pref.SettingsActivity;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.setting.sub.IconListPreference;
import com.s9.launcher.setting.sub.IconListPreference2;
import com.s9.launcher.util.BitmapLoader;
import com.s9.launcher.util.ImageFileUtils;

import java.io.File;
import java.io.IOException;

public class FolderPreFragment extends BaseSettingsListFragment {

    static final String TAG = FolderPreFragment.class.getName();

    Preference maxGridSizePref;

    ColorPickerPreference backgroundColorPref;

    private IconListPreference2 previewBackgroundPref;

    Preference iconScalePref;
    Preference textSizePref;

    private IconListPreference stylePref;
    /**
     * iconChanged becomes true once a cropped image is saved without an IOException, and
     * resetIconChanged clears it.
     */
    boolean iconChanged;
    /**
     * These values match the case labels in onActivityResult. The crop step is launched with
     * cropRequestCode, so its result arrives as case 2.
     */
    private final int pickRequestCode = 1;
    private final int cropRequestCode = 2;

    /**
     * Folder grids allow 2–10 rows but only 1–5 columns. The pickers start at the current
     * gridInfo.folderMaxRows and folderMaxColumns.
     */
    static void showMaxGridSizeDialog(FolderPreFragment fragment, Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
        NumberPicker rowPicker = (NumberPicker) view.findViewById(R.id.picker1);
        rowPicker.setMaxValue(10);
        rowPicker.setMinValue(2);
        rowPicker.setValue(fragment.gridInfo.folderMaxRows);
        ((TextView) view.findViewById(R.id.title1)).setText(R.string.row);
        NumberPicker columnPicker = (NumberPicker) view.findViewById(R.id.picker2);
        columnPicker.setMaxValue(5);
        columnPicker.setMinValue(1);
        columnPicker.setValue(fragment.gridInfo.folderMaxColumns);
        ((TextView) view.findViewById(R.id.title2)).setText(R.string.column);
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(R.string.pref_max_folder_grid_size_title).setView(view)
                .setPositiveButton(R.string.confirm,
                        new FolderGridSizeConfirmListener(fragment, rowPicker, columnPicker, activity, builder))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Unlike the drawer version, this helper does not compare the preference against a field. It
     * always shows the dialog. The bar is offset by 50, so a stored 0.8 shows "80%" with progress
     * 30.
     */
    static void showIconScaleDialog(FolderPreFragment fragment, Activity activity, Preference preference) {
        View view = activity.getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        TextView valueView = (TextView) view.findViewById(R.id.drawerIconSizetextView);
        int val = (int) (PreferenceUtils.getFolderIconScale(activity) * 100.0F);
        valueView.setText(val + "%");
        // the seek bar starts at 50%
        seekBar.setProgress(val - 50);
        seekBar.setOnSeekBarChangeListener(new FolderIconScaleSeekListener(fragment, valueView));
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(R.string.pref_icon_scale_title).setView(view)
                .setPositiveButton(R.string.confirm,
                        new FolderIconScaleConfirmListener(fragment, activity, seekBar, preference, builder))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * This clears the flag and always returns false, whatever the flag held before.
     */
    static boolean resetIconChanged(FolderPreFragment fragment) {
        fragment.iconChanged = false;
        return false;
    }

    /**
     * This works like the drawer text-size dialog, with a maximum of 150 and no offset, but reads
     * and passes the folder text size.
     */
    static void showTextSizeDialog(FolderPreFragment fragment, Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        TextView valueView = (TextView) view.findViewById(R.id.drawerIconSizetextView);
        ((TextView) view.findViewById(R.id.drawerIconSizetextHint)).setText(R.string.pref_text_size_hint);
        seekBar.setMax(150);
        int val = (int) (PreferenceUtils.getFolderTextSize(activity) * 100.0F);
        valueView.setText(val + "%");
        seekBar.setProgress(val);
        seekBar.setOnSeekBarChangeListener(new FolderTextSizeSeekListener(fragment, valueView));
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(R.string.pref_desktop_text_size_title).setView(view)
                .setPositiveButton(R.string.confirm,
                        new FolderTextSizeConfirmListener(fragment, activity, seekBar, builder))
                .setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, or that come with null data, are ignored in both steps,
        // including the crop step.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    Uri uri = data.getData();

                    // Crop aspect ratio and output size come from this drawable's intrinsic width
                    // and height, so the cropped image matches its dimensions.
                    Drawable icon = getResources().getDrawable(R.drawable.portal_ring_inner_holo_dark);
                    int iconWidth = icon.getIntrinsicWidth();
                    int iconHeight = icon.getIntrinsicHeight();
                    // The crop activity reads these extras. "crop" turns cropping on, aspectX/Y
                    // fix the frame ratio, outputX/Y set the result size, and "scale" allows
                    // resizing.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("crop", "true");// 可裁剪
                    // 裁剪框的比例
                    intent.putExtra("aspectX", iconWidth);
                    intent.putExtra("aspectY", iconHeight);
                    // 裁剪后输出图片的尺寸大小
                    intent.putExtra("outputX", iconWidth);
                    intent.putExtra("outputY", iconHeight);

                    intent.putExtra("scale", true);
                    File outFile;
                    // temp.png and its parent directories are created ahead of time. If creating
                    // them throws an IOException, the trace is printed and the crop is still
                    // launched.
                    outFile = new File(ImageFileUtils.getPrimaryDir(), "temp.png");

                    if (!outFile.exists()) {
                        try {
                            if (!outFile.getParentFile().exists()) {
                                outFile.getParentFile().mkdirs();
                            }
                            outFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Because return-data is false, the crop activity writes to this file URI
                    // instead of returning the image in the result Intent.
                    Uri outFileUri = android.net.Uri.fromFile(outFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outFileUri);

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outFileUri);
                    intent.putExtra("return-data", false);// 是否将数据保留在Bitmap中返回
                    Utilities.startActivitySafely(getActivity(), intent, cropRequestCode);
                    break;
                case 2:
                    // Here the drawable's size only limits the bitmap loaded from temp.png. The
                    // primary directory is tried first and the secondary directory is the
                    // fallback.
                    icon = getResources().getDrawable(R.drawable.portal_ring_inner_holo_dark);
                    iconWidth = icon.getIntrinsicWidth();
                    iconHeight = icon.getIntrinsicHeight();
                    Bitmap bitmap = ImageFileUtils.loadBitmap(ImageFileUtils.getPrimaryDir() + "/temp.png", iconWidth,
                            iconHeight);
                    if (bitmap == null) {
                        bitmap = ImageFileUtils.loadBitmap(ImageFileUtils.getSecondaryDir() + "/temp.png", iconWidth,
                                iconHeight);
                    }
                    if (bitmap != null) {
                        // The processed image is written to both directories. iconChanged is set
                        // only if neither save throws, and if the first save fails, the second is
                        // skipped.
                        Bitmap outBitmap = BitmapLoader.processBitmap(bitmap);
                        try {
                            ImageFileUtils.saveBitmap(outBitmap, ImageFileUtils.getPrimaryDir() + "/temp.png");
                            ImageFileUtils.saveBitmap(outBitmap, ImageFileUtils.getSecondaryDir() + "/temp.png");
                            iconChanged = true;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Both bitmaps are recycled once saving is done, whether or not the save
                        // succeeded. A bitmap is never recycled twice.
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        if (!outBitmap.isRecycled()) {
                            outBitmap.recycle();
                        }
                    }
                    break;
            }

        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The XML must be inflated before any of the findPreference lookups below.
        addPreferencesFromResource(R.xml.preference_folder);

        maxGridSizePref = findPreference("pref_max_folder_grid_size");
        if (maxGridSizePref != null) {
            maxGridSizePref.setOnPreferenceClickListener(new FolderGridSizeClickListener(this));
        }

        // backgroundColorPref gets no listener of its own. It is read below and enabled or
        // disabled according to the folder style.
        backgroundColorPref = (ColorPickerPreference) findPreference("pref_folder_background_color");
        previewBackgroundPref = (IconListPreference2) findPreference("pref_key_folder_preview_background");
        if (previewBackgroundPref != null) {
            previewBackgroundPref.setOnPreferenceChangeListener(new FolderPreviewBackgroundChangeListener(this));
        }

        iconScalePref = findPreference("pref_folder_icon_scale");
        if (iconScalePref != null) {
            int val = (int)(PreferenceUtils.getFolderIconScale(hostActivity) * 100);
            iconScalePref.setSummary(val + "%");
            iconScalePref.setOnPreferenceClickListener(new FolderIconScaleClickListener(this));
        }

        // 变身字体大小
        textSizePref = findPreference("pref_folder_text_size");
        if (textSizePref != null) {
            int val = (int)(PreferenceUtils.getFolderTextSize(hostActivity) * 100);
            textSizePref.setSummary(val + "%");
            textSizePref.setOnPreferenceClickListener(new FolderTextSizeClickListener(this));
        }

        // The animation preference is passed to the style listener, which lets a style change
        // affect it.
        Preference animationPref = findPreference("pref_folder_transition_animation");
        stylePref = (IconListPreference) findPreference("pref_folder_style");
        if (stylePref != null) {
            stylePref.setOnPreferenceChangeListener(new FolderStyleChangeListener(this, animationPref));
            // A non-native folder style disables both the animation and background-colour entries.
            // Neither is null-checked, so both keys must exist whenever pref_folder_style does.
            if (PreferenceUtils.isFolderStyleNonNative(hostActivity)) {
                animationPref.setEnabled(false);
                backgroundColorPref.setEnabled(false);
            }
        }

        Activity activity = getActivity();
        if (activity != null) {
            // The cast requires the host activity to be a SettingsActivity. Non-prime users see
            // icon scale with the pro layout and marking.
            if (!((SettingsActivity)activity).isPrime() && iconScalePref != null) {
                iconScalePref.setLayoutResource(R.layout.preference_layout_pro);
                com.s9.launcher.setting.pref.SettingsActivity.markProPreference(activity, iconScalePref);
            }
        }
    }
}
