package com.midelor;

/**
 * One token of a searched text: a run of letters and digits (type 1) or one Han character
 * (type 2), which also carries its Latin spelling.
 */
public final class SearchItem {
    public static final int TYPE_LATIN = 1;
    public static final int TYPE_HAN = 2;

    public final int type;
    public final String original;
    public final String converted;

    SearchItem(int type, String original, String converted) {
        this.type = type;
        this.original = original;
        this.converted = converted;
    }
}
