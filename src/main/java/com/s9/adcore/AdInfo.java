/*
 * Plain holder for one ad event; AdStatistics sends each non-null field as a request parameter.
 */
package com.s9.adcore;

public final class AdInfo {
    public String productName;
    public String source;
    public String placement;
    public String type;
    public String action;
}
