/*
 * Deletes one launcher item in three places: its database row through the content resolver, its
 * saved entry, and its presence in the model's static in-memory collections. The in-memory part
 * runs under sBgLock and branches on itemType, and some types also clear preference data keyed by
 * the item id. The row is deleted first and outside the lock.
 */
package com.s9.launcher;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.midelor.prefs.PrefsManager;
import com.s9.customwidget.contact.ContactStore;
import com.s9.customwidget.freestyle.util.FreeStylePrefs;
import com.s9.customwidget.rahmen.util.RahmenStore;

import java.util.HashSet;
import java.util.Set;

final class ItemDeleteTask implements Runnable {
    final ContentResolver resolver;
    final Uri uri;
    final Context context;
    final ItemInfo item;

    ItemDeleteTask(ContentResolver resolver, Uri uri, Context context, ItemInfo item) {
        this.resolver = resolver;
        this.uri = uri;
        this.context = context;
        this.item = item;
    }

    @Override
    public final void run() {
        resolver.delete(uri, null, null);
        LauncherModel.removeSavedEntryForId(context, item.id);
        synchronized (LauncherModel.sBgLock) {
            switch (item.itemType) {
            // Types 0 and 1 also drop their id from the id set kept under the multi-user
            // preference name.
            case 0:
            case 1:
                LauncherModel.sBgWorkspaceItems.remove(item);
                String temp = String.valueOf(item.id);
                PrefsManager prefs = PrefsManager.getInstance(context);
                Set<String> ids = prefs.getStringSet("mutli_user_pref", "id_set");
                // The stored set is copied, edited and written back whole, so the set returned by
                // the getter is left untouched; removing an absent id changes nothing.
                Set<String> result = new HashSet<>(ids);
                result.remove(temp);
                PrefsManager.getInstance(context).putStringSet("mutli_user_pref", "id_set", result);
                break;
            case 4:
                LauncherModel.sBgSpecialItems.remove((SpecialItemInfo) item);

                break;
            case 5:
                // widgetType picks the per-widget settings to clear, keyed by the id narrowed to
                // int; other widget types get no extra cleanup.
                if(((SpecialItemInfo)item).widgetType == 8087) {
                    new RahmenStore(context).remove(context, (int)item.id);
                }else if(((SpecialItemInfo)item).widgetType == 8088){
                    new ContactStore(context).remove(context, (int)item.id);
                }else if(((SpecialItemInfo)item).widgetType == 8091) {
                    FreeStylePrefs.clearSettings(context, (int)item.id);
                }else if(((SpecialItemInfo)item).widgetType == 8089) {
                    int id = (int)item.id;
                    SharedPreferences prefes = context.getSharedPreferences("switch_order",Context.MODE_MULTI_PROCESS);
                    prefes.edit().remove(String.valueOf(id)).apply();
                }
                LauncherModel.sBgSpecialItems.remove((SpecialItemInfo) item);
                break;
            case -4:
            case 2:
                // Folders lose their contents' rows and their map entry; any item still naming
                // this folder as its container is only logged, not removed.
                LauncherModel.deleteFolderContentsFromDatabase(context, (FolderInfo) item);
                LauncherModel.sBgFolders.remove(Long.valueOf(item.id));
                for (ItemInfo info : LauncherModel.sBgItemsIdMap.values()) {
                    if (info.container == item.id) {
                        Log.e("Launcher.Model", "deleting a folder (" + item
                            + ") which still contains items (" + info + ")");
                    }
                }
                LauncherModel.sBgWorkspaceItems.remove(item);
                break;
            default:
                break;
            }

            // Every item type, including unmatched ones, is dropped from the id map and the icon
            // cache.
            LauncherModel.sBgItemsIdMap.remove(Long.valueOf(item.id));
            LauncherModel.sBgDbIconCache.remove(item);
        }
    }
}
