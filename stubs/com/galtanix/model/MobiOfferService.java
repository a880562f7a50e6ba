// Stand-in for the vendor's offer service (com.galtanix.model.MobiOfferService), which can't be
// had. It holds no offers unless they are handed in: setOffers (a caller or a test) or load from
// the feed address in the setting "offer_feed_url" (none by default). Offers are kept as JSON in
// the settings file "mobi_offers"; links get the placement id appended; clicks are counted and
// events logged through android.util.Log.
package com.galtanix.model;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

public final class MobiOfferService {
    private static final String TAG = "MobiOfferService";
    private static final String PREFS = "mobi_offers";
    private static String[] config = new String[0];

    /** What load needs: the feed address and the configured placement ids. */
    public static final class LoadParams {
        final String feedUrl;
        final String[] pids;

        LoadParams(String feedUrl, String[] pids) {
            this.feedUrl = feedUrl;
            this.pids = pids;
        }
    }

    private MobiOfferService() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setConfig(String... ids) {
        config = ids.clone();
    }

    public static boolean shouldLoad(Context context) {
        return !TextUtils.isEmpty(prefs(context).getString("offer_feed_url", ""));
    }

    public static LoadParams getLoadParams(Context context) {
        return new LoadParams(prefs(context).getString("offer_feed_url", ""), config);
    }

    /** Fetches the offer feed (a JSON array) on a background thread and keeps it. */
    public static void load(final Context context, final LoadParams params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(params.feedUrl + "?pid=" + TextUtils.join(",", params.pids)).openStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    setOffers(context, new JSONArray(out.toString("UTF-8")));
                } catch (Exception e) {
                    Log.w(TAG, "load: " + e);
                }
            }
        }, TAG).start();
    }

    /** Hands offers in: a JSON array of objects with the fields of MobiOffer. */
    public static void setOffers(Context context, JSONArray offers) {
        prefs(context).edit().putString("offers", offers.toString()).apply();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Offer> ArrayList<T> getOffers(Context context) throws JSONException {
        JSONArray array = new JSONArray(prefs(context).getString("offers", "[]"));
        ArrayList<T> offers = new ArrayList<T>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            MobiOffer offer = new MobiOffer();
            offer.name = o.optString("title");
            offer.title = offer.name;
            offer.packageName = o.optString("packageName");
            offer.imageUrl = o.optString("imageUrl");
            offer.iconUrl = o.optString("iconUrl");
            offer.type = o.optInt("type");
            offer.searchKey = o.optString("searchKey");
            offer.category = o.optString("category");
            offer.className = o.optString("className");
            offer.iconId = o.optInt("iconId");
            offer.adName = offer.name;
            offer.adType = offer.type;
            offer.clickUrl = offer.category;
            offer.adId = o.optString("id");
            offers.add((T) offer);
        }
        return offers;
    }

    /** The offer's link with the placement id appended. */
    private static String withPid(String url, String pid) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url + (url.contains("?") ? "&" : "?") + "pid=" + Uri.encode(pid);
    }

    public static String getOfferUrl(Context context, String url, String pid) {
        return withPid(url, pid);
    }

    public static String getPidOfferUrl(Context context, String url, String pid) {
        return withPid(url, pid);
    }

    public static String getDirectOfferUrl(Context context, String url, String pid) {
        return withPid(url, pid);
    }

    public static String buildOfferUrl(Context context, String url, String pid) {
        return withPid(url, pid);
    }

    public static String buildDirectOfferUrl(Context context, String url, String pid) {
        return withPid(url, pid);
    }

    public static String buildMobiOfferUrl(Context context, String url, String pid) {
        return withPid(url, pid);
    }

    public static String a(Context context, String url, String pid) {
        return withPid(url, pid);
    }

    public static String b(Context context, String url, String pid) {
        return withPid(url, pid);
    }

    public static String c(Context context, String url, String pid) {
        return withPid(url, pid);
    }

    public static void openDirectUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            Log.w(TAG, "open " + url + ": " + e);
        }
    }

    public static void openOfferUrl(Context context, String url) {
        openDirectUrl(context, url);
    }

    public static void b(Context context, String url) {
        openDirectUrl(context, url);
    }

    public static void onOfferClicked(Context context) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putInt("clicks", prefs.getInt("clicks", 0) + 1).apply();
    }

    public static void recordOfferClick(Context context) {
        onOfferClicked(context);
    }

    public static void d(Context context) {
        onOfferClicked(context);
    }

    public static void reportClick(Context context, String id, String place, String packageName, String source, String action) {
        logOfferEvent(context, id, place, packageName, source, action);
    }

    public static void reportEvent(Context context, String id, String place, String packageName, String source, String action) {
        logOfferEvent(context, id, place, packageName, source, action);
    }

    public static void logOfferEvent(Context context, String id, String place, String packageName, String source, String action) {
        Log.i(TAG, action + " id=" + id + " place=" + place + " pkg=" + packageName + " source=" + source);
    }

    public static void a(Context context, String iconUri, String place, CharSequence title, CharSequence label, String action) {
        Log.i(TAG, action + " place=" + place + " title=" + title + " label=" + label + " icon=" + iconUri);
    }

    /** The SIM or network country, else the locale's. */
    public static String getCountryMobile(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm == null ? null : tm.getSimCountryIso();
        if (TextUtils.isEmpty(country) && tm != null) {
            country = tm.getNetworkCountryIso();
        }
        return TextUtils.isEmpty(country) ? Locale.getDefault().getCountry() : country.toUpperCase(Locale.US);
    }
}
