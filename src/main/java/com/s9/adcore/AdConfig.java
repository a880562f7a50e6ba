/*
 * Static lookup tables filled once when the class loads: four ad source keys, two empty int
 * arrays, a four-row table of three ints each, and a one-entry port list.
 */
package com.s9.adcore;

public final class AdConfig {
	public static final int[] DEBUG_PORTS;

    static {
        // Assigning fields declared further down is legal Java here; each final field must be set
        // exactly once in this block.
        AD_SOURCES = new String[] {
        		"kk_ad_first",
                "kk_ad_second",
                "kk_ad_third",
                "kk_shuffle"
        };

        EMPTY_INTS = new int[0];
        EMPTY_INTS_2 = new int[0];
        AD_ORDER_TABLE = new int[][] {
        		new int[] { 2, 1, 4 },
                new int[] { 3, 0, 4 },
                new int[] { 3, 1, 4 },
                new int[] { 1, 0, 4 },
        };

        DEBUG_PORTS = new int[] {
        		8082
        };
    }

    public static final String[] AD_SOURCES;
    public static final int[] EMPTY_INTS;
    public static final int[] EMPTY_INTS_2;
    public static final int[][] AD_ORDER_TABLE;
}
