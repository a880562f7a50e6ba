package com.s9.launcher.setting.fragment;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.AppWidgetHostWrapper;
import com.s9.launcher.Utilities;
import com.s9.launcher.hide.ChoseNotificationAppActivity;
import com.s9.launcher.setting.pref.CheckBoxPreference;
import com.s9.launcher.setting.pref.SettingsActivity;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.util.IntentUtils;
import com.s9.launcher.util.NotificationAccessUtil;

public class NotificationPreFragment extends BaseSettingsListFragment implements Preference.OnPreferenceChangeListener {
    public static CheckBoxPreference missedCallPref = null;
    public static CheckBoxPreference unreadSmsPref = null;
    private Preference gmailPref;
    private CheckBoxPreference k9Pref = null;
    private CheckBoxPreference samsungEmailPref = null;
    private Preference appsCountPref = null;
    CheckBoxPreference whatsappPref;
    AppWidgetHostWrapper widgetHost;
    int pickedWidgetId;

    final void ensureWidgetHost() {
        if (widgetHost == null) {
            widgetHost = new AppWidgetHostWrapper(context);
            try {
                widgetHost.startListening();
            } catch (Exception | Error ignore) {
            }
        }
    }

    final void showAppsCountDialog() {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(getActivity());
        dialog.theme(Theme.LIGHT).title(R.string.pref_more_apps_count_title);
        if (Utilities.atLeastApi18) {
            dialog.content(R.string.dialog_more_apps_count_content)
                    .positiveText(R.string.go_to_set)
                    .callback(new NotificationListenerSettingsCallback(this));
        } else {
            dialog.content(R.string.notify_unavailable).negativeText(R.string.ok);
        }
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1110) {
            if (resultCode == 0) {
                if (widgetHost != null) {
                    widgetHost.deleteAppWidgetId(pickedWidgetId);
                }
                whatsappPref.setChecked(false);
                whatsappPref.setSummary("");
            } else {
                int mAppId = data.getIntExtra("appWidgetId", -1);
                AppWidgetProviderInfo appWidgetInfo = AppWidgetManager.getInstance(context).getAppWidgetInfo(mAppId);
                if (appWidgetInfo != null && appWidgetInfo.provider != null) {
                    if (appWidgetInfo.configure != null) {
                        Intent intent = new Intent("android.appwidget.action.APPWIDGET_CONFIGURE");
                        intent.setComponent(appWidgetInfo.configure);
                        intent.putExtra("appWidgetId", mAppId);
                        startActivityForResult(intent, 2);
                    } else {
                        if (appWidgetInfo.provider.getPackageName().equals("com.whatsapp")) {
                            PreferenceUtils.setUnreadWhatsappId(context, mAppId);
                            whatsappPref.setChecked(true);
                            whatsappPref.setSummary(getResources().getString(R.string.whatsApp_notify_not_work_help));
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.unread_tips_select_widget_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.unread_tips_select_widget_error), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preference_notify);

        missedCallPref = (CheckBoxPreference) findPreference("pref_more_missed_call_count");
        if (missedCallPref != null) {
            missedCallPref.setOnPreferenceChangeListener(this);
        }
        unreadSmsPref = (CheckBoxPreference) findPreference("pref_more_unread_sms_count");
        if (unreadSmsPref != null) {
            unreadSmsPref.setOnPreferenceChangeListener(this);
        }

        gmailPref = findPreference("pref_gmail_unread");
        k9Pref = (CheckBoxPreference) findPreference("pref_more_unread_k9mail_count");
        samsungEmailPref = (CheckBoxPreference) findPreference("pref_more_unread_samsung_email_count");
        whatsappPref = (CheckBoxPreference) findPreference("pref_more_unread_whatsapp_count");
        if (whatsappPref != null) {
            whatsappPref.setOnPreferenceChangeListener(this);
            if (whatsappPref.isChecked()) {
                whatsappPref.setSummary(getResources().getString(R.string.whatsApp_notify_not_work_help));
            }
        }
        appsCountPref = findPreference("pref_more_apps_count");
        if (appsCountPref != null) {
            appsCountPref.setOnPreferenceClickListener(new NotificationMoreAppsPreferenceListener(this));
        }
        if (!compactMode) {
            missedCallPref.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.bindProPreference(getActivity(), missedCallPref);
            unreadSmsPref.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.bindProPreference(getActivity(), unreadSmsPref);
            gmailPref.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.bindProPreference(getActivity(), gmailPref);
            k9Pref.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.bindProPreference(getActivity(), k9Pref);
            samsungEmailPref.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.bindProPreference(getActivity(), samsungEmailPref);
            whatsappPref.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.bindProPreference(getActivity(), whatsappPref);
            appsCountPref.setLayoutResource(R.layout.preference_layout_pro);
            SettingsActivity.bindProPreference(getActivity(), appsCountPref);
        }
        if (!IntentUtils.isPackageInstalled(context, "com.google.android.gm")) {
            gmailPref.setEnabled(false);
        }

        boolean hasSamsungMail = IntentUtils.isPackageInstalled(context, "com.android.email") ||
                IntentUtils.isPackageInstalled(context, "com.samsung.android.email.provider");
        if (!hasSamsungMail) {
            samsungEmailPref.setEnabled(false);
            samsungEmailPref.setChecked(false);
        }

        if (!IntentUtils.isPackageInstalled(context, "com.whatsapp")) {
            whatsappPref.setEnabled(false);
            whatsappPref.setChecked(false);
        }

        if (!IntentUtils.isPackageInstalled(context, "com.fsck.k9")) {
            k9Pref.setEnabled(false);
            k9Pref.setChecked(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (missedCallPref != null) {
            missedCallPref.setOnPreferenceChangeListener(this);
            if (!compactMode) {
                SettingsActivity.bindProPreference(getActivity(), missedCallPref);
            }
        }
        if (unreadSmsPref != null) {
            unreadSmsPref.setOnPreferenceChangeListener(this);
            if (!compactMode) {
                SettingsActivity.bindProPreference(getActivity(), unreadSmsPref);
            }
        }
        if (gmailPref != null && !compactMode) {
            SettingsActivity.bindProPreference(getActivity(), gmailPref);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (missedCallPref != null) {
            missedCallPref.setOnPreferenceChangeListener(null);
            missedCallPref.syncSwitch();
        }
        if (unreadSmsPref != null) {
            unreadSmsPref.setOnPreferenceChangeListener(null);
            unreadSmsPref.syncSwitch();
        }
        if (gmailPref != null) {
            gmailPref.setOnPreferenceChangeListener(null);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, final Object newValue) {
        String key = preference.getKey();
        boolean result = true;
        if ((Boolean) newValue) {
            int type;
            switch (key) {
                case "pref_more_missed_call_count":
                    type = 0;
                    break;
                case "pref_more_unread_sms_count":
                    type = 1;
                    break;
                case "pref_more_unread_k9mail_count":
                    type = 2;
                    break;
                case "pref_more_unread_whatsapp_count":
                    type = 3;
                    break;
                default:
                    type = -1;
                    break;
            }
            switch (type) {
                case 0:
                    if (!NotificationAccessUtil.isNotificationAccessEnabled(getActivity())) {
                        showAppsCountDialog();
                    } else {
                        ChoseNotificationAppActivity.start(getActivity(), PreferenceUtils.getNotificationString(context, "pref_more_missed_call_count_string"), "pref_more_missed_call_count_string");
                    }
                    if (missedCallPref != null) {
                        missedCallPref.setChecked(false);
                        return false;
                    }
                    break;
                case 1:
                    if (!NotificationAccessUtil.isNotificationAccessEnabled(getActivity())) {
                        showAppsCountDialog();
                    } else {
                        ChoseNotificationAppActivity.start(getActivity(), PreferenceUtils.getNotificationString(context, "pref_more_unread_sms_count_string"), "pref_more_unread_sms_count_string");
                    }
                    if (unreadSmsPref != null) {
                        unreadSmsPref.setChecked(false);
                        return false;
                    }
                    break;
                case 2:
                    ChoseNotificationAppActivity.start(getActivity(), PreferenceUtils.getNotificationString(context, "pref_more_unread_gmail_count_string"), "pref_more_unread_gmail_count_string");
                    break;
                case 3:
                    new MaterialDialog.Builder(getActivity()).title(R.string.notice)
                            .content(R.string.unread_tips_select_widget).positiveText(R.string.unread_tips_next)
                            .callback(new WidgetPickDialogCallback(this))
                            .cancelable(false)
                            .cancelListener(new NotificationCancelListener(this))
                            .show();
                    break;
                default:
                    break;
            }
        } else if (preference == whatsappPref) {
            int old = PreferenceUtils.getUnreadWhatsappId(context);
            ensureWidgetHost();
            widgetHost.deleteAppWidgetId(old);
            PreferenceUtils.setUnreadWhatsappId(context, -1);
        }
        return result;
    }
}
