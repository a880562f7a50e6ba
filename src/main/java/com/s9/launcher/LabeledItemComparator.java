/*
 * Sorts labeled items by their labels in the order the given collator defines, so the sort follows
 * that collator's locale and strength rules.
 */
package com.s9.launcher;

import com.s9.launcher.data.LabeledItem;

import java.text.Collator;
import java.util.Comparator;

/**
 * Labeled items by label as the collator orders them.
 */
final class LabeledItemComparator implements Comparator<LabeledItem> {
    private final Collator mCollator;

    LabeledItemComparator(Collator collator) {
        mCollator = collator;
    }

    @Override
    public int compare(LabeledItem a, LabeledItem b) {
        CharSequence labelA = a.getLabel();
        CharSequence labelB = b.getLabel();
        // A null label compares as the empty string, and both labels are trimmed first, so " Mail"
        // and "Mail" compare equal.
        return mCollator.compare(labelA == null ? "" : labelA.toString().trim(),
                labelB == null ? "" : labelB.toString().trim());
    }
}
