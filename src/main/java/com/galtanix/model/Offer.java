package com.galtanix.model;

/**
 * An offered app with the image the popup shows.
 */
public class Offer extends OfferItem {
    public String imageUrl;
}
