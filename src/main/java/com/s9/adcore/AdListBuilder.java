package com.s9.adcore;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.galtanix.model.MobiOffer;
import com.galtanix.model.MobiOfferService;
import com.lib.ch.ChargingVersionService;
import com.s9.customwidget.ClearAdDialogActivity;
import com.s9.launcher.AppInfo;
import com.s9.launcher.PagedAppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class AdListBuilder {
    private static final String TAG = AdListBuilder.class.getName();

    /**
     * Returns at most two entries. The list is empty when offers are not allowed, fail to parse,
     * or none has an icon address. Icons still loading are applied when they come.
     */
    public static final ArrayList<AppInfo> buildAdList(Context context) {

        ArrayList<AppInfo> toAppend = new ArrayList<AppInfo>();

        ArrayList<MobiOffer> mobiOffers = new ArrayList<MobiOffer>();

        if (ChargingVersionService.isOtherAllowKKAd(context)) {
            try {
                mobiOffers = MobiOfferService.getOffers(context);
            } catch (JSONException e) {
                // no operation
            }
        }

        final int RAND_MAX = ChargingVersionService.getAdRandomNum(context);
        final int MAX_ADS = 2;
        ArrayList<MobiOffer> offers = new ArrayList<MobiOffer>();
        // Keeps only the first getAdRandomNum offers, capped by the list size. A negative count
        // makes subList throw. Copying into offers keeps the removal and shuffle off mobiOffers.
        List<MobiOffer> sublist = mobiOffers.subList(0, Math.min(RAND_MAX, mobiOffers.size()));
        offers.addAll(sublist);

        try {
            ClearAdDialogActivity.removeBlockedItems((List) offers);
        } catch (Exception e) {
            //no op
        }

        Collections.shuffle(offers);
        int index = 0;
        for (int size = 0; size < MAX_ADS; ) {
            if (index >= offers.size()) { break;}
            final MobiOffer data = offers.get(index);
            PagedAppInfo eachInfo = new PagedAppInfo();
            if ((!TextUtils.isEmpty(data.iconUrl))) {
                Picasso.with(context).load(data.iconUrl).into(eachInfo);
            }
            // Offers without an icon address are skipped and do not count toward the two, so later
            // offers can fill the slots.
            if (TextUtils.isEmpty(data.iconUrl)) {
                index++;
                continue;
            }

            eachInfo.packageName = data.packageName;
            if (data.type == 6) {
                eachInfo.cellIndex = 104;
            } else if (data.type == 8) {
                eachInfo.cellIndex = 107;
                eachInfo.searchKey = data.searchKey;
            } else {
                eachInfo.cellIndex = 105;
            }

            eachInfo.title = data.title;
            eachInfo.category = data.category;
            eachInfo.className = data.className;
            eachInfo.iconUri = data.iconId + "";
            toAppend.add(eachInfo);
            index++;
            size++;
        }
        return toAppend;
    }
}
