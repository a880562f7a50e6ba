/*
 * Handles the actions picked from a workspace item's long-press menu. The listener is built with
 * the Workspace, the ItemInfo the menu belongs to and the anchor view the menu was shown on.
 * onMenuAction switches on the action code: 101 app details, 102 remove, 103 uninstall, 104 widget
 * resize, 105 edit, 106 share, 107 gestures, and 108 and 109 widget settings. Most actions then
 * log a "LongClickMenu" event whose label ends in _Desktop for container -100 and _Dock for
 * container -101; other containers are not logged.
 */
package com.s9.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.analytics.EventLogger;
import com.s9.customwidget.clock.ClockSettingActivity;
import com.s9.customwidget.freestyle.FreeStyleSettingActivity;
import com.s9.launcher.setting.SearchStyleActivity;
import com.s9.launcher.setting.pref.SettingsActivity;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.util.IntentUtils;
import com.s9.launcher.widget.ActionMenuListener;

import java.util.ArrayList;

final class WorkspaceMenuListener
implements ActionMenuListener {
    final Workspace workspace;
    final ItemInfo info;
    /**
     * This is the view the menu was opened on; action 105 searches it for R.id.preview_background
     * and casts it to FolderIcon.
     */
    final View anchorView;

    WorkspaceMenuListener(Workspace workspace, ItemInfo itemInfo, View anchorView) {
        this.workspace = workspace;
        this.info = itemInfo;
        this.anchorView = anchorView;
    }

    /**
     * Returns true, after showing the unremovable-folder dialog, only for a FolderInfo of itemType
     * -4 whose stored private-folder app list parses to at least one non-null component. Action
     * 102 then skips the removal entirely. Any other item, or a list that is empty or all null,
     * returns false and removal goes on. For example, a parsed list [null, A] sets noApps to false
     * and returns true.
     */
    private boolean exitEditModeIfEmpty(ItemInfo itemInfo) {
        boolean handled = false;
        if (itemInfo instanceof FolderInfo && itemInfo.itemType == -4) {
            ArrayList arrayList = IntentUtils.parseComponentNames(PreferenceUtils.getPrivateFolderApps(this.workspace.mLauncher));
            boolean noApps = true;
            if (!arrayList.isEmpty()) {
                // Null entries are skipped, and the first non-null entry ends the loop.
                for (int i = 0; i < arrayList.size(); ++i) {
                    if (arrayList.get(i) == null) continue;
                    noApps = false;
                    break;
                }
            }
            if (!noApps) {
                EditModePagedView.showPrivateFolderUnremoveDialog(this.workspace.mLauncher);
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public final void onMenuAction(int action, View view, Object dragObject) {
        Bitmap bitmap = null;
        // The menu's extra object is taken as a DragObject; only actions 102, 108 and 109 read it.
        DragObject dragInfo = (DragObject)dragObject;
        String packageName = null;
        // The package comes from AppInfo, AppShortcutInfo or PendingAddItemInfo. Any other type, or any
        // exception while reading it, leaves it null. Actions 101, 103 and 106 then do nothing and
        // log nothing.
        try {
            packageName = this.info instanceof AppInfo ? ((AppInfo)this.info).componentName.getPackageName() : (this.info instanceof AppShortcutInfo ? ((AppShortcutInfo)this.info).getPackageName() : (this.info instanceof PendingAddItemInfo ? ((PendingAddItemInfo)this.info).componentName.getPackageName() : null));
        }
        catch (Exception e) {
            packageName = null;
        }
        // Action codes without a case fall out of the switch and do nothing.
        switch (action) {
            case 101: {
                if (packageName != null) {
                    Launcher launcher = this.workspace.mLauncher;
                    Intent intent = new Intent();
                    // On API 9 and later, the standard application-details settings action is used
                    // with a package URI. Below that, the older settings component is targeted and
                    // the package is passed in two extras.
                    if (Build.VERSION.SDK_INT >= 9) {
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", packageName, null));
                    } else {
                        intent.setAction("android.intent.action.VIEW");
                        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.InstalledAppDetails"));
                        intent.putExtra("com.android.settings.ApplicationPkgName", packageName);
                        intent.putExtra("pkg", packageName);
                    }
                    // NEW_TASK makes the settings screen open in its own task rather than in the
                    // launcher's task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    IntentUtils.startIntentSafely(launcher, intent);
                    // Only container -100 (Desktop label) and container -101 (Dock label) are
                    // logged.
                    if (this.info.container == -100L) {
                        EventLogger.logEvent(this.workspace.mLauncher, "LongClickMenu", "AppInfo_Desktop");
                        break;
                    }
                    if (this.info.container != -101L) break;
                    EventLogger.logEvent(this.workspace.mLauncher, "LongClickMenu", "AppInfo_Dock");
                }
                break;
            }
            case 102: {
                // A private folder that still lists apps stops the whole removal here, so neither
                // the view nor the database is touched.
                if (this.exitEditModeIfEmpty(this.info)) break;
                // The view is detached from its CellLayout first; if there is no parent layout,
                // detaching is skipped but the database steps below still run.
                CellLayout parentLayout = this.workspace.getParentCellLayoutForView(view);
                if (parentLayout != null) {
                    parentLayout.removeView(view);
                }
                // Views that are also drop targets are unregistered, so the drag controller stops
                // offering drops to a removed view.
                if (view instanceof DropTarget) {
                    this.workspace.mDragController.removeDropTarget((DropTarget)view);
                }
                // Removing from the dock also shrinks it. mReduceInfo is cleared around the update
                // and set back to true afterwards. removeCellToHotseat drops a cell, the new icon
                // count is saved for the current hotseat screen, and the remaining dock positions
                // are written back to the database.
                if (parentLayout instanceof HotseatCellLayout) {
                    this.workspace.mReduceInfo = false;
                    this.workspace.removeCellToHotseat();
                    long screenId = this.workspace.mLauncher.getHotseat().getCurrentLayout().mHotseatScreenId;
                    // The saved count is the hotseat layout's X count when mVertical is set, and
                    // its Y count otherwise.
                    PreferenceUtils.setDockIconCount(this.workspace.getContext(), screenId, this.workspace.mVertical ? this.workspace.mHotseatCellLayout.getCountX() : this.workspace.mHotseatCellLayout.getCountY());
                    this.workspace.updateDockLocationsInDatabase((HotseatCellLayout)parentLayout);
                    this.workspace.mReduceInfo = true;
                }
                Launcher launcher = this.workspace.mLauncher;
                ItemInfo item = this.info;
                // When the menu was built without an item, the item carried by the drag object is
                // used instead.
                if (item == null) {
                    item = (ItemInfo)dragInfo.dragInfo;
                }
                // At most one database path runs, chosen from the drag object. A single app item
                // is deleted. A folder is removed from the launcher and its contents deleted. A
                // widget is removed from the launcher and deleted, and a DeleteAppWidgetThread is
                // started when the launcher has a widget host.
                if (DeleteDropTarget.isWorkspaceOrFolderApplication(dragInfo)) {
                    LauncherModel.deleteItemFromDatabase(launcher, item);
                } else if (DeleteDropTarget.isWorkspaceFolder(dragInfo)) {
                    FolderInfo folderInfo = (FolderInfo)item;
                    Launcher.removeFolder(folderInfo);
                    LauncherModel.deleteFolderContentsFromDatabase(launcher, folderInfo);
                } else if (DeleteDropTarget.isWorkspaceWidget(dragInfo)) {
                    launcher.removeAppWidget((LauncherAppWidgetInfo)item);
                    LauncherModel.deleteItemFromDatabase(launcher, item);
                    LauncherAppWidgetInfo appWidgetInfo = (LauncherAppWidgetInfo)item;
                    LauncherAppWidgetHost appWidgetHost = launcher.getAppWidgetHost();
                    if (appWidgetHost != null) {
                        new DeleteAppWidgetThread("deleteAppWidgetId", appWidgetHost, appWidgetInfo, launcher).start();
                    }
                }
                // Folders (itemType 2 or -4) log Remove_Folder whatever their container; other
                // items are logged by container.
                if (this.info.itemType == 2 || this.info.itemType == -4) {
                    EventLogger.logEvent(this.workspace.mLauncher, "LongClickMenu", "Remove_Folder");
                    break;
                }
                if (this.info.container == -100L) {
                    EventLogger.logEvent(this.workspace.mLauncher, "LongClickMenu", "Remove_Desktop");
                    break;
                }
                if (this.info.container != -101L) break;
                EventLogger.logEvent(this.workspace.mLauncher, "LongClickMenu", "Remove_Dock");
                break;
            }
            case 103: {
                if (packageName != null) {
                    Launcher launcher = this.workspace.mLauncher;
                    // A DELETE intent with a package URI asks the system to uninstall that app;
                    // for example, package name p gives the URI package:p.
                    Uri uri = Uri.parse("package:" + packageName);
                    IntentUtils.startIntentSafely(launcher, new Intent("android.intent.action.DELETE", uri));
                    if (this.info.container == -100L) {
                        EventLogger.logEvent(this.workspace.mLauncher, "LongClickMenu", "Uninstall_Desktop");
                        break;
                    }
                    if (this.info.container != -101L) break;
                    EventLogger.logEvent(this.workspace.mLauncher, "LongClickMenu", "Uninstall_Dock");
                }
                break;
            }
            case 104: {
                // Only app widget host views and custom widget views get a resize frame against
                // the current drop layout. Any other view gets none, but Resize_Widget is still
                // logged.
                if (view instanceof LauncherAppWidgetHostView) {
                    this.workspace.mLauncher.getDragLayer().addResizeFrame((LauncherAppWidgetHostView)view, this.workspace.getCurrentDropLayout());
                } else if (view instanceof CustomWidgetView) {
                    this.workspace.mLauncher.getDragLayer().addResizeFrame((CustomWidgetView)view, this.workspace.getCurrentDropLayout());
                }
                EventLogger.logEvent(this.workspace.mLauncher, "LongClickMenu", "Resize_Widget");
                break;
            }
            case 105: {
                // Folders build a preview bitmap for the edit dialog. Other items go to
                // SearchStyleActivity or to the generic editItem further down.
                if (this.info.itemType == 2 || this.info.itemType == -4) {
                    Drawable drawable;
                    // A custom folder icon takes priority over any generated preview.
                    if (((FolderInfo)this.info).hasCustomIcon) {
                        bitmap = ((FolderInfo)this.info).iconBitmap;
                    } else if (this.info.itemType == 2) {
                        if (((FolderInfo)this.info).usePreviewBackground) {
                            // The preview style index picks the overlay drawable: 1 fan, 2 grid2,
                            // 3 grid2x3, 4 grid3, 5 line, and any other value stack.
                            switch (PreferenceUtils.getFolderPreviewStyleIndex(this.workspace.mLauncher)) {
                                case 1: {
                                    drawable = this.workspace.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_fan);
                                    break;
                                }
                                case 3: {
                                    drawable = this.workspace.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_grid2x3);
                                    break;
                                }
                                case 2: {
                                    drawable = this.workspace.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_grid2);
                                    break;
                                }
                                case 4: {
                                    drawable = this.workspace.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_grid3);
                                    break;
                                }
                                case 5: {
                                    drawable = this.workspace.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_line);
                                    break;
                                }
                                default: {
                                    drawable = this.workspace.mLauncher.getResources().getDrawable(R.drawable.ic_folder_preview_stack);
                                }
                            }
                            Bitmap styleBitmap = null;
                            if (drawable != null) {
                                styleBitmap = ((BitmapDrawable)drawable).getBitmap();
                            }
                            ImageView imageView = (ImageView)this.anchorView.findViewById(R.id.preview_background);
                            if ((drawable = imageView.getDrawable()) != null) {
                                // Draw the style overlay on top of the folder's preview background
                                Bitmap background = ((BitmapDrawable)drawable).getBitmap();
                                // The result takes the background's size and config, and the
                                // overlay is drawn at the top-left without scaling; for example, a
                                // 96x96 background yields a 96x96 bitmap with the style drawn at
                                // (0, 0).
                                bitmap = Bitmap.createBitmap(background.getWidth(), background.getHeight(), background.getConfig());
                                Canvas canvas = new Canvas(bitmap);
                                canvas.drawBitmap(background, new Matrix(), null);
                                canvas.drawBitmap(styleBitmap, 0.0f, 0.0f, null);
                            } else {
                                // Without a background drawable, the style bitmap is used as it
                                // is.
                                bitmap = styleBitmap;
                            }
                        } else if (this.anchorView instanceof FolderIcon) {
                            drawable = ((FolderIcon)this.anchorView).getPreviewDrawable(this.workspace.mLauncher);
                            bitmap = drawable != null ? ((FastBitmapDrawable)drawable).getBitmap() : null;
                        }
                    } else if (this.info.itemType == -4) {
                        // Folders of itemType -4 without a custom icon reuse the bitmap that the
                        // anchor's preview background already shows.
                        drawable = ((ImageView)this.anchorView.findViewById(R.id.preview_background)).getDrawable();
                        bitmap = drawable != null ? ((BitmapDrawable)drawable).getBitmap() : null;
                    }
                    // The edit dialog opens only with a bitmap that is not null and not recycled;
                    // otherwise both the dialog and the Edit_Folder event are skipped.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        this.workspace.mLauncher.getEditDialog(this.anchorView, LauncherState.WORKSPACE).showEditDialog(this.info, bitmap);
                        EventLogger.logEvent(this.workspace.mLauncher, "LongClickMenu", "Edit_Folder");
                    }
                    break;
                }
                // A widget of widgetType 8081 opens SearchStyleActivity instead of the edit
                // dialog. A failed start is only printed, and the Edit_ event below is still
                // logged.
                if (this.info instanceof LauncherAppWidgetInfo && ((LauncherAppWidgetInfo)this.info).widgetType == 8081) {
                    try {
                        Intent intent = new Intent(this.workspace.mLauncher, SearchStyleActivity.class);
                        this.workspace.mLauncher.startActivity(intent);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    this.workspace.mLauncher.getEditDialog(this.anchorView, LauncherState.WORKSPACE).editItem(this.info);
                }
                if (this.info.container == -100L) {
                    EventLogger.logEvent(this.workspace.mLauncher, "LongClickMenu", "Edit_Desktop");
                    break;
                }
                if (this.info.container != -101L) break;
                EventLogger.logEvent(this.workspace.mLauncher, "LongClickMenu", "Edit_Dock");
                break;
            }
            case 106: {
                if (packageName != null) {
                    // The title is read only from AppInfo or AppShortcutInfo; for a
                    // PendingAddItemInfo it stays null when it is formatted into the message.
                    Object title = null;
                    if (this.info instanceof AppInfo) {
                        title = ((AppInfo)this.info).title;
                    } else if (this.info instanceof AppShortcutInfo) {
                        title = ((AppShortcutInfo)this.info).title;
                    }
                    Context context = this.workspace.mLauncher;
                    // A plain-text SEND intent is wrapped in a chooser so the user picks the
                    // sharing app; the message body fills share_app_content with the title and the
                    // package name.
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.share_app_title));
                    intent.putExtra("android.intent.extra.TEXT", String.format(context.getString(R.string.share_app_content), title, packageName));
                    IntentUtils.startIntentSafely(context, Intent.createChooser(intent, context.getString(R.string.share_app_via)));
                    if (this.info.container == -100L) {
                        EventLogger.logEvent(this.workspace.mLauncher, "LongClickMenu", "Share_Desktop");
                        break;
                    }
                    if (this.info.container != -101L) break;
                    EventLogger.logEvent(this.workspace.mLauncher, "LongClickMenu", "Share_Dock");
                }
                break;
            }
            case 107: {
                // The gesture dialog opens only when showPopupAd returns false; the Gestures_
                // event is logged either way.
                if (!IntentUtils.showPopupAd(this.workspace.mLauncher, "desktop_item_gesture")) {
                    SettingsActivity.recordEntry("Launcher.Workspace", "Gestures", this.workspace.mLauncher);
                    Launcher launcher = this.workspace.mLauncher;
                    ItemInfo item = this.info;
                    // The dialog is stored in the launcher's mGestureDialog, replacing any earlier
                    // dialog.
                    launcher.mGestureDialog = new DockGestureDialog(launcher, item);
                    launcher.mGestureDialog.show();
                }
                // Folders log Gestures_Folder; for other items, the dock (-101) is checked before
                // the desktop (-100).
                if (this.info.itemType == 2 || this.info.itemType == -4) {
                    EventLogger.logEvent(this.workspace.mLauncher, "LongClickMenu", "Gestures_Folder");
                    break;
                }
                if (this.info.container == -101L) {
                    EventLogger.logEvent(this.workspace.mLauncher, "LongClickMenu", "Gestures_Dock");
                    break;
                }
                if (this.info.container != -100L) break;
                EventLogger.logEvent(this.workspace.mLauncher, "LongClickMenu", "Gestures_Desktop");
                break;
            }
            case 108: {
                // The widget is read from the drag object, not from info. Only widgetType 8091
                // opens FreeStyleSettingActivity, passing the widget's id cast to int.
                LauncherAppWidgetInfo appWidgetInfo = (LauncherAppWidgetInfo)dragInfo.dragInfo;
                if (appWidgetInfo == null || appWidgetInfo.widgetType != 8091) break;
                FreeStyleSettingActivity.start(this.workspace.mLauncher, (int)appWidgetInfo.id);
                break;
            }
            case 109: {
                // Only widgetType 8090 opens ClockSettingActivity, here with code 102 and false,
                // whereas the drop path in WidgetLaunchRunnable passes 101 and true.
                LauncherAppWidgetInfo appWidgetInfo = (LauncherAppWidgetInfo)dragInfo.dragInfo;
                if (appWidgetInfo == null || appWidgetInfo.widgetType != 8090) break;
                ClockSettingActivity.start(this.workspace.mLauncher, 102, false);
                break;
            }
        }
    }
}
