package com.s9.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;

import java.util.ArrayList;

/**
 * A folder on the desktop or dock: a preview of its first four items over a rounded background,
 * with the folder's name under it. A tap opens its Folder.
 */
public class FolderIcon extends LinearLayout implements FolderListener {
    private static final int PREVIEW_ITEMS = 4;
    Launcher mLauncher;
    Folder folder;
    Folder mFolder;
    FolderInfo mInfo;
    ImageView mPreviewBackground;
    TextView mFolderName;
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Inflates the icon for info from resId, with its Folder ready to open. */
    public static FolderIcon fromXml(int resId, Launcher launcher, ViewGroup group, FolderInfo info) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(resId, group, false);
        icon.mLauncher = launcher;
        icon.mInfo = info;
        icon.mPreviewBackground = (ImageView) icon.findViewById(R.id.preview_background);
        icon.mFolderName = (TextView) icon.findViewById(R.id.folder_icon_name);
        icon.mFolderName.setText(info.title);
        icon.setTag(info);
        icon.setOnClickListener(launcher);
        icon.setContentDescription(info.title);
        Folder f = Folder.inflate(launcher);
        f.setDragController(launcher.getDragController());
        f.setFolderIcon(icon);
        f.bindFolderInfo(info);
        icon.folder = f;
        icon.mFolder = f;
        info.addListener(icon);
        icon.updatePreview();
        return icon;
    }

    public final FolderInfo getFolderInfo() {
        return mInfo;
    }

    public final Folder getFolder() {
        return mFolder;
    }

    /** Puts item in this folder and saves it there. */
    public final void addItem(ShortcutInfo item) {
        item.rank = mInfo.contents.size();
        // Stored before the folder hears of it: the folder then moves the stored row to its cell.
        LauncherModel.addOrMoveItemInDatabase(mLauncher, item, mInfo.id, 0, item.rank % 4, item.rank / 4);
        mInfo.add(item);
    }

    public final void addItem(AppShortcutInfo item) {
        if (item instanceof ShortcutInfo) {
            addItem((ShortcutInfo) item);
        } else {
            // An app by its component (edit mode's most used folder): its app shortcut.
            ShortcutInfo shortcut = new ShortcutInfo();
            shortcut.itemType = 0;
            shortcut.title = item.title;
            shortcut.intent = item.intent;
            shortcut.iconBitmap = item.getIcon(LauncherAppState.getInstance().getModelLoader());
            addItem(shortcut);
        }
    }

    /** A drag from the open folder ended; the preview shows the order now. */
    public final void completeDrop(DragObject d) {
        updatePreview();
    }

    final void openFolder(boolean animate) {
        if (mFolder.getParent() == null) {
            DragLayer.LayoutParams lp = new DragLayer.LayoutParams(0, 0);
            lp.customPosition = true;
            mFolder.setLayoutParams(lp);
            mLauncher.getDragLayer().addView(mFolder);
            // The open folder takes drops until it closes (Folder.onCloseComplete removes it).
            mLauncher.getDragController().addDropTarget(mFolder);
        }
        mFolder.animateOpen();
    }

    public final void setTitle(String title) {
        mFolderName.setText(title);
        setContentDescription(title);
    }

    public final void setLabelVisible(boolean visible) {
        mFolderName.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public final void setLabelColor(int color) {
        mFolderName.setTextColor(color);
    }

    /** The preview picture: the first items drawn two by two. */
    public final Drawable getPreviewDrawable(Context context) {
        return new FastBitmapDrawable(createPreviewBitmap());
    }

    private Bitmap createPreviewBitmap() {
        int size = Math.max(1, Launcher.getDeviceProfile().iconSizePx);
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // The colour picked in the open folder tints the background, half see-through like the default.
        mBackgroundPaint.setColor(mInfo.color != 0 ? (mInfo.color & 0xffffff) | 0x88000000 : Color.argb(0x88, 0xee, 0xee, 0xee));
        c.drawRoundRect(new RectF(0, 0, size, size), size / 5f, size / 5f, mBackgroundPaint);
        int cell = size / 2;
        int pad = size / 10;
        ArrayList<ShortcutInfo> items = mInfo.contents;
        Rect dst = new Rect();
        for (int i = 0; i < Math.min(PREVIEW_ITEMS, items.size()); i++) {
            Bitmap icon = items.get(i).iconBitmap;
            if (icon == null) {
                continue;
            }
            int left = (i % 2) * cell + pad / 2;
            int top = (i / 2) * cell + pad / 2;
            dst.set(left, top, left + cell - pad, top + cell - pad);
            c.drawBitmap(icon, null, dst, null);
        }
        return b;
    }

    final void updatePreview() {
        if (mInfo.hasCustomIcon && mInfo.iconBitmap != null) {
            mPreviewBackground.setImageBitmap(mInfo.iconBitmap);
        } else {
            mPreviewBackground.setImageBitmap(createPreviewBitmap());
        }
    }

    /** Shrinks the icon away, then runs onComplete (the folder is dissolved). */
    public final void performDestroyAnimation(View finalView, final Runnable onComplete) {
        animate().scaleX(0f).scaleY(0f).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                setScaleX(1f);
                setScaleY(1f);
                onComplete.run();
            }
        }).start();
    }

    @Override
    public void addItemToFolder(ShortcutInfo item) {
        updatePreview();
    }

    @Override
    public void removeItem(ShortcutInfo item, boolean animate) {
        updatePreview();
    }

    @Override
    public void onTitleChanged(CharSequence title) {
        mFolderName.setText(title);
        setContentDescription(title);
    }

    @Override
    public void onItemsChanged() {
        updatePreview();
    }
}
