package com.galtanix.model;

/**
 * An ad shown in an offer view; the clicked view holds it as its tag.
 */
public class OfferItem {
    public String adName;
    public int adType;
    public String clickUrl;
    public String adId;
    public String packageName;
    public String iconUrl;
}
