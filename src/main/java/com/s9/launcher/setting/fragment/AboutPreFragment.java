/*
 * Builds the About settings screen and the static actions its rows trigger. onCreate inflates the
 * about preference XML, then wires each known row key to a click listener object that is handed
 * this fragment. The static helpers either open HelpActivity with two integer extras or send the
 * user to the store listing. rateApp also records the rating in two places, a shared preference
 * flag and a marker file, so either can be checked later.
 */
package com.s9.launcher.setting.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.util.Log;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.midelor.prefs.PrefsManager;
import com.s9.launcher.util.FileUtils;
import com.s9.launcher.util.HelpActivity;
import com.s9.launcher.util.IntentUtils;

import java.io.File;
import java.io.IOException;

public class AboutPreFragment extends BaseSettingsListFragment{

	/**
	 * Opens HelpActivity with a fixed "show_or_hide_title" extra. showTermsOfService and
	 * showPrivacyPolicy build the same intent and differ only in the "switch_webview_select"
	 * value, so all three must stay in step if the extras change.
	 */
	public static void showHelp(Context context) {
		Intent intent = new Intent(context, HelpActivity.class);
		intent.putExtra("show_or_hide_title",
				101);
		intent.putExtra("switch_webview_select",
				201);
		context.startActivity(intent);
	}

	public static void showTermsOfService(Context context) {
		Intent intent = new Intent(context, HelpActivity.class);
		intent.putExtra("show_or_hide_title",
				101);
		intent.putExtra("switch_webview_select",
				205);
		context.startActivity(intent);
	}

	public static void showPrivacyPolicy(Context context) {
		Intent intent = new Intent(context, HelpActivity.class);
		intent.putExtra("show_or_hide_title",
				101);
		intent.putExtra("switch_webview_select",
				206);
		context.startActivity(intent);
	}

	public static void rateApp(Context context) {
		// The store listing is looked up by this app's own package name, so the listing opened
		// follows whatever package the build installs as.
		IntentUtils.openStoreListing(context, context.getPackageName());

			// The flag is written right after the store is opened, whether or not the user
			// actually rates.
			PrefsManager.getInstance(
					context)
					.putBoolean(PrefsManager.getDefaultName(context),
							"key_already_rate", true);
			// marker file remembering that the app was rated
			File file = new File(FileUtils.getBasePath()
					+ "/.rate/");
			// createNewFile makes an empty file at the path, and the exists check skips this on
			// repeat calls. An IOException, for example when the base directory is missing, is
			// only printed, so the rest of rateApp still completes.
			if (!file.exists())
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.e("LONGLauncher", "logg: 1");
		super.onCreate(savedInstanceState);
		
		addPreferencesFromResource(R.xml.preference_about);

		// Every lookup is null-checked, so the XML may leave out any row and the rest are still
		// wired.
		Preference about = findPreference("pref_about");
		if (about != null) {
			about.setOnPreferenceClickListener(new AboutHelpClickListener(this));
		}
		Preference version = findPreference("pref_version");
		if (version != null) {
			// The version row title comes from a format string filled with the installed version
			// name.
			version.setTitle(getString(R.string.pref_version_title,IntentUtils.getVersionName(context)));
			version.setOnPreferenceClickListener(new VersionClickListener(this));
		}
		Preference help = findPreference("pref_help");
		if (help != null) {
			help.setOnPreferenceClickListener(new HelpClickListener(this));
		}

		Preference terms_of_service = findPreference("pref_terms_of_service");
		if (terms_of_service != null) {
			terms_of_service.setOnPreferenceClickListener(new AboutPreferenceListener(this));
		}

		Preference privacy_policy = findPreference("pref_privacy_policy");
		if (privacy_policy != null) {
			privacy_policy.setOnPreferenceClickListener(new AboutPreClickListener(this));
		}

		Preference user_guide = findPreference("pref_user_guide");
		if (user_guide != null) {
			user_guide.setOnPreferenceClickListener(new UserGuideClickListener(this));
		}

		Preference rate = findPreference("pref_rate");
		if (rate != null) {
			rate.setOnPreferenceClickListener(new RateClickListener(this));
		}

		Preference share = findPreference("pref_share");
		if (share != null) {
			share.setOnPreferenceClickListener(new ShareClickListener(this));
		}

		Preference feedback = findPreference("pref_feedback");
		if (feedback != null) {
			feedback.setOnPreferenceClickListener(new FeedbackClickListener(this));
		}
	}
}
