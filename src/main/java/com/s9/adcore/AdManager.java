package com.s9.adcore;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;

/**
 * Singleton that groups ads by placement key. A preferredPid of "0" means no source is preferred,
 * and the lists are then left in shuffled order.
 */
public final class AdManager {
    private HashMap<String, ArrayList<BaseAd>> adsByPlacement;
    private HashMap<String, BaseAd> adCache;
    private boolean enabled;
    private static AdManager instance;
    private Handler handler;
    String preferredPid;

    private AdManager(Context context) {
        this.adsByPlacement = new HashMap<String, ArrayList<BaseAd>>();
        this.adCache = new HashMap<String, BaseAd>();
        this.preferredPid = "0";
        this.enabled = true;
        long s = System.currentTimeMillis();
        new StringBuilder("s初始化Admob end ").append(System.currentTimeMillis() - s);
        // new Handler() binds to the calling thread's Looper, so the first getInstance call must
        // run on a Looper thread. Delayed loads later run there.
        this.handler = new Handler();
        // The map was just created, so initAds always runs here. A JSON error is only printed.
        if (this.adsByPlacement.size() == 0) {
            try {
                this.initAds(context);
            } catch (JSONException jse) {
                jse.printStackTrace();
            }
        }
    }

    /**
     * Only the first call's context is used. Later calls return the existing instance and ignore
     * their argument.
     */
    public static AdManager getInstance(Context context_) {
        if (AdManager.instance == null) {
            AdManager.instance = new AdManager(context_);
        }
        return AdManager.instance;
    }

    private void initAds(Context context_) throws JSONException {
    }

    /**
     * An empty or null source returns the first ready ad of the placement. Otherwise only a ready
     * ad whose source matches is returned. Null when none is ready.
     */
    public final BaseAd getAd(String placement, String source) {
        BaseAd ad_ = null;
        if ((TextUtils.isEmpty(source))) {
            ArrayList<BaseAd> ads = this.adsByPlacement.get(placement);
            if ((ads != null) && (ads.size() > 0)) {
                if ((ads.size() > 1)) {
                    // Shuffle and sort both reorder the stored list in place, so the order carries
                    // over to later calls. The sort ranks ads whose source equals preferredPid
                    // ahead of others.
                    Collections.shuffle(ads);
                    if (!TextUtils.equals(this.preferredPid, "0")) {
                        Collections.sort(ads, new PreferredPidComparator(this));
                    }
                }

                for (int i = 0; i < ads.size(); ++i) {
                    ad_ = ads.get(i);
                    if (ad_.isReady()) {
                        return ad_;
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
                    ad_ = ads.get(i);
                    if ((TextUtils.equals(ad_.source, source)) && (ad_.isReady())) {
                        return ad_;
                    }
                }
            }
            return null;
        }
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Searches every list for an ad whose own placement field matches, not the map key. The first
     * match decides the result. A stale or unready ad is reloaded, and false is returned so the
     * caller can try again later.
     */
    public final boolean showAd(Context context_, String placement_) {
        for (ArrayList<BaseAd> ads_ : this.adsByPlacement.values()){
            if ((ads_ != null) && (ads_.size() > 0)){
                for (int i = 0; i < ads_.size(); ++i) {
                    BaseAd ad_ = ads_.get(i);
                    if (TextUtils.equals(ad_.placement, placement_)) {
                        boolean ready = ad_.isReady();
                        // a ready ad older than 30 minutes counts as stale
                        if ((ready) && (System.currentTimeMillis() - ad_.getLoadTime() > 1800000L)) {
                            ready = false;
                        }
                        if (!ready) {
                            ad_.loadAd(context_);
                        }
                        return ready;
                    }
                }
            }
        }
        return false;
    }

    /**
     * While disabled this reports true, so callers proceed as if an ad were ready.
     */
    public final boolean hasReadyAd(String placement) {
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

    /**
     * "unlock_screen" ads update at once. Every other ad is posted to the handler with growing
     * delays.
     */
    public final void loadAllAds(Context context) {
        if (this.adsByPlacement.size() == 0) {
            try {
                this.initAds(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (!this.enabled) return;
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
        Iterator<ArrayList<BaseAd>> it_ = this.adsByPlacement.values().iterator();

        label46:
        while (true) {
            while(true) {
                do {
                    if (!it_.hasNext()) {
                        return;
                    }

                    ads = it_.next();
                } while ((ads == null) || (ads.size() <= 0));

                // The placement is read from the first ad, so each list is taken to hold a single
                // placement.
                if (!TextUtils.equals("unlock_screen", (ads.get(0)).placement)) {
                    Iterator<BaseAd> it_d = ads.iterator();

                    while (true) {
                        if (!it_d.hasNext()) {
                            continue label46;
                        }

                        BaseAd ad_ = (BaseAd) it_d.next();
                        Handler handler_ = this.handler;
                        DelayedLoadTask task = new DelayedLoadTask(this, ad_, context);
                        // i is shared across all placements. The first delayed ad waits 2000 ms
                        // and the fifth waits 10000 ms.
                        handler_.postDelayed(task, i * 2000);
                        ++i;
                    }
                }
            }
        }
    }

    /**
     * this_source is used as the placement key. Only the first FacebookAd of type "interstitial"
     * in the reordered list is acted on. Nothing happens if none exists.
     */
    public final void showInterstitial(Context context, String this_source) {
        ArrayList<BaseAd> this_ads = this.adsByPlacement.get(this_source);
        if ((this_ads != null) && (this_ads.size() > 0)) {
            if (this_ads.size() > 1) {
                Collections.shuffle(this_ads);
                if (!TextUtils.equals(this.preferredPid, "0")) {
                    Collections.sort(this_ads, new PreferredPidComparatorC(this));
                }
            }

            for (int i = 0; i < this_ads.size(); ++i) {
                BaseAd ad = this_ads.get(i);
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

    /**
     * Like hasReadyAd but limited to one source. It also returns true while disabled.
     */
    public final boolean isReadyFor(String placement, String source) {
        if (!this.enabled) return true;
        ArrayList<BaseAd> ads = this.adsByPlacement.get(placement);
        if ((ads != null) && (ads.size() > 0)) {
            for (int i = 0; i < ads.size(); ++i) {
                BaseAd ad = ads.get(i);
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
