package com.s9.launcher;

import java.text.Collator;
import java.util.Comparator;

/**
 * Shortcuts by title as the collator orders them; a missing title sorts as empty.
 */
final class ShortcutNameComparator implements Comparator<ShortcutInfo> {
    private final Collator mCollator;

    ShortcutNameComparator(Collator collator) {
        mCollator = collator;
    }

    @Override
    public int compare(ShortcutInfo a, ShortcutInfo b) {
        String titleA = a.title == null ? "" : a.title.toString().trim();
        String titleB = b.title == null ? "" : b.title.toString().trim();
        return mCollator.compare(titleA, titleB);
    }
}
