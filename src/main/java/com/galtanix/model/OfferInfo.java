package com.galtanix.model;

/**
 * An offer shown in the clean-up popup; the clicked view holds it as its tag.
 */
public class OfferInfo {
    public String name;
    public int type;
    public String url;
    public String id;
    public String packageName;
    public String source;
}
