package com.s9.launcher.setting.pref;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.analytics.EventLogger;
import com.s9.launcher.dialog.DialogBuilder;
import com.s9.launcher.setting.fragment.BaseSettingsListFragment;
import com.s9.launcher.setting.fragment.GesturePreFragment;
import com.s9.launcher.util.IntentUtils;

/**
 * The settings host: a toolbar over a fragment container. It starts with the list of sections;
 * picking one shows its fragment on the back stack under {@link #fragmentTag}.
 */
public class SettingsActivity extends AppCompatActivity implements PreferenceFragment.OnPreferenceStartFragmentCallback {
    static final String EXTRA_FROM = "extra_from";
    static final String KEY_SET_DEFAULT_LAUNCHER = "pref_set_default_launcher";

    /**
     * Whether prime features are open; gated preferences ask for prime when it is false.
     */
    boolean isPrime;
    final String fragmentTag = "SETTINGS_FRAGMENT";
    private Toolbar toolbar;

    /**
     * Opens settings from the launcher; from names the entry point for the statistics.
     */
    public static void openSettings(Context context, String from) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        EventLogger.logEvent(context, "StartSettings", from);
    }

    public static void recordEntry(String screen, String entry, Context context) {
        EventLogger.logEvent(context, screen, entry);
    }

    public static void trackEvent(String screen, String entry, Context context) {
        recordEntry(screen, entry, context);
    }

    public static void onPreferenceClicked(Preference preference) {
        EventLogger.logEvent(preference.getContext(), "SettingsClick", preference.getKey());
    }

    public static void handlePreferenceAction(Preference preference) {
        onPreferenceClicked(preference);
    }

    public static void handlePreferenceClick(Preference preference) {
        onPreferenceClicked(preference);
    }

    public static void onPreferenceChanged(Preference preference, Object newValue) {
        EventLogger.logEvent(preference.getContext(), "SettingsChange", preference.getKey() + "=" + newValue);
    }

    public static void handlePreferenceChange(Preference preference, Object newValue) {
        onPreferenceChanged(preference, newValue);
    }

    public static void onPrimeItemSelected(String key, String title, Context context) {
        EventLogger.logEvent(context, "SettingsPrimeItem", key + ":" + title);
    }

    /**
     * Puts a prime feature behind the gate: its click and change listeners only run once prime is
     * open (see SettingsPreferenceClickListener / SettingsPreferenceChangeListener).
     */
    public static void setupProPreference(Activity activity, Preference preference) {
        if (activity == null || preference == null) {
            return;
        }
        Preference.OnPreferenceClickListener click = preference.getOnPreferenceClickListener();
        if (!(click instanceof SettingsPreferenceClickListener)) {
            preference.setOnPreferenceClickListener(new SettingsPreferenceClickListener(activity, click));
        }
        Preference.OnPreferenceChangeListener change = preference.getOnPreferenceChangeListener();
        if (!(change instanceof SettingsPreferenceChangeListener)) {
            preference.setOnPreferenceChangeListener(new SettingsPreferenceChangeListener(activity, change));
        }
    }

    public static void bindProPreference(Activity activity, Preference preference) {
        setupProPreference(activity, preference);
    }

    public static void markProPreference(Activity activity, Preference preference) {
        setupProPreference(activity, preference);
    }

    /**
     * The package of the activity that answers the home intent by default, or null when the user
     * has no default (the system would ask).
     */
    static String getDefaultHomePackage(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null || "android".equals(info.activityInfo.packageName)) {
            return null;
        }
        return info.activityInfo.packageName;
    }

    static boolean isDefaultLauncher(Context context) {
        return context.getPackageName().equals(getDefaultHomePackage(context));
    }

    /**
     * A boot start of the launcher is only wanted when it is the default home.
     */
    public static boolean shouldSkipBootLaunch(Context context) {
        return !isDefaultLauncher(context);
    }

    /**
     * When another home app is the default, the home intent goes straight to it, so the system
     * chooser is asked for by name (if the device has it).
     */
    public static boolean shouldUseResolver(Context context) {
        String home = getDefaultHomePackage(context);
        if (home == null || home.equals(context.getPackageName())) {
            return false;
        }
        Intent resolver = new Intent().setComponent(
                new ComponentName("android", "com.android.internal.app.ResolverActivity"));
        return context.getPackageManager().resolveActivity(resolver, 0) != null;
    }

    /**
     * Leaving the launcher while it is the default home would only bring it back.
     */
    public static boolean needsExitHandling(Context context) {
        return isDefaultLauncher(context);
    }

    /**
     * Opens the system's home settings so another home app can be picked.
     */
    public static void handleExit(Activity activity) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
        } catch (Exception e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    public final boolean isPrime() {
        return isPrime;
    }

    public final boolean isProUser() {
        return isPrime;
    }

    public final boolean isProUnlocked() {
        return isPrime;
    }

    public final void setToolbarTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isPrime = IntentUtils.shouldHideAds(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        FragmentManager fm = getFragmentManager();
        if (savedInstanceState == null) {
            fm.beginTransaction().add(R.id.fragment_container, new SectionsFragment(), fragmentTag).commit();
            // A double tap on the desktop and the gestures shortcut open settings from "gueture".
            if ("gueture".equals(getIntent().getStringExtra(EXTRA_FROM))) {
                // The activity's title, as the toolbar takes it over once onCreate has run.
                setTitle(R.string.setting_guesture_and_buttons);
                openSection(GesturePreFragment.class.getName(), getTitle());
            }
        }
        fm.addOnBackStackChangedListener(new SettingsBackStackListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPrime = IntentUtils.shouldHideAds(this);
    }

    /**
     * Opens the section a preference of the list names in android:fragment.
     */
    @Override
    public boolean onPreferenceStartFragment(PreferenceFragment caller, Preference pref) {
        openSection(pref.getFragment(), pref.getTitle());
        return true;
    }

    final void openSection(String fragmentClass, CharSequence title) {
        Fragment fragment = Fragment.instantiate(this, fragmentClass);
        getFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, fragmentTag)
                .addToBackStack(fragmentClass)
                .commit();
        if (title != null) {
            setToolbarTitle(title.toString());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The list of sections (res/xml/preference_settings.xml), with the default-launcher entry on
     * top.
     */
    public static class SectionsFragment extends BaseSettingsListFragment implements Preference.OnPreferenceChangeListener {
        private CheckBoxPreference defaultLauncherPref;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preference_settings);
            defaultLauncherPref = (CheckBoxPreference) findPreference(KEY_SET_DEFAULT_LAUNCHER);
            if (defaultLauncherPref != null) {
                defaultLauncherPref.setOnPreferenceChangeListener(this);
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            if (defaultLauncherPref == null) {
                return;
            }
            // The summary names the current default home; CheckBoxPreference shows it in red
            // unless it is this app.
            String home = getDefaultHomePackage(getActivity());
            CharSequence label = getString(R.string.pref_set_default_launcher_none);
            if (home != null) {
                try {
                    PackageManager pm = getActivity().getPackageManager();
                    label = home.equals(getActivity().getPackageName())
                            ? getString(R.string.application_name)
                            : pm.getApplicationLabel(pm.getApplicationInfo(home, 0));
                } catch (PackageManager.NameNotFoundException e) {
                    label = home;
                }
            }
            defaultLauncherPref.setSummary(label);
            defaultLauncherPref.setChecked(isDefaultLauncher(getActivity()));
        }

        /**
         * The switch is not toggled by hand: it asks to pick the default home instead.
         */
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            DialogBuilder builder = new DialogBuilder(getActivity());
            builder.setTitle(R.string.pref_set_default_launcher_title)
                    .setMessage(R.string.pref_set_default_launcher_message)
                    .setPositiveButton(R.string.confirm, new SetDefaultLauncherClickListener(builder, getActivity()))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            return false;
        }
    }
}
