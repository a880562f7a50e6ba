/*
 * Builds the desktop settings screen and the dialogs its rows open. onCreate inflates the desktop
 * XML, fills summaries from stored values and gridInfo, and attaches listener objects that receive
 * this fragment. The static show methods build DialogBuilder dialogs whose confirm listeners are
 * given the pickers or seek bar, so the chosen value is read only when Confirm is pressed. Icon
 * scale and text size map the seek bar to a percentage differently: icon scale offsets progress by
 * 50, while text size uses the percent directly. Non-pro users get the icon scale row restyled as
 * a pro row.
 */
package com.s9.launcher.setting.fragment;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.util.Log;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.Utilities;
import com.s9.launcher.dialog.DialogBuilder;
import com.s9.launcher.setting.pref.CheckBoxPreference;
import com.s9.launcher.setting.pref.SettingsActivity;
import com.s9.launcher.setting.preferences.PreferenceUtils;

/**
 * Fragment of preferences about desktop.
 */
public class DesktopPreFragment extends BaseSettingsListFragment {

    /**
     * Filled in onCreate; each stays null when its key is absent from the XML.
     */
    CheckBoxPreference showNotificationPref;
    CheckBoxPreference hideNotificationBarPref;
    CheckBoxPreference allowSwipeLeftPref;
    CheckBoxPreference infiniteScrollingPref;
    Preference gridSizePref;
    Preference textSizePref;
    Preference iconScalePref;
    private CheckBoxPreference transparentStatusBarClonePref;

    /**
     * The row and column pickers both allow 2 to 10 and start at the current gridInfo counts,
     * truncated to int. The pickers and the builder go to DesktopSizeConfirmListener, which acts
     * on Confirm, while Cancel has a null listener and only closes the dialog.
     */
    static void showGridSizeDialog(DesktopPreFragment fragment, Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.two_number_picker_preference_layout, null);
        NumberPicker rowPicker = (NumberPicker) view.findViewById(R.id.picker1);
        rowPicker.setMaxValue(10);
        rowPicker.setMinValue(2);
        rowPicker.setValue((int) fragment.gridInfo.numRows);
        ((TextView) view.findViewById(R.id.title1)).setText(R.string.row);
        NumberPicker columnPicker = (NumberPicker) view.findViewById(R.id.picker2);
        columnPicker.setMaxValue(10);
        columnPicker.setMinValue(2);
        columnPicker.setValue((int) fragment.gridInfo.numColumns);
        ((TextView) view.findViewById(R.id.title2)).setText(R.string.column);
        final DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(R.string.pref_desktop_grid_size_title)
                .setView(view)
                .setPositiveButton(R.string.confirm,
                        new DesktopSizeConfirmListener(fragment, rowPicker, columnPicker, activity, builder))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * The current scale is read only when the preference passed in is iconScalePref. Any other
     * preference starts from 0, which shows "0%" and gives a progress of -50, which the seek bar
     * clamps to 0.
     */
    static void showIconScaleDialog(DesktopPreFragment fragment, Activity activity, Preference preference) {
        View view = activity.getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        TextView valueText = (TextView) view.findViewById(R.id.drawerIconSizetextView);
        int scale = 0;
        if (preference == fragment.iconScalePref) {
            scale = (int) (PreferenceUtils.getIconScale(activity) * 100.0F);
        }
        // A stored scale of 1.0 gives 100, so the text reads "100%" and the progress set below is
        // 50.
        valueText.setText(scale + "%");
        // seek bar progress is offset by 50%
        scale -= 50;
        seekBar.setProgress(scale);
        seekBar.setOnSeekBarChangeListener(new IconScaleSeekBarListener(fragment, valueText));
        final DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(R.string.pref_icon_scale_title)
                .setView(view)
                .setPositiveButton(R.string.confirm,
                        new IconScaleConfirmListener(fragment, preference, activity, seekBar, builder))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Returns true when the Google search app has a launch intent. Failing that, it returns
     * whether the system's global search activity can be resolved.
     */
    public static boolean checkGoogleSearchAvailable(Context context, CheckBoxPreference showSearchBarPref) {
        boolean available = false;
        // Any exception during the lookup, such as a missing search service, counts as unavailable
        // instead of propagating.
        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage("com.google.android.googlequicksearchbox");
            if (intent == null) {
                SearchManager globalSearchManager = (SearchManager) context
                        .getSystemService(Context.SEARCH_SERVICE);
                ComponentName activity = globalSearchManager.getGlobalSearchActivity();
                intent = new Intent();
                intent.setComponent(activity);
                available = Utilities.canResolveIntent(context, intent);
            } else {
                available = true;
            }
        } catch (Exception e) {
            available = false;
        }
        // On a false result the checkbox passed in is unchecked and a toast explains why, so
        // callers only need to act on the return value.
        if (!available) {
            showSearchBarPref.setChecked(false);
            Toast.makeText(context, context.getString(R.string.no_googlenow_and_googlesearch), Toast.LENGTH_SHORT).show();
        }
        return available;
    }

    /**
     * Asks for confirmation; the confirm listener is given the lock-desktop checkbox and the
     * builder so it can act on them after Confirm.
     */
    public static void showBackupDialog(final Context context, final CheckBoxPreference lockDesktopPref) {
        final DialogBuilder builder = new DialogBuilder(context);
        builder.setTitle(R.string.pref_more_backup_title)
                .setMessage(R.string.pref_notices_dialog_content)
                .setPositiveButton(R.string.confirm, new BackupNoticeConfirmListener(context, lockDesktopPref, builder))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Unlike icon scale, text size uses no offset: the max is 150 and progress equals the percent.
     * A stored 0.9 shows "90%" at progress 90, and anything above 1.5 is clamped to 150 by the
     * seek bar.
     */
    static void showTextSizeDialog(DesktopPreFragment fragment, Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
        TextView valueText = (TextView) view.findViewById(R.id.drawerIconSizetextView);
        ((TextView) view.findViewById(R.id.drawerIconSizetextHint)).setText(R.string.pref_text_size_hint);
        seekBar.setMax(150);
        int size = (int) (PreferenceUtils.getDesktopTextSize(activity) * 100.0F);
        valueText.setText(size + "%");
        seekBar.setProgress(size);
        seekBar.setOnSeekBarChangeListener(new TextSizeSeekBarListener(fragment, valueText));
        final DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(R.string.pref_desktop_text_size_title)
                .setView(view)
                .setPositiveButton(R.string.confirm, new TextSizeConfirmListener(fragment, activity, seekBar, builder))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.e("LONGLauncher","logg:2 ");
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preference_desktop);

        // The grid size summary is set at the end of onCreate, from gridInfo rather than from a
        // stored preference.
        gridSizePref = findPreference("pref_desktop_grid_size");
        if (gridSizePref != null) {
            gridSizePref.setOnPreferenceClickListener(new GridSizeClickListener(this));
        }

        final ListPreference horizontalMarginPref =
                (ListPreference) findPreference("pref_desktop_horizontal_margin");
        // The summary is the entry whose index equals the stored margin value, so that value must
        // be a valid index into pref_desktop_margin_entries.
        if (horizontalMarginPref != null) {
            horizontalMarginPref.setSummary(getResources()
                    .getStringArray(R.array.pref_desktop_margin_entries)
                    [PreferenceUtils.getDesktopHorizontalMargin(getActivity())]);
            horizontalMarginPref.setOnPreferenceChangeListener(
                    new ListSummaryChangeListener(this, horizontalMarginPref));
        }

        final ListPreference verticalMarginPref =
                (ListPreference) findPreference("pref_desktop_vertical_margin");
        if (verticalMarginPref != null) {
            verticalMarginPref.setSummary(getResources()
                    .getStringArray(R.array.pref_desktop_margin_entries)
                    [PreferenceUtils.getDesktopVerticalMargin(getActivity())]);
            verticalMarginPref.setOnPreferenceChangeListener(
                    new ListSummaryChangeListener(this, verticalMarginPref));
        }

        final CheckBoxPreference showSearchBarPref = (CheckBoxPreference) findPreference("pref_persistent_search_bar");
        if (showSearchBarPref != null) {
            showSearchBarPref.setOnPreferenceClickListener(new CheckBoxToggleListener(this, showSearchBarPref));
        }

        Preference searchStylePref = findPreference("pref_search_bar_style");
        if (searchStylePref != null) {
            searchStylePref.setOnPreferenceClickListener(new SearchStyleOpenListener(this));
        }

        final CheckBoxPreference lockDesktopPref =
                (CheckBoxPreference) findPreference("pref_desktop_lock_desktop");
        if (lockDesktopPref != null) {
            lockDesktopPref.setOnPreferenceClickListener(
                    new LockDesktopClickListener(this, lockDesktopPref));
        }

        hideNotificationBarPref = (CheckBoxPreference) findPreference("pref_desktop_hide_notification_bar");
        if (hideNotificationBarPref != null) {
            hideNotificationBarPref.setOnPreferenceClickListener(new HideNotificationBarClickListener(this));
        }

        transparentStatusBarClonePref = (CheckBoxPreference) findPreference("pref_desktop_transparent_status_bar_clone");
        if (transparentStatusBarClonePref != null) {
            transparentStatusBarClonePref.setOnPreferenceClickListener(new TransparentStatusBarClickListener(this));
        }

        showNotificationPref = (CheckBoxPreference) findPreference("pref_desktop_show_notification");
        if (showNotificationPref != null) {
            showNotificationPref.setOnPreferenceClickListener(new ShowNotificationClickListener(this));
        }

        iconScalePref = findPreference("pref_desktop_icon_scale");
        if (iconScalePref != null) {
            // Scale is stored as a fraction and shown as a whole percent, truncated, so 1.25
            // becomes "125%".
            int scale = (int) (PreferenceUtils.getIconScale(getActivity()) * 100);
            iconScalePref.setSummary(scale + "%");
            iconScalePref.setOnPreferenceClickListener(new IconScaleClickListener(this));
        }

        textSizePref = findPreference("pref_desktop_text_size");
        if (textSizePref != null) {
            int size = (int) (PreferenceUtils.getDesktopTextSize(getActivity()) * 100);
            textSizePref.setSummary(size + "%");
            textSizePref.setOnPreferenceClickListener(new TextSizeClickListener(this));
        }

        // These two checkboxes are looked up together and then wired separately below.
        allowSwipeLeftPref = (CheckBoxPreference) findPreference("pref_enable_allow_swipe_left");
        infiniteScrollingPref = (CheckBoxPreference) findPreference("pref_destop_enable_infinite_scrolling");

        if (infiniteScrollingPref != null) {
            infiniteScrollingPref.setOnPreferenceClickListener(new InfiniteScrollingClickListener(this));
        }

        if (allowSwipeLeftPref != null) {
            allowSwipeLeftPref.setOnPreferenceClickListener(new SwipeLeftClickListener(this));
        }

        // This needs the host activity to be SettingsActivity and iconScalePref to exist, since
        // neither is checked here. Non-pro users see the row with the pro layout and whatever
        // setupProPreference attaches.
        if (!((SettingsActivity) getActivity()).isProUser()) {
            iconScalePref.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.setupProPreference(getActivity(), iconScalePref);
        }

        // gridSizePref is also used without a null check; a 5-row, 4-column grid shows "5 x 4".
        gridSizePref.setSummary((int) gridInfo.numRows + " x " + (int) gridInfo.numColumns);
    }
}
