package com.galtanix.model;

/**
 * An ad shown in an offer view; the clicked view holds it as its tag. The offers MobiOfferService
 * hands out are such items.
 */
public class OfferItem extends AppItem {
    public String adName;
    public int adType;
    public String clickUrl;
    public String adId;
    public String packageName;
    public String iconUrl;
}
