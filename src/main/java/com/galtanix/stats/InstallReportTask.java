/*
 * Background task that consumes the stored placement record for a newly installed package and
 * turns its stats type into analytics events. Types 0, 1, 2, 3, 6, 7, 12 and 13 log an event plus
 * a parameter event carrying the package name. Types 9, 10 and 11 log only the event name. Any
 * other value, including -1 for no record and 8, logs nothing. The task always returns null, so
 * nothing is passed on to a result callback.
 */
package com.galtanix.stats;

import android.os.AsyncTask;

import com.galtanix.analytics.EventLogger;

final class InstallReportTask extends AsyncTask<String, Void, Object> {
    final AdStatsManager owner;
    final String packageName;

    InstallReportTask(AdStatsManager owner, String packageName) {
        this.owner = owner;
        this.packageName = packageName;
    }

    protected final Object doInBackground(String ... packageNames) {
        // getStatsType deletes the row it reads, so running this task twice for one install
        // reports it once.
        int statsType = this.owner.getStatsType(packageNames[0]);
        if (statsType != -1) {
            if (statsType == 0) {
                EventLogger.logEvent(this.owner.context, "installed_ad_from_apppick");
                // The parameter event uses the constructor's packageName, while the lookup above
                // uses the execute argument; AdStatsManager passes the same string to both.
                EventLogger.logEventParam(this.owner.context, "installed_ad_from_apppick_para_v2", this.packageName);
            } else if (statsType == 2) {
                EventLogger.logEvent(this.owner.context, "installed_ad_from_desktop");
                EventLogger.logEventParam(this.owner.context, "installed_ad_from_desktop_para_v2", this.packageName);
            } else if (statsType == 3) {
                EventLogger.logEvent(this.owner.context, "installed_ad_from_gamefolder");
                EventLogger.logEventParam(this.owner.context, "installed_ad_from_gamefolder_para_v2", this.packageName);
            } else if (statsType == 1) {
                EventLogger.logEvent(this.owner.context, "installed_ad_from_shuffle");
                EventLogger.logEventParam(this.owner.context, "installed_ad_from_shuffle_para_v2", this.packageName);
            } else if (statsType == 6) {
                EventLogger.logEvent(this.owner.context, "install_ad_from_install_monitor_popup");
                EventLogger.logEventParam(this.owner.context, "install_ad_from_install_monitor_popup_para_v2", this.packageName);

            } else if (statsType == 7) {
                EventLogger.logEvent(this.owner.context, "installed_ad_from_tool_box");
                EventLogger.logEventParam(this.owner.context, "installed_ad_from_tool_box_para_v2", this.packageName);
            } else {
                // These types return early. For the unlisted types, control falls through to the
                // final return without logging.
                if (statsType == 9) {
                    EventLogger.logEvent(this.owner.context, "boost_popup_install_kk_cleaner");
                    return null;
                }

                if (statsType == 10) {
                    EventLogger.logEvent(this.owner.context, "kk_sms_ad_tools_install");
                    return null;
                }

                if (statsType == 11) {
                    EventLogger.logEvent(this.owner.context, "game_install_batad_from_game_pick");
                    return null;
                }

                if (statsType == 12) {
                    EventLogger.logEvent(this.owner.context, "installed_bat_ad_from_recent");
                    EventLogger.logEventParam(this.owner.context, "installed_bat_ad_from_recent_para_v2", this.packageName);
                    return null;
                }

                if (statsType == 13) {
                    EventLogger.logEvent(this.owner.context, "installed_ad_from_sidebar");
                    EventLogger.logEventParam(this.owner.context, "installed_ad_from_sidebar_para_v2", this.packageName);
                    return null;
                }
            }
        }


        return null;
    }
}
