/*
 * Orders map entries whose values are FolderInfo by trimmed title, using the default locale's
 * Collator, so titles sort by language rules rather than raw char codes. An entry whose value is
 * not a FolderInfo throws ClassCastException.
 */
package com.s9.launcher;

import java.text.Collator;
import java.util.Comparator;
import java.util.Map;

final class AppTitleComparator implements Comparator {
    final AppsCustomizePagedView pagedView;

    AppTitleComparator(AppsCustomizePagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override
    public final int compare(Object a, Object b) {
        FolderInfo o1 = (FolderInfo) ((Map.Entry) a).getValue();
        FolderInfo o2 = (FolderInfo) ((Map.Entry) b).getValue();
        return Collator.getInstance().compare(o1.title.toString().trim(), o2.title.toString().trim());
    }
}
