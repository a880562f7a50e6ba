/*
 * Runs once on a worker thread, with run() driving the steps in order while the main thread
 * reports back through markStepFinished and onLoaderReadyBound, and stopLocked ends the task
 * early. The model state it builds lives in LauncherModel's static sBg collections, which this
 * code reads and writes under sBgLock; the loader flags are guarded by model.mLock. Each bind is a
 * runnable posted to the main thread, or parked in sDeferredBindRunnables when one page was bound
 * synchronously first. Posted tasks carry the callbacks they were built for, so getActiveCallbacks
 * can make them drop their work once the task is stopped or the launcher has changed.
 */
package com.s9.launcher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Process;
import android.util.Log;

import com.s9.cache.AppNameIndexThread;
import com.s9.launcher.compat.ActivityEntry;
import com.s9.launcher.compat.ActivityResolver;
import com.s9.launcher.compat.AppSource;
import com.s9.launcher.setting.preferences.PreferenceUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The loader task. On the worker thread it reads the favorites table into the model (desktop and
 * hotseat items, folders, widgets, screens) and binds them to the callbacks, the current page
 * first; once the main thread has caught up it loads the installed apps and binds them too.
 */
final class CallbackHolder implements Runnable {
    private static final String TAG = "Launcher.Loader";
    /**
     * Desktop items are posted to the main thread in batches of this size so each bind stays
     * short; 14 items become batches of 6, 6 and 2.
     */
    private static final int ITEMS_CHUNK = 6;

    final LauncherModel model;
    Context context;
    /**
     * When true the worker runs at default priority for the whole load, otherwise at background
     * priority until the apps are loaded.
     */
    private final boolean mIsLaunching;
    /**
     * Set when the workspace step starts and cleared only through onLoaderReadyBound, so it can
     * stay true while run() has already moved on to the apps.
     */
    private boolean mIsLoadingAndBindingWorkspace;
    /**
     * Set by stopLocked from another thread; the loading loops and steps check it and return
     * early, and waitForIdle wakes on it.
     */
    private boolean mStopped;
    /**
     * Set on the main thread by markStepFinished; this is what normally releases waitForIdle.
     */
    private boolean mLoadAndBindStepFinished;

    CallbackHolder(LauncherModel model, Context context, boolean isLaunching) {
        this.model = model;
        this.context = context;
        this.mIsLaunching = isLaunching;
    }

    boolean isLaunching() {
        return mIsLaunching;
    }

    boolean isLoadingWorkspace() {
        return mIsLoadingAndBindingWorkspace;
    }

    /** Called on the main thread once every bind posted before the step has run. */
    static void markStepFinished(CallbackHolder holder) {
        holder.mLoadAndBindStepFinished = true;
    }

    /** Called on the main thread once the callbacks heard that the workspace is bound. */
    static void onLoaderReadyBound(CallbackHolder holder) {
        holder.mIsLoadingAndBindingWorkspace = false;
    }

    @Override
    public void run() {
        // While this flag is set, runBindSynchronousPage refuses to run.
        synchronized (model.mLock) {
            model.mIsLoaderTaskRunning = true;
        }
        // Breaking out of this block skips the idle wait and the app load, but the icon update and
        // cleanup below still run.
        keepRunning:
        {
            Process.setThreadPriority(mIsLaunching ? Process.THREAD_PRIORITY_DEFAULT
                    : Process.THREAD_PRIORITY_BACKGROUND);
            loadAndBindWorkspace();
            if (mStopped) {
                break keepRunning;
            }
            // Let the main thread draw the workspace before the apps are loaded.
            waitForIdle();
            loadAndBindAllApps();
            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
        }
        // Icons that came from the apps themselves replace the stored copies that differ.
        synchronized (LauncherModel.sBgLock) {
            // The cache was filled by queueIconToBeChecked during loadWorkspace; its keys are cast
            // to ShortcutInfo, so only shortcut entries may be put in it.
            for (Object key : LauncherModel.sBgDbIconCache.keySet()) {
                model.updateSavedIcon(context, (ShortcutInfo) key, LauncherModel.sBgDbIconCache.get(key));
            }
            LauncherModel.sBgDbIconCache.clear();
        }
        // Releases the Context so a finished task that is still referenced somewhere does not keep
        // it alive.
        context = null;
        synchronized (model.mLock) {
            // A newer task may already have replaced this one, so the model's registration is
            // cleared only while it still points here.
            if (model.mLoaderTask == this) {
                LauncherModel.clearLoaderTask(model);
            }
            model.mIsLoaderTaskRunning = false;
        }
    }

    void stopLocked() {
        synchronized (this) {
            mStopped = true;
            // notify wakes waitForIdle at once instead of after its one-second timeout.
            notify();
        }
    }

    /**
     * The callbacks to bind to: null once this task was stopped or the model got other
     * callbacks than the ones the bind was made for.
     */
    ModelCallbacks getActiveCallbacks(ModelCallbacks oldCallbacks) {
        // Each posted bind calls this before touching the launcher, so a stopped task, or a model
        // that now has different callbacks than the ones captured when the bind was built, drops
        // its work instead of binding stale data.
        synchronized (model.mLock) {
            if (mStopped || model.mCallbacks == null) {
                return null;
            }
            ModelCallbacks callbacks = model.mCallbacks.get();
            if (callbacks != oldCallbacks || callbacks == null) {
                return null;
            }
            return callbacks;
        }
    }

    /** Binds the given page at once, from the model already loaded, then the apps. */
    void runBindSynchronousPage(int synchronousBindPage) {
        // Preconditions are a valid page, both models already loaded and no loader running; each
        // failed check throws rather than binding a partial model.
        if (synchronousBindPage < 0) {
            throw new RuntimeException("Should not call runBindSynchronousPage() without valid page index");
        }
        if (!model.mAllAppsLoaded || !model.mWorkspaceLoaded) {
            throw new RuntimeException("Expecting AllApps and Workspace to be loaded");
        }
        synchronized (model.mLock) {
            if (model.mIsLoaderTaskRunning) {
                throw new RuntimeException("Error! Background loading is already running");
            }
        }
        // Binds only from the in-memory sBg collections; nothing is read from the database here.
        bindWorkspace(synchronousBindPage);
        onlyBindAllApps();
    }

    void dumpState() {
        synchronized (LauncherModel.sBgLock) {
            Log.d(TAG, "mLoaderTask.mContext=" + context + " mIsLaunching=" + mIsLaunching + " mStopped="
                    + mStopped + " mLoadAndBindStepFinished=" + mLoadAndBindStepFinished + " mItems size="
                    + LauncherModel.sBgWorkspaceItems.size());
        }
    }

    private void runOnMainThread(Runnable r) {
        LauncherModel.runOnMainThreadForLoader(model, r);
    }

    private void waitForIdle() {
        synchronized (this) {
            // NotifyWorkerTask is queued behind the binds already posted; the loop below waits
            // until the step is marked finished, the task is stopped, or the model is flushing the
            // worker thread.
            model.mHandler.postIdle(new NotifyWorkerTask(this), 1);
            while (!mStopped && !mLoadAndBindStepFinished && !model.mFlushingWorkerThread) {
                try {
                    // The timed wait rechecks the three conditions at least once a second even
                    // without a notify; interrupts are swallowed, so only those conditions end the
                    // wait.
                    wait(1000);
                } catch (InterruptedException ex) {
                    // keep waiting
                }
            }
        }
    }

    private void loadAndBindWorkspace() {
        // Set before any work, so isLoadingWorkspace also reports true while an already loaded
        // model is only being bound.
        mIsLoadingAndBindingWorkspace = true;
        if (!model.mWorkspaceLoaded) {
            loadWorkspace();
            // Checked under this task's monitor, the same one stopLocked takes, so a stop during
            // loading keeps the partly read model from being marked loaded.
            synchronized (this) {
                if (mStopped) {
                    return;
                }
                LauncherModel.markWorkspaceLoaded(model);
            }
        }
        // -1 means there is no synchronous page, and bindWorkspace takes the current page from the
        // callbacks.
        bindWorkspace(-1);
    }

    /**
     * Whether the item's cells are free; marks them taken when they are. Desktop items must lie
     * inside the grid; hotseat items need a free slot (their screen value); folder contents are
     * always accepted.
     */
    static boolean checkItemPlacement(HashMap<Long, ItemInfo[][]> occupied, HashSet<Long> hotseatSlots,
            ItemInfo item, int countX, int countY) {
        // For container -101 the screen field holds the slot, and HashSet.add returns false for a
        // slot already taken, so of two rows on slot 2 the one read later is skipped.
        if (item.container == -101L) {
            return hotseatSlots.add(item.screen);
        }
        // Any container other than -100 and -101 is a folder id, and folder contents are placed
        // without a grid check.
        if (item.container != -100L) {
            return true;
        }
        // On a 4-column grid, cellX 3 with spanX 2 reaches 5, which is more than 4, so the item is
        // rejected.
        if (item.cellX < 0 || item.cellY < 0 || item.cellX + item.spanX > countX || item.cellY + item.spanY > countY) {
            Log.w(TAG, "Item lies outside the grid: " + item);
            return false;
        }
        // Occupancy grids are created lazily, one per screen id, sized countX by countY.
        ItemInfo[][] cells = occupied.get(item.screen);
        if (cells == null) {
            cells = new ItemInfo[countX][countY];
            occupied.put(item.screen, cells);
        }
        // Every cell is checked before any is marked, so a rejected item leaves the grid
        // unchanged.
        for (int x = item.cellX; x < item.cellX + item.spanX; x++) {
            for (int y = item.cellY; y < item.cellY + item.spanY; y++) {
                if (cells[x][y] != null) {
                    Log.w(TAG, "Item " + item + " overlaps " + cells[x][y]);
                    return false;
                }
            }
        }
        for (int x = item.cellX; x < item.cellX + item.spanX; x++) {
            for (int y = item.cellY; y < item.cellY + item.spanY; y++) {
                cells[x][y] = item;
            }
        }
        return true;
    }

    private static boolean hasId(String ids, long id) {
        // The preference string is searched for the token ":id;", so id 12 matches ":12;" but not
        // ":112;".
        return ids != null && ids.contains(":" + id + ";");
    }

    private void loadWorkspace() {
        final Context ctx = context;
        final ContentResolver cr = ctx.getContentResolver();
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        final int countX = (int) grid.numColumns;
        final int countY = (int) grid.numRows;
        LauncherProvider provider = LauncherAppState.getLauncherProvider();
        provider.loadDefaultWorkspace(0, model.mModelLoader);
        // Read once here; the upgrade flags are cleared only after the rows have been read and
        // pruned below.
        boolean upgraded = provider.consumeDatabaseUpgradeFlag();
        AppWidgetManager widgets = AppWidgetManager.getInstance(ctx);
        String lockedIds = PreferenceUtils.getLockedFolderIds(ctx);
        String hiddenIds = PreferenceUtils.getHiddenFolderIds(ctx);

        synchronized (LauncherModel.sBgLock) {
            // Every in-memory collection is emptied first, so a reload replaces the old model
            // instead of adding to it.
            LauncherModel.sBgWorkspaceItems.clear();
            LauncherModel.sBgSpecialItems.clear();
            LauncherModel.sBgFolders.clear();
            LauncherModel.sBgItemsIdMap.clear();
            LauncherModel.sBgDbIconCache.clear();
            LauncherModel.sBgWorkspaceScreens.clear();

            ArrayList<Long> itemsToRemove = new ArrayList<>();
            HashMap<Long, ItemInfo[][]> occupied = new HashMap<>();
            HashSet<Long> hotseatSlots = new HashSet<>();
            Cursor c = cr.query(Favorites.CONTENT_URI, null, null, null, null);
            try {
                final int idIndex = c.getColumnIndexOrThrow("_id");
                final int intentIndex = c.getColumnIndexOrThrow("intent");
                final int titleIndex = c.getColumnIndexOrThrow("title");
                final int iconTypeIndex = c.getColumnIndexOrThrow("iconType");
                final int iconIndex = c.getColumnIndexOrThrow("icon");
                final int iconPackageIndex = c.getColumnIndexOrThrow("iconPackage");
                final int iconResourceIndex = c.getColumnIndexOrThrow("iconResource");
                final int containerIndex = c.getColumnIndexOrThrow("container");
                final int itemTypeIndex = c.getColumnIndexOrThrow("itemType");
                final int appWidgetIdIndex = c.getColumnIndexOrThrow("appWidgetId");
                final int widgetTypeIndex = c.getColumnIndexOrThrow("widgetType");
                final int providerIndex = c.getColumnIndexOrThrow("appWidgetProvider");
                final int screenIndex = c.getColumnIndexOrThrow("screen");
                final int cellXIndex = c.getColumnIndexOrThrow("cellX");
                final int cellYIndex = c.getColumnIndexOrThrow("cellY");
                final int spanXIndex = c.getColumnIndexOrThrow("spanX");
                final int spanYIndex = c.getColumnIndexOrThrow("spanY");

                // A stop ends the scan between rows; the caller then leaves the model unmarked as
                // loaded.
                while (!mStopped && c.moveToNext()) {
                    try {
                        int itemType = c.getInt(itemTypeIndex);
                        long id = c.getLong(idIndex);
                        // The value is read with getInt and widened to long; -100 and -101 are the
                        // top-level containers, and any other value is the id of a folder.
                        long container = c.getInt(containerIndex);
                        switch (itemType) {
                            // Shortcut rows: type 0 is built with model.getShortcutInfo for the
                            // default AppSource, and type 1 with loadShortcutInfo from the row's
                            // icon type, package and resource columns.
                            case 0:
                            case 1: {
                                Intent intent;
                                try {
                                    intent = Intent.parseUri(c.getString(intentIndex), 0);
                                } catch (URISyntaxException e) {
                                    itemsToRemove.add(id);
                                    // continue moves on to the next cursor row; the row whose
                                    // intent can't be parsed is deleted after the scan.
                                    continue;
                                }
                                ShortcutInfo info = itemType == 0
                                        ? model.getShortcutInfo(intent, AppSource.getDefault(), ctx, c, iconIndex, titleIndex)
                                        : LauncherModel.loadShortcutInfo(model, c, ctx, iconTypeIndex, iconPackageIndex,
                                                iconResourceIndex, iconIndex, titleIndex, intent);
                                if (info == null) {
                                    // The app isn't installed any more.
                                    itemsToRemove.add(id);
                                    break;
                                }
                                info.intent = intent;
                                info.id = id;
                                info.container = container;
                                info.screen = c.getInt(screenIndex);
                                info.cellX = c.getInt(cellXIndex);
                                info.cellY = c.getInt(cellYIndex);
                                // Shortcuts always take one cell, whatever span the row stores.
                                info.spanX = 1;
                                info.spanY = 1;
                                // A shortcut that collides or lies outside the grid is left out of
                                // the model, but its row is not deleted.
                                if (!checkItemPlacement(occupied, hotseatSlots, info, countX, countY)) {
                                    break;
                                }
                                if (container == -100L || container == -101L) {
                                    LauncherModel.sBgWorkspaceItems.add(info);
                                } else {
                                    // The folder is fetched from sBgFolders by this container id,
                                    // the same key the folder's own row uses in the folder case
                                    // below.
                                    FolderInfo folder = LauncherModel.getOrCreateFolder(LauncherModel.sBgFolders, container);
                                    // The rank is the folder's size at the time the item is added,
                                    // so contents are ranked in the order the cursor returns their
                                    // rows.
                                    info.rank = folder.contents.size();
                                    folder.add(info);
                                }
                                LauncherModel.sBgItemsIdMap.put(info.id, info);
                                // Queues the row's stored icon for the comparison that run() makes
                                // at the end.
                                model.queueIconToBeChecked(LauncherModel.sBgDbIconCache, info, c, iconIndex);
                                break;
                            }
                            case -4:
                            case 2: {
                                // Types -4 and 2 are both folders, fetched through different
                                // getters; itemType keeps which one it was.
                                FolderInfo folder = itemType == -4
                                        ? LauncherModel.getOrCreateAppFolder(LauncherModel.sBgFolders, id)
                                        : LauncherModel.getOrCreateFolder(LauncherModel.sBgFolders, id);
                                folder.itemType = itemType;
                                folder.title = c.getString(titleIndex);
                                folder.id = id;
                                folder.container = container;
                                folder.screen = c.getInt(screenIndex);
                                folder.cellX = c.getInt(cellXIndex);
                                folder.cellY = c.getInt(cellYIndex);
                                folder.spanX = 1;
                                folder.spanY = 1;
                                folder.isLocked = hasId(lockedIds, id);
                                folder.isHidden = hasId(hiddenIds, id);
                                // iconType 2 marks a folder that has its own stored bitmap.
                                if (c.getInt(iconTypeIndex) == 2) {
                                    folder.hasCustomIcon = true;
                                    folder.iconBitmap = LauncherModel.loadBitmapFromCursor(c, iconIndex, ctx);
                                }
                                if (!checkItemPlacement(occupied, hotseatSlots, folder, countX, countY)) {
                                    break;
                                }
                                // A folder placed inside another container is only registered by
                                // id and in sBgFolders, not on the workspace list.
                                if (container == -100L || container == -101L) {
                                    LauncherModel.sBgWorkspaceItems.add(folder);
                                }
                                LauncherModel.sBgItemsIdMap.put(folder.id, folder);
                                LauncherModel.sBgFolders.put(folder.id, folder);
                                break;
                            }
                            case 4:
                            case 5: {
                                String provider0 = c.getString(providerIndex);
                                ComponentName providerName = provider0 == null ? null
                                        : ComponentName.unflattenFromString(provider0);
                                // System app widgets (4) and the launcher's own widgets (5),
                                // told apart by itemType, are the Launcher's widget items.
                                SpecialItemInfo info = new LauncherAppWidgetInfo(c.getInt(appWidgetIdIndex), providerName);
                                info.itemType = itemType;
                                info.id = id;
                                info.widgetType = c.getInt(widgetTypeIndex);
                                info.appWidgetId = c.getInt(appWidgetIdIndex);
                                info.providerName = providerName;
                                // Only type 4 is checked against AppWidgetManager; when it
                                // resolves, the provider AppWidgetManager reports replaces the
                                // stored name.
                                if (itemType == 4) {
                                    AppWidgetProviderInfo providerInfo = widgets.getAppWidgetInfo(info.appWidgetId);
                                    if (providerInfo == null || providerInfo.provider == null) {
                                        // The widget's app is gone.
                                        itemsToRemove.add(id);
                                        break;
                                    }
                                    info.providerName = providerInfo.provider;
                                }
                                // Widgets can't sit in a folder, so such rows are deleted.
                                if (container != -100L && container != -101L) {
                                    itemsToRemove.add(id);
                                    break;
                                }
                                info.container = container;
                                info.screen = c.getInt(screenIndex);
                                info.cellX = c.getInt(cellXIndex);
                                info.cellY = c.getInt(cellYIndex);
                                // Widgets keep their stored span, so the placement check covers
                                // every cell they occupy.
                                info.spanX = c.getInt(spanXIndex);
                                info.spanY = c.getInt(spanYIndex);
                                if (!checkItemPlacement(occupied, hotseatSlots, info, countX, countY)) {
                                    break;
                                }
                                LauncherModel.sBgItemsIdMap.put(info.id, info);
                                LauncherModel.sBgSpecialItems.add(info);
                                break;
                            }
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        // A row that throws is logged and skipped; its database row is kept.
                        Log.w(TAG, "Desktop items loading interrupted", e);
                    }
                }
            } finally {
                c.close();
            }

            // Rows are deleted after the cursor is closed, one delete per collected id.
            for (long id : itemsToRemove) {
                cr.delete(Favorites.getContentUri(id), null, null);
            }
            ModelCallbacks callbacks = model.getCallback();
            if (!itemsToRemove.isEmpty() && callbacks != null) {
                // Their apps are gone; the Launcher drops whatever it shows for them.
                runOnMainThread(new BindItemsTask(this, callbacks, itemsToRemove));
            }
            if (upgraded) {
                provider.clearUpgradeFlags();
            }
            // bindWorkspace maps a page index to a screen id through this list, so its order is
            // the page order.
            LauncherModel.sBgWorkspaceScreens.addAll(LauncherModel.loadScreenRanks(ctx).values());
        }
        // Called after sBgLock is released, once the model has been filled.
        LauncherModel.updateDrawerFolders();
    }

    /** The items on the given screen, and the folder contents of those, first; the rest after. */
    private void filterCurrentWorkspaceItems(long currentScreenId, ArrayList<ItemInfo> allItems,
            ArrayList<ItemInfo> currentItems, ArrayList<ItemInfo> otherItems) {
        // Containers come first, so a folder is seen before the items in it.
        Collections.sort(allItems, new ItemIdComparator(this));
        // Ids of the items bound with the current page. A folder's contents join it only if the
        // folder was seen first, which the sort above arranges.
        HashSet<Long> itemsOnScreen = new HashSet<>();
        for (ItemInfo info : allItems) {
            if (info.container == -100L) {
                if (info.screen == currentScreenId) {
                    currentItems.add(info);
                    itemsOnScreen.add(info.id);
                } else {
                    otherItems.add(info);
                }
            } else if (info.container == -101L) {
                // Items in container -101 show on every page, so they always go with the current
                // one.
                currentItems.add(info);
                itemsOnScreen.add(info.id);
            } else if (itemsOnScreen.contains(info.container)) {
                currentItems.add(info);
                itemsOnScreen.add(info.id);
            } else {
                otherItems.add(info);
            }
        }
    }

    private void bindWorkspace(int synchronizeBindPage) {
        // The callbacks are captured once; every task built below carries them so that
        // getActiveCallbacks can detect a launcher swap.
        final ModelCallbacks oldCallbacks = model.mCallbacks == null ? null : model.mCallbacks.get();
        if (oldCallbacks == null) {
            Log.w(TAG, "LoaderTask running with no launcher");
            return;
        }
        final boolean isLoadingSynchronously = synchronizeBindPage > -1;
        final int currentScreen = isLoadingSynchronously ? synchronizeBindPage : oldCallbacks.getCurrentPage();

        ArrayList<ItemInfo> workspaceItems = new ArrayList<>();
        ArrayList<SpecialItemInfo> specialItems = new ArrayList<>();
        HashMap<Long, FolderInfo> folders = new HashMap<>();
        ArrayList<Long> screens = new ArrayList<>();
        synchronized (LauncherModel.sBgLock) {
            workspaceItems.addAll(LauncherModel.sBgWorkspaceItems);
            specialItems.addAll(LauncherModel.sBgSpecialItems);
            folders.putAll(LauncherModel.sBgFolders);
            screens.addAll(LauncherModel.sBgWorkspaceScreens);
        }
        // With screens [5, 9, 12], page 1 maps to id 9. An out-of-range index gives -1, which
        // matches no desktop item, so only -101 items, their folder contents and -101 widgets bind
        // first.
        long currentScreenId = currentScreen >= 0 && currentScreen < screens.size() ? screens.get(currentScreen) : -1;

        ArrayList<ItemInfo> currentItems = new ArrayList<>();
        ArrayList<ItemInfo> otherItems = new ArrayList<>();
        filterCurrentWorkspaceItems(currentScreenId, workspaceItems, currentItems, otherItems);
        ArrayList<SpecialItemInfo> currentWidgets = new ArrayList<>();
        ArrayList<SpecialItemInfo> otherWidgets = new ArrayList<>();
        for (SpecialItemInfo widget : specialItems) {
            if (widget.container == -101L || (widget.container == -100L && widget.screen == currentScreenId)) {
                currentWidgets.add(widget);
            } else {
                otherWidgets.add(widget);
            }
        }
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        Collections.sort(currentItems, new ItemPositionComparator(this, grid));
        Collections.sort(otherItems, new ItemPositionComparator(this, grid));

        // Tell the workspace that binding starts.
        runOnMainThread(new FinishBindTask(this, oldCallbacks));
        // All folders go out with the first batch, so folders on other pages are known before
        // their items bind; the second call passes an empty map.
        bindWorkspaceItems(oldCallbacks, currentItems, currentWidgets, folders, null);
        if (isLoadingSynchronously) {
            runOnMainThread(new BindPageTask(this, oldCallbacks, currentScreen));
        }
        // The other pages wait until the first one has drawn when it was bound synchronously.
        synchronized (LauncherModel.sDeferredBindRunnables) {
            // Runnables left over from an earlier synchronous bind are dropped before the new ones
            // are queued.
            LauncherModel.sDeferredBindRunnables.clear();
        }
        bindWorkspaceItems(oldCallbacks, otherItems, otherWidgets, new HashMap<Long, FolderInfo>(),
                isLoadingSynchronously ? LauncherModel.sDeferredBindRunnables : null);
        // The loading-flag task and the finish runnable are queued last, after every item bind in
        // the same queue.
        Runnable ready = new SetLoadingFlagTask(this, oldCallbacks, true, currentScreenId);
        Runnable finished = new Runnable() {
            @Override
            public void run() {
                ModelCallbacks callbacks = getActiveCallbacks(oldCallbacks);
                if (callbacks != null) {
                    // sWorkspaceBindDone is set only while the launcher that the bind was built
                    // for is still attached.
                    LauncherModel.sWorkspaceBindDone = true;
                    callbacks.bindFinished();
                }
            }
        };
        if (isLoadingSynchronously) {
            synchronized (LauncherModel.sDeferredBindRunnables) {
                LauncherModel.sDeferredBindRunnables.add(ready);
                LauncherModel.sDeferredBindRunnables.add(finished);
            }
        } else {
            runOnMainThread(ready);
            runOnMainThread(finished);
        }
    }

    private void bindWorkspaceItems(ModelCallbacks callbacks, ArrayList<ItemInfo> items,
            ArrayList<SpecialItemInfo> widgets, HashMap<Long, FolderInfo> folders, ArrayList<Runnable> deferred) {
        ArrayList<Runnable> binds = new ArrayList<>();
        // Each range task gets the list, an offset and a count; an empty list posts no range task.
        for (int i = 0; i < items.size(); i += ITEMS_CHUNK) {
            binds.add(new BindItemRangeTask(this, callbacks, items, i, Math.min(ITEMS_CHUNK, items.size() - i)));
        }
        if (!folders.isEmpty()) {
            binds.add(new BindFolderMapTask(this, callbacks, folders));
        }
        for (SpecialItemInfo widget : widgets) {
            binds.add(new BindAppWidgetTask(this, callbacks, widget));
        }
        for (Runnable r : binds) {
            // The deferred list is shared, so each add takes its lock, as bindWorkspace's clear
            // and adds do.
            if (deferred != null) {
                synchronized (deferred) {
                    deferred.add(r);
                }
            } else {
                runOnMainThread(r);
            }
        }
    }

    private void loadAndBindAllApps() {
        // Only the first load scans the installed apps and binds them from loadAllApps; once the
        // model is loaded, the cached list is rebound instead.
        if (!model.mAllAppsLoaded) {
            loadAllApps();
            synchronized (this) {
                if (mStopped) {
                    // A stop during the scan returns here, so the model is not marked as having
                    // all apps loaded.
                    return;
                }
                LauncherModel.markAllAppsLoaded(model);
            }
        } else {
            onlyBindAllApps();
        }
    }

    private void onlyBindAllApps() {
        final ModelCallbacks oldCallbacks = model.mCallbacks == null ? null : model.mCallbacks.get();
        if (oldCallbacks == null) {
            Log.w(TAG, "LoaderTask running with no launcher (onlyBindAllApps)");
            return;
        }
        @SuppressWarnings("unchecked")
        ArrayList<AppInfo> list = (ArrayList<AppInfo>) model.allAppsList.data.clone();
        runOnMainThread(new BindItemListTask(this, oldCallbacks, list));
        // A new launcher (a restart) gets the loaded widgets too.
        runOnMainThread(new BindWidgetsTask(this, oldCallbacks));
    }

    private void loadAllApps() {
        final ModelCallbacks oldCallbacks = model.mCallbacks == null ? null : model.mCallbacks.get();
        if (oldCallbacks == null) {
            Log.w(TAG, "LoaderTask running with no launcher (loadAllApps)");
            return;
        }
        AppSource user = AppSource.getDefault();
        List<ActivityEntry> apps = ActivityResolver.getInstance(context).getActivityList(null, user);
        AppListModel appList = model.allAppsList;
        // All four lists are cleared so the scan rebuilds the whole model; the apps bound
        // afterwards are the ones addApp left on addedList.
        appList.data.clear();
        appList.addedList.clear();
        appList.removedList.clear();
        appList.updatedList.clear();
        for (ActivityEntry entry : apps) {
            if (mStopped) {
                // Stopping mid-scan returns before anything is bound.
                return;
            }
            appList.addApp(new AppInfo(context, entry, user, model.mModelLoader));
        }
        final ArrayList<AppInfo> added = appList.addedList;
        // addedList is swapped for a new list instead of being cleared, so the list handed to the
        // main thread is not emptied under it.
        appList.addedList = new ArrayList<>();
        runOnMainThread(new BindAllAppsTask(this, oldCallbacks, added));
        // The search index of app names is built once, from the first full list.
        new AppNameIndexThread(new ArrayList<>(added), context).start();

        // The sorted widget and shortcut list is rebuilt on this thread, then BindWidgetsTask is
        // posted after it.
        LauncherModel.sWidgetsAndShortcuts = LauncherModel.getSortedWidgetsAndShortcuts(context);
        runOnMainThread(new BindWidgetsTask(this, oldCallbacks));
    }
}
