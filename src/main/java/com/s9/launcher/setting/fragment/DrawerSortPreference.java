/*
 * Shows the drawer sort and slide-orientation settings and keeps the quick A–Z bar enabled only
 * while the sort mode is 0. It reads sortMode from PreferenceUtils in onCreate. A successful
 * result for request 301 forces the mode to 3 and writes it back into the sort preference. A
 * screen-off receiver is registered in onCreate and unregistered in onDestroy, and the active flag
 * is true between those two calls.
 */
package com.s9.launcher.setting.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.util.Log;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.setting.sub.IconListPreference;

public class DrawerSortPreference extends BaseSettingsListFragment {

	private IconListPreference sortPref;
	CheckBoxPreference quickAZBarPref;

	boolean active = false;
	int sortMode = -1;

	private BroadcastReceiver screenOffReceiver = new DrawerSortScreenOffReceiver(this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			// A result other than RESULT_OK leaves the current mode alone. On success, mode 3
			// disables the A–Z bar and is written back as the string "3".
			case 301:
				if (resultCode == Activity.RESULT_OK) {
					sortMode = 3;
					quickAZBarPref.setEnabled(false);
					sortPref.updateValue("" + sortMode);
				}
				break;
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		Log.e("LONGLauncher", "logg: 4");
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.settings_drawer_host_sorting);

		quickAZBarPref = (CheckBoxPreference) findPreference("pref_drawer_enable_quick_A_Z_bar");

		IconListPreference slideOrientationPreference = (IconListPreference)findPreference("pref_drawer_slide_orientation");
		if(slideOrientationPreference != null) {
			slideOrientationPreference.setSummary(
					com.s9.launcher.util.SummaryUtils.getSlideOrientationSummary(hostActivity,
							PreferenceUtils.getDrawerSlideOrientation(hostActivity)));
			slideOrientationPreference.setOnPreferenceChangeListener(new SortSlideOrientationChangeListener(this));
		}

		sortPref = (IconListPreference) findPreference("pref_apps_sort_new_second");
		if (sortPref != null) {
			sortPref.setOnPreferenceChangeListener(new SortModeChangeListener(this));
		}
		active = true;
		// The receiver is registered on hostActivity, but onDestroy unregisters it through
		// getActivity(). Both must refer to the same activity for the unregister call to match.
		hostActivity.registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));

		sortMode = PreferenceUtils.getAppsSortSecond(getActivity());
		// Mode 0 is the only value that enables the A–Z bar. Any other stored mode leaves it
		// disabled.
		quickAZBarPref.setEnabled(sortMode == 0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Any exception from unregistering is swallowed, for example when the receiver was never
		// registered. Nulling the field afterwards makes a repeated onDestroy skip this block.
		if (screenOffReceiver != null) {
			try {
				getActivity().unregisterReceiver(screenOffReceiver);
			} catch (Exception e) {
				// ignore
			}
			screenOffReceiver = null;
		}

		active = false;
		sortPref = null;
		quickAZBarPref = null;
	}
}
