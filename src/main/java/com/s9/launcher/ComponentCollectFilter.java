/*
 * ShortcutMatcher that matches items whose component name is in componentNames and files each
 * match into collections owned by the caller. A match inside a FolderInfo adds the child, cast to
 * AppShortcutInfo, to that folder's list in folderItems. Any other match adds shortcutMap's value
 * for the child to shortcutItems. The collections are filled in place, so the caller reads them
 * after the matching pass.
 */
package com.s9.launcher;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

final class ComponentCollectFilter
implements ShortcutMatcher {
    final Workspace workspace;
    final HashSet componentNames;
    final HashMap folderItems;
    final ArrayList shortcutItems;
    final HashMap shortcutMap;

    ComponentCollectFilter(Workspace workspace, HashSet componentNames, HashMap folderItems, ArrayList shortcutItems, HashMap shortcutMap) {
        this.workspace = workspace;
        this.componentNames = componentNames;
        this.folderItems = folderItems;
        this.shortcutItems = shortcutItems;
        this.shortcutMap = shortcutMap;
    }

    @Override
    public final boolean matchesItem(ItemInfo itemInfo, ItemInfo childInfo, ComponentName componentName) {
        boolean matched = false;
        if (itemInfo instanceof FolderInfo) {
            if (this.componentNames.contains(componentName)) {
                ArrayList arrayList;
                FolderInfo folderInfo = (FolderInfo)itemInfo;
                // The folder's existing list is reused so that all matches in one folder end up
                // together; for example, two matching apps a and b in folder F give F -> [a, b],
                // with the list created on the first match.
                if (this.folderItems.containsKey(folderInfo)) {
                    arrayList = (ArrayList)this.folderItems.get(folderInfo);
                } else {
                    arrayList = new ArrayList();
                    this.folderItems.put(folderInfo, arrayList);
                }
                arrayList.add((AppShortcutInfo)childInfo);
                matched = true;
            }
        } else if (this.componentNames.contains(componentName)) {
            this.shortcutItems.add(this.shortcutMap.get(childInfo));
            matched = true;
        }
        return matched;
    }
}
