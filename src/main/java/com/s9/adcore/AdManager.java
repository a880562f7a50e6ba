/*
 * Keeps ads grouped by placement key and picks which one to load or show, checking readiness,
 * source and a preferred source. One lazily created instance holds the map, an enabled flag and a
 * Handler. getAd and showInterstitial shuffle and reorder the stored lists in place, so later
 * calls see the order they leave. loadAllAds refreshes the "unlock_screen" ads at once and queues
 * every other ad as a DelayedLoadTask on the Handler.
 */
package com.s9.adcore;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;

public final class AdManager {
    /**
     * Maps a placement key to its ads; loadAllAds judges a whole list by its first ad's placement,
     * so each list should hold only one placement.
     */
    private HashMap<String, ArrayList<BaseAd>> adsByPlacement;
    private HashMap<String, BaseAd> adCache;
    private boolean enabled;
    private static AdManager instance;
    private Handler handler;
    /**
     * Package-private so the comparators can read it; "0" means no preferred source and skips the
     * sort.
     */
    String preferredPid;

    private AdManager(Context context) {
        this.adsByPlacement = new HashMap<String, ArrayList<BaseAd>>();
        this.adCache = new HashMap<String, BaseAd>();
        this.preferredPid = "0";
        this.enabled = true;
        long s = System.currentTimeMillis();
        new StringBuilder("s初始化Admob end ").append(System.currentTimeMillis() - s);
        // new Handler() binds to the calling thread's Looper, so the first getInstance call must
        // run on a thread that has one; the delayed loads then run on that thread.
        this.handler = new Handler();
        if (this.adsByPlacement.size() == 0) {
            try {
                this.initAds(context);
            } catch (JSONException jse) {
                jse.printStackTrace();
            }
        }
    }

    public static AdManager getInstance(Context context) {
        // Only the first call's context reaches the constructor and initAds; contexts passed on
        // later calls are ignored here.
        if (AdManager.instance == null) {
            AdManager.instance = new AdManager(context);
        }
        return AdManager.instance;
    }

    private void initAds(Context context) throws JSONException {
    }

    public final BaseAd getAd(String placement, String source) {
        BaseAd ad = null;
        // An empty or null source accepts any ready ad of the placement; otherwise the ad's source
        // must match as well. An unknown placement or an empty list gives null.
        if ((TextUtils.isEmpty(source))) {
            ArrayList<BaseAd> ads = this.adsByPlacement.get(placement);
            if ((ads != null) && (ads.size() > 0)) {
                if ((ads.size() > 1)) {
                    // Shuffling spreads picks across equal ads; the stable sort then moves ads
                    // whose source equals preferredPid to the front, e.g. preferred "a" turns [b,
                    // a, c] into [a, b, c].
                    Collections.shuffle(ads);
                    if (!TextUtils.equals(this.preferredPid, "0")) {
                        Collections.sort(ads, new PreferredPidComparator(this));
                    }
                }

                for (int i = 0; i < ads.size(); ++i) {
                    ad = ads.get(i);
                    if (ad.isReady()) {
                        return ad;
                    }
                }
            }
            return null;
        } else {
            ArrayList<BaseAd> ads = this.adsByPlacement.get(placement);
            if ((ads != null) && (ads.size() > 0)) {
                if (ads.size() > 1) {
                    Collections.shuffle(ads);
                    if (!TextUtils.equals(this.preferredPid, "0")) {
                        Collections.sort(ads, new PreferredPidComparatorB(this));
                    }
                }

                for (int i = 0; i < ads.size(); ++i) {
                    ad = ads.get(i);
                    if ((TextUtils.equals(ad.source, source)) && (ad.isReady())) {
                        return ad;
                    }
                }
            }
            return null;
        }
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean showAd(Context context, String placement) {
        for (ArrayList<BaseAd> ads : this.adsByPlacement.values()){
            if ((ads != null) && (ads.size() > 0)){
                for (int i = 0; i < ads.size(); ++i) {
                    BaseAd ad = ads.get(i);
                    // Every placement's list is searched by each ad's own placement field, and the
                    // first match decides the answer; later matches are not checked.
                    if (TextUtils.equals(ad.placement, placement)) {
                        boolean ready = ad.isReady();
                        // a ready ad older than 30 minutes counts as stale
                        if ((ready) && (System.currentTimeMillis() - ad.getLoadTime() > 1800000L)) {
                            ready = false;
                        }
                        // An unready or stale ad starts a new load, yet the call still returns
                        // false, so the caller must ask again later.
                        if (!ready) {
                            ad.loadAd(context);
                        }
                        return ready;
                    }
                }
            }
        }
        return false;
    }

    public final boolean hasReadyAd(String placement) {
        // While ads are disabled this answers true, so a caller cannot tell it apart from having a
        // ready ad.
        if (!this.enabled) return true;
        ArrayList<BaseAd> ads = this.adsByPlacement.get(placement);
        if ((ads != null) && (ads.size() > 0)) {
            for (int i = 0; i < ads.size(); ++i) {
                BaseAd ad = ads.get(i);
                if (ad.isReady()) {
                    return true;
                }
            }
        }

        return false;
    }

    public final void loadAllAds(Context context) {
        if (this.adsByPlacement.size() == 0) {
            try {
                this.initAds(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (!this.enabled) return;
        // The "unlock_screen" ads are updated at once on the calling thread, before anything is
        // queued.
        ArrayList<BaseAd> ads = this.adsByPlacement.get("unlock_screen");
        if (ads != null) {
            Iterator<BaseAd> it = ads.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                BaseAd ad = it.next();
                ad.updateAd(context);
            }
        }

        // the other placements are updated one after another, two seconds apart
        int i = 1;
        Iterator<ArrayList<BaseAd>> listIterator = this.adsByPlacement.values().iterator();

        label46:
        while (true) {
            while(true) {
                do {
                    if (!listIterator.hasNext()) {
                        return;
                    }

                    ads = listIterator.next();
                } while ((ads == null) || (ads.size() <= 0));

                // A list counts as "unlock_screen" by its first ad alone and is skipped here,
                // since it was already updated above.
                if (!TextUtils.equals("unlock_screen", (ads.get(0)).placement)) {
                    Iterator<BaseAd> adIterator = ads.iterator();

                    while (true) {
                        if (!adIterator.hasNext()) {
                            continue label46;
                        }

                        BaseAd ad = adIterator.next();
                        Handler handler = this.handler;
                        DelayedLoadTask task = new DelayedLoadTask(this, ad, context);
                        // The counter runs across all lists, e.g. two lists with two ads and one
                        // ad get delays of 2000, 4000 and 6000 ms.
                        handler.postDelayed(task, i * 2000);
                        ++i;
                    }
                }
            }
        }
    }

    /**
     * placement is the key of the ads searched. Only the first FacebookAd of type "interstitial"
     * in the reordered list is acted on. Nothing happens if none exists.
     */
    public final void showInterstitial(Context context, String placement) {
        ArrayList<BaseAd> ads = this.adsByPlacement.get(placement);
        if ((ads != null) && (ads.size() > 0)) {
            // Uses the same shuffle and preferred-source order as getAd, so among several
            // candidates the chosen FacebookAd can differ between calls.
            if (ads.size() > 1) {
                Collections.shuffle(ads);
                if (!TextUtils.equals(this.preferredPid, "0")) {
                    Collections.sort(ads, new PreferredPidComparatorC(this));
                }
            }

            for (int i = 0; i < ads.size(); ++i) {
                BaseAd ad = ads.get(i);
                if (!(ad instanceof FacebookAd)) {
                    continue;
                }
                if (!TextUtils.equals("interstitial", ad.type)) {
                    continue;
                }
                ad.isInterstitial(context);
                return;
            }

        }
    }

    public final boolean isReadyFor(String placement, String source) {
        if (!this.enabled) return true;
        ArrayList<BaseAd> ads = this.adsByPlacement.get(placement);
        if ((ads != null) && (ads.size() > 0)) {
            for (int i = 0; i < ads.size(); ++i) {
                BaseAd ad = ads.get(i);
                // Unlike getAd, a null source here matches only ads whose source is also null,
                // because TextUtils.equals counts two nulls as equal.
                if (TextUtils.equals(source, ad.source)) {
                    if (ad.isReady()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
