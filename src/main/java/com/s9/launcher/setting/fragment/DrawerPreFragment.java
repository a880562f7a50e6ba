/*
 * Builds the app-drawer settings screen from R.xml.preference_drawer, looks up each preference by
 * key, and attaches a separate listener object to each one; every listener is given this fragment.
 * Summaries are filled in from PreferenceUtils and from the inherited gridInfo when the screen is
 * created. The static show...Dialog helpers inflate a seek-bar or two-picker layout, preset it
 * from the stored value, and give the widgets and the builder to a confirm listener, which reads
 * the chosen values only when the button is pressed. The package-private preference fields are set
 * in onCreate, and the helpers compare against them or read them, so onCreate must run before any
 * dialog is opened.
 */
package com.s9.launcher.setting.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.colorpicker.ColorPickerPreference;
import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.HideAppsShowActivity;
import com.s9.launcher.Utilities;
import com.s9.launcher.dialog.DialogBuilder;
import com.s9.launcher.setting.pref.CheckBoxPreference;
import com.s9.launcher.setting.pref.SettingsActivity;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.setting.sub.IconListPreference;

public class DrawerPreFragment extends BaseSettingsListFragment {

	static final String TAG = DrawerPreFragment.class.getName();

	/**
	 * These preference fields stay null until onCreate runs, and they remain null if
	 * preference_drawer has no matching key.
	 */
	CheckBoxPreference showPagesAsCardsPref;
	Preference iconBgTransparentPref = null;
	Preference textSizePref = null;
	Preference iconScalePref = null;
	Preference gridSizePref = null;
	private Preference hideAppsPref = null;
	Preference landscapeGridSizePref = null;
	IconListPreference transitionEffectPref = null;
	private CheckBoxPreference quickAZBarPref = null;
	private Preference foldersPref = null;
	private Preference groupPref = null;
	IconListPreference transitionAnimationPref = null;
	ColorPickerPreference iconLabelColorPref = null;
	ColorPickerPreference cardColorPref = null;
	private Preference spareFieldPref = null;

	public DrawerPreFragment() {
		super();
	}

	/**
	 * The activity that is passed in starts the hide-apps screen with request code 1001, which
	 * lets a result handler tell this launch apart from others.
	 */
	public static void openHideAppsActivity(Activity activity) {
		HideAppsShowActivity.launch(activity, 1001);
	}

	/**
	 * Rows can range from 2 to 10 and columns from 2 to 20, and the pickers start at
	 * gridInfo.drawerRows and drawerColumns. Each maximum is set before its minimum.
	 */
	static void showGridSizeDialog(DrawerPreFragment fragment, Activity activity) {
		View view = activity.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
		NumberPicker rowPicker = (NumberPicker) view.findViewById(R.id.picker1);
		rowPicker.setMaxValue(10);
		rowPicker.setMinValue(2);
		rowPicker.setValue(fragment.gridInfo.drawerRows);
		((TextView) view.findViewById(R.id.title1)).setText(R.string.row);
		NumberPicker columnPicker = (NumberPicker) view.findViewById(R.id.picker2);
		columnPicker.setMaxValue(20);
		columnPicker.setMinValue(2);
		columnPicker.setValue(fragment.gridInfo.drawerColumns);
		((TextView) view.findViewById(R.id.title2)).setText(R.string.column);
		DialogBuilder builder = new DialogBuilder(fragment.getActivity());
		// The confirm listener is handed the pickers themselves, not their current values, so it
		// reads whatever the user has chosen at the moment confirm is pressed.
		builder.setTitle(R.string.pref_drawer_portrait_grid_size_title).setView(view)
				.setPositiveButton(R.string.confirm,
						new DrawerGridSizeConfirmListener(fragment, rowPicker, columnPicker, activity, builder))
				.setNegativeButton(R.string.cancel, null).show();
	}

	/**
	 * The dialog opens only when the preference passed in is this fragment's iconScalePref. For
	 * any other preference the method returns without showing anything.
	 */
	static void showIconScaleDialog(DrawerPreFragment fragment, Activity activity, Preference preference) {
		View view = activity.getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
		SeekBar seekBar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
		TextView valueView = (TextView) view.findViewById(R.id.drawerIconSizetextView);
		if (preference == fragment.iconScalePref) {
			// The stored scale is a float factor. For example, 1.2 becomes 120, the label shows
			// "120%", and the progress is set to 70 because the bar is offset by 50. The int cast
			// truncates toward zero.
			int val = (int) (PreferenceUtils.getDrawerIconScale(activity) * 100.0F);
			valueView.setText(val + "%");
			// the seek bar starts at 50%
			seekBar.setProgress(val - 50);
			seekBar.setOnSeekBarChangeListener(new DrawerIconScaleSeekListener(fragment, valueView));
			DialogBuilder builder = new DialogBuilder(activity);
			builder.setTitle(R.string.pref_icon_scale_title).setView(view)
					.setPositiveButton(R.string.confirm,
							new DrawerIconScaleConfirmListener(fragment, preference, activity, seekBar, builder))
					.setNegativeButton(R.string.cancel, null).show();
		}
	}

	/**
	 * This is the same dialog as the portrait grid size, but it reads and passes the landscape row
	 * and column values.
	 */
	static void showLandscapeGridSizeDialog(DrawerPreFragment fragment, Activity activity) {
		View view = activity.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
		NumberPicker rowPicker = (NumberPicker) view.findViewById(R.id.picker1);
		rowPicker.setMaxValue(10);
		rowPicker.setMinValue(2);
		rowPicker.setValue(fragment.gridInfo.drawerLandscapeRows);
		((TextView) view.findViewById(R.id.title1)).setText(R.string.row);
		NumberPicker columnPicker = (NumberPicker) view.findViewById(R.id.picker2);
		columnPicker.setMaxValue(20);
		columnPicker.setMinValue(2);
		columnPicker.setValue(fragment.gridInfo.drawerLandscapeColumns);
		((TextView) view.findViewById(R.id.title2)).setText(R.string.column);
		DialogBuilder builder = new DialogBuilder(fragment.getActivity());
		builder.setTitle(R.string.pref_drawer_landscape_grid_size_title).setView(view)
				.setPositiveButton(R.string.confirm,
						new DrawerLandscapeGridSizeConfirmListener(fragment, rowPicker, columnPicker, activity, builder))
				.setNegativeButton(R.string.cancel, null).show();
	}

	/**
	 * Progress shows opacity rather than the stored transparency value (0–255). For example, a
	 * stored value of 51 gives progress 204, and 204*100/255 shows as "80%"; integer division
	 * drops any fraction.
	 */
	static void showIconBgTransparentDialog(DrawerPreFragment fragment, Activity activity) {
		View view = activity.getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
		SeekBar seekBar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
		TextView valueView = (TextView) view.findViewById(R.id.drawerIconSizetextView);
		seekBar.setMax(255);
		seekBar.setProgress(255 - PreferenceUtils.getIconBgTransparent(activity));
		valueView.setText(seekBar.getProgress() * 100 / 255 + "%");
		seekBar.setOnSeekBarChangeListener(new IconBgTransparentSeekListener(fragment, valueView));
		DialogBuilder builder = new DialogBuilder(activity);
		builder.setTitle(R.string.pref_iconbg_transparent_title).setView(view)
				.setPositiveButton(R.string.confirm,
						new IconBgTransparentConfirmListener(fragment, activity, seekBar, builder))
				.setNegativeButton(R.string.cancel, null).show();
	}

	/**
	 * Unlike icon scale, this bar has no offset, and its maximum is 150. A stored size of 0.9
	 * shows "90%" with progress 90.
	 */
	static void showTextSizeDialog(DrawerPreFragment fragment, Activity activity) {
		View view = activity.getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
		SeekBar seekBar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
		TextView valueView = (TextView) view.findViewById(R.id.drawerIconSizetextView);
		((TextView) view.findViewById(R.id.drawerIconSizetextHint)).setText(R.string.pref_text_size_hint);
		seekBar.setMax(150);
		int val = (int) (PreferenceUtils.getDrawerTextSize(activity) * 100.0F);
		valueView.setText(val + "%");
		seekBar.setProgress(val);
		seekBar.setOnSeekBarChangeListener(new DrawerTextSizeSeekListener(fragment, valueView));
		DialogBuilder builder = new DialogBuilder(activity);
		builder.setTitle(R.string.pref_desktop_text_size_title).setView(view)
				.setPositiveButton(R.string.confirm,
						new DrawerTextSizeConfirmListener(fragment, activity, seekBar, builder))
				.setNegativeButton(R.string.cancel, null).show();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// This logs at error level with a fixed tag every time the fragment is created.
		Log.e("LONGLauncher", "logg: 1");
		super.onCreate(savedInstanceState);

		// The XML must be inflated first, or every findPreference call below returns null.
		addPreferencesFromResource(R.xml.preference_drawer);

		// Each lookup is null-checked before its listener is attached. Lookups used later without
		// a check make those keys required in the XML.
		gridSizePref = findPreference("pref_drawer_grid_size");
		if (gridSizePref != null) {
			gridSizePref.setOnPreferenceClickListener(new DrawerGridSizeClickListener(this));
		}

		landscapeGridSizePref = findPreference("pref_drawer_landscape_grid_size");
		if (landscapeGridSizePref != null) {
			landscapeGridSizePref.setOnPreferenceClickListener(new DrawerLandscapeGridSizeClickListener(this));

		}

		// transitionEffectPref gets no listener here. It is used only in the compact-mode branch
		// at the end of this method.
		transitionEffectPref = (IconListPreference) findPreference("pref_drawer_transition_effect");
		quickAZBarPref = (CheckBoxPreference) findPreference("pref_drawer_enable_quick_A_Z_bar");
		if (quickAZBarPref != null) {
			quickAZBarPref.setOnPreferenceChangeListener(new QuickAZBarChangeListener(this));
		}

		// 应用推荐
		Preference suggestionPref = findPreference("pref_drawer_enable_app_suggestions");
		if (suggestionPref != null) {
			suggestionPref.setOnPreferenceChangeListener(new AppSuggestionsChangeListener(this));
		}

		// 应用排序方式
		Preference sortMode = findPreference("pref_apps_sort_new_second");
		if (sortMode != null) {
			sortMode.setOnPreferenceChangeListener(new AppsSortChangeListener(this));
		}

		foldersPref = findPreference("pref_drawer_folders");
		if (foldersPref != null) {
			foldersPref.setOnPreferenceClickListener(new DrawerFoldersClickListener(this));
		}

		hideAppsPref = findPreference("pref_hide_apps");
		if (hideAppsPref != null) {
			hideAppsPref.setOnPreferenceClickListener(new HideAppsClickListener(this));
		}

		iconBgTransparentPref = findPreference("pref_iconbg_transparent");
		if (iconBgTransparentPref != null) {
			// This uses the same opacity formula as showIconBgTransparentDialog, so the summary
			// and the dialog label agree.
			iconBgTransparentPref.setSummary((255 - PreferenceUtils.getIconBgTransparent(hostActivity)) * 100 / 255 + "%");
			iconBgTransparentPref.setOnPreferenceClickListener(new IconBgTransparentClickListener(this));
		}
		// The summary text comes from the stored slide orientation. The preference is kept only in
		// a local variable, so nothing else in this class refers to it.
		IconListPreference slideOrientationPreference = (IconListPreference)findPreference("pref_drawer_slide_orientation");
		if(slideOrientationPreference != null) {
			slideOrientationPreference.setSummary(
					com.s9.launcher.util.SummaryUtils.getSlideOrientationSummary(hostActivity,
							PreferenceUtils.getDrawerSlideOrientation(hostActivity)));
			slideOrientationPreference.setOnPreferenceChangeListener(new DrawerSlideOrientationChangeListener(this));
		}

		cardColorPref = (ColorPickerPreference) findPreference("pref_drawer_card_color");
		if (cardColorPref != null) {
			// Card colour is disabled only when the stored transition animation is exactly "Zoom".
			// TextUtils.equals returns false for a null value, so a missing setting leaves the
			// preference enabled.
			if (TextUtils.equals(PreferenceUtils.getDrawerTransitionAnimation(getActivity()), "Zoom")) {
				cardColorPref.setEnabled(false);
			} else {
				cardColorPref.setEnabled(true);
			}
		}

		transitionAnimationPref = (IconListPreference) findPreference("pref_drawer_transition_animation");
		if (transitionAnimationPref != null) {
			transitionAnimationPref.setOnPreferenceChangeListener(new DrawerTransitionAnimationChangeListener(this));
		}

		// The label colour preference is stored in a field, but no listener is attached here.
		iconLabelColorPref = (ColorPickerPreference) findPreference("pref_drawer_icon_label_color");

		showPagesAsCardsPref = (CheckBoxPreference) findPreference("pref_drawer_show_pages_as_cards");
		if (showPagesAsCardsPref != null) {
			showPagesAsCardsPref.setOnPreferenceClickListener(new ShowPagesAsCardsClickListener(this));
		}

		// 变身图标大小
		iconScalePref = findPreference("pref_drawer_icon_scale");
		if (iconScalePref != null) {
			// This uses the same ×100 truncation as showIconScaleDialog, so the summary matches
			// the dialog's starting label.
			int val = (int) (PreferenceUtils.getDrawerIconScale(hostActivity) * 100);
			iconScalePref.setSummary(val + "%");
			iconScalePref.setOnPreferenceClickListener(new DrawerIconScaleClickListener(this));
		}

		// 变身字体大小
		textSizePref = findPreference("pref_drawer_text_size");
		if (textSizePref != null) {
			int val = (int) (PreferenceUtils.getDrawerTextSize(hostActivity) * 100);
			textSizePref.setSummary(val + "%");
			textSizePref.setOnPreferenceClickListener(new DrawerTextSizeClickListener(this));
		}

		groupPref = findPreference("pref_drawer_group");
		if (groupPref != null) {
			// On these builds the group entry is removed from its parent category and gets no
			// click listener. The groupPref field still points to it, so the non-compact block
			// below still applies the pro layout to it.
			if (Utilities.isS9EdgeBuild || Utilities.isLauncherPBuild) {
				PreferenceGroup operationPref = (PreferenceGroup) findPreference("pref_drawer_operation");
				if (operationPref != null) {
					operationPref.removePreference(groupPref);
				}
			}  else {
				groupPref.setOnPreferenceClickListener(new DrawerGroupClickListener(this));
			}

		}

		// 非付费版：标记付费功能
		if (!compactMode) {
			foldersPref.setLayoutResource(R.layout.preference_layout_pro);
			com.s9.launcher.setting.pref.SettingsActivity.markProPreference(getActivity(), foldersPref);

			if (groupPref != null) {
				groupPref.setLayoutResource(R.layout.preference_layout_pro);
				com.s9.launcher.setting.pref.SettingsActivity.markProPreference(getActivity(), groupPref);
			}

			if (hideAppsPref != null) {
				hideAppsPref.setLayoutResource(R.layout.preference_layout_pro);
				com.s9.launcher.setting.pref.SettingsActivity.markProPreference(getActivity(), hideAppsPref);
			}

			if (iconScalePref != null) {
				iconScalePref.setLayoutResource(R.layout.preference_layout_pro);
				com.s9.launcher.setting.pref.SettingsActivity.markProPreference(getActivity(),
						iconScalePref);
			}
		} else {
			// In compact mode, the page transition effect can be chosen only while the drawer
			// slides horizontally.
			transitionEffectPref.setEnabled(!PreferenceUtils.isDrawerSlideVertical(getActivity()));
		}
		// The A–Z bar is enabled unconditionally on this screen. DrawerSortPreference instead
		// enables it only when the sort mode is 0.
		quickAZBarPref.setEnabled(true);

		// Summaries take the form "rows x columns", for example "5 x 4". Both grid preferences are
		// used without null checks, so their keys must exist in the XML.
		gridSizePref.setSummary(gridInfo.drawerRows + " x " + gridInfo.drawerColumns);
		landscapeGridSizePref.setSummary(gridInfo.drawerLandscapeRows + " x " + gridInfo.drawerLandscapeColumns);
		foldersPref.setSummary(R.string.pref_drawer_folder_summary);

	}
}
