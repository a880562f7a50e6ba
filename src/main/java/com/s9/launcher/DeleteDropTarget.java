package com.s9.launcher;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;

/** The remove target: an item dropped or flung on it leaves the desktop and the database. */
public class DeleteDropTarget extends ButtonDropTarget {

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeleteDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static boolean isWorkspaceOrFolderApplication(DragObject d) {
        return d.dragInfo instanceof ShortcutInfo;
    }

    public static boolean isWorkspaceFolder(DragObject d) {
        return d.dragInfo instanceof FolderInfo;
    }

    public static boolean isWorkspaceWidget(DragObject d) {
        return d.dragInfo instanceof LauncherAppWidgetInfo;
    }

    @Override
    protected boolean supportsDrop(Object info) {
        return info instanceof ItemInfo;
    }

    @Override
    public void onDrop(DragObject d) {
        ItemInfo item = (ItemInfo) d.dragInfo;
        if (isWorkspaceOrFolderApplication(d)) {
            LauncherModel.deleteItemFromDatabase(mLauncher, item);
        } else if (isWorkspaceFolder(d)) {
            FolderInfo folder = (FolderInfo) item;
            mLauncher.removeFolder(folder);
            LauncherModel.deleteFolderContentsFromDatabase(mLauncher, folder);
        } else if (isWorkspaceWidget(d)) {
            LauncherAppWidgetInfo widget = (LauncherAppWidgetInfo) item;
            mLauncher.removeAppWidget(widget);
            LauncherModel.deleteItemFromDatabase(mLauncher, item);
            new DeleteAppWidgetThread("deleteAppWidgetId", mLauncher.getAppWidgetHost(), widget, mLauncher).start();
        } else {
            LauncherModel.deleteItemFromDatabase(mLauncher, item);
        }
    }

    @Override
    public void onFlingToDelete(DragObject d, int x, int y, PointF vec) {
        if (acceptDrop(d)) {
            onDrop(d);
            d.dragSource.onFlingToDeleteCompleted();
        }
    }
}
