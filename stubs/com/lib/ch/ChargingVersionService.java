// Stand-in for the vendor's remote-config service (com.lib.ch.ChargingVersionService), which can't
// be had. Every value lives in the settings file "charging_version" (SharedPreferences) with a
// default that keeps ads and pushes off; startService loads a JSON object of settings from the
// control URL when one is set. getServiceIP reads the setting "service_ip", so a local server can
// be used.
package com.lib.ch;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

public final class ChargingVersionService {
    public static final String PREFS = "charging_version";
    private static final String TAG = "ChargingVersionService";
    private static String controlVersionUrl = "";
    private static String controlCommonUrl = "";
    private static String productName = "";
    private static String productChannel = "";

    private ChargingVersionService() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setControlVersionUrl(String url) {
        controlVersionUrl = url == null ? "" : url;
    }

    public static void setControlCommonUrl(String url) {
        controlCommonUrl = url == null ? "" : url;
    }

    public static void setCommonProduct(String name, String channel) {
        productName = name;
        productChannel = channel;
    }

    /** True when a control URL is set and the settings were not loaded in the last day. */
    public static boolean isLoadVersionData(Context context) {
        return !TextUtils.isEmpty(controlVersionUrl)
                && System.currentTimeMillis() - prefs(context).getLong("last_load_time", 0) > 24 * 3600 * 1000L;
    }

    /** Loads the settings JSON from the control URLs (version, then common) on a background thread. */
    public static void startService(Context context) {
        final Context app = context.getApplicationContext();
        final String query = "product=" + productName + "&channel=" + productChannel;
        final String[] urls = {controlVersionUrl, controlCommonUrl};
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    if (!TextUtils.isEmpty(url)) {
                        load(app, url + (url.contains("?") ? "&" : "?") + query);
                    }
                }
            }
        }, TAG).start();
    }

    static void load(Context context, String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            SharedPreferences.Editor editor = prefs(context).edit();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = json.get(key);
                if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                } else {
                    editor.putString(key, String.valueOf(value));
                }
            }
            editor.putLong("last_load_time", System.currentTimeMillis()).apply();
        } catch (Exception e) {
            Log.w(TAG, "load " + url + ": " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Host (and port) of the info server; "localhost" unless the setting names another. */
    public static String getServiceIP(Context context) {
        return prefs(context).getString("service_ip", "localhost");
    }

    public static int get302OfferCacheInterval(Context context) {
        return prefs(context).getInt("offer_cache_interval", 30);
    }

    public static int getAdRandomNum(Context context) {
        return prefs(context).getInt("ad_random_num", 2);
    }

    public static int getFBAdIntermit(Context context) {
        return prefs(context).getInt("fb_ad_intermit", 0);
    }

    public static int getLauncherFocusShowAdInterval(Context context) {
        return prefs(context).getInt("launcher_focus_show_ad_interval", 0);
    }

    public static String getOurStatisticsFullOrSample(Context context) {
        return prefs(context).getString("statistics_full_or_sample", "full");
    }

    public static String getPopupAdCtr(Context context) {
        return prefs(context).getString("popup_ad_ctr", "0");
    }

    public static String getPopupWhichEnable(Context context) {
        return prefs(context).getString("popup_which_enable", "");
    }

    public static boolean isChargingAllowKKAd(Context context) {
        return prefs(context).getBoolean("charging_allow_kk_ad", false);
    }

    public static boolean isOtherAllowKKAd(Context context) {
        return prefs(context).getBoolean("other_allow_kk_ad", false);
    }

    public static boolean isPopupClickBlankNotClose(Context context) {
        return prefs(context).getBoolean("popup_click_blank_not_close", false);
    }

    public static boolean isPopupShowUpper(Context context) {
        return prefs(context).getBoolean("popup_show_upper", false);
    }

    public static boolean isSendAdStatistic(Context context) {
        return prefs(context).getBoolean("send_ad_statistic", false);
    }

    public static boolean isShowChargingInOtherLauncher(Context context) {
        return prefs(context).getBoolean("show_charging_in_other_launcher", false);
    }

    /** Ads of the given place show when "show_ad_<place>" is on. */
    public static boolean shouldShowAd(Context context, String place) {
        return prefs(context).getBoolean("show_ad_" + place, false);
    }

    public static boolean shouldShowProPopupAd(Context context) {
        return prefs(context).getBoolean("show_pro_popup_ad", false);
    }

    public static boolean shouldshowChargingAd(Context context) {
        return prefs(context).getBoolean("show_charging_ad", false);
    }

    public static void saveChargingFBSlideTime(Context context) {
        prefs(context).edit().putLong("charging_fb_slide_time", System.currentTimeMillis()).apply();
    }

    public static void savePopupAdClick(Context context) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putInt("popup_ad_click_count", prefs.getInt("popup_ad_click_count", 0) + 1)
                .putLong("popup_ad_click_time", System.currentTimeMillis()).apply();
    }

    public static long getLastPushShow(Activity activity) {
        return prefs(activity).getLong("push_last_show", -1);
    }

    public static void setLastPushShow(Activity activity, long time) {
        prefs(activity).edit().putLong("push_last_show", time).apply();
    }

    /** Title, content and positive-button text of the push dialog. */
    public static String[] getPushInfo(Activity activity) {
        SharedPreferences prefs = prefs(activity);
        return new String[]{prefs.getString("push_title", ""), prefs.getString("push_content", ""),
                prefs.getString("push_positive", "")};
    }

    public static String getPushSourcePkg(Activity activity) {
        return prefs(activity).getString("push_source_pkg", "");
    }

    public static String getPushTarget(Activity activity) {
        return prefs(activity).getString("push_target", "");
    }

    public static String getPushVersion(Activity activity) {
        return prefs(activity).getString("push_version", "");
    }

    public static boolean isPushEveryday(Activity activity) {
        return prefs(activity).getBoolean("push_everyday", false);
    }
}
