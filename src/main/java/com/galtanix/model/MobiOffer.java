package com.galtanix.model;

/**
 * An offer as MobiOfferService hands it out: type 6 and 8 are tracked offers, others direct
 * links; category holds the offer's click link.
 */
public class MobiOffer extends Offer {
    public int type;
    public String searchKey;
    public String title;
    public String category;
    public String className;
    public int iconId;
}
