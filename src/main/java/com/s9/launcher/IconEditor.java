/*
 * Edits the title and icon of a launcher shortcut, app or folder through a dialog, and saves the
 * result to the database, icon caches and workspace views. showEditDialog binds an item and fills
 * the dialog. Tapping the icon stores the typed title and opens showIconPicker. A picked image
 * comes back through cropIcon and onImagePicked, or through setIconFromBytes, and reaches
 * showIcon, which records customIcon and iconEdited. saveTitle then writes the edit, and resetIcon
 * drops it. The package-private fields are state shared with the listener classes, and
 * showEditDialog must run first because it sets item and iconView.
 */
package com.s9.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.cache.AppNameDb;
import com.s9.cache.TextSplitter;
import com.s9.launcher.compat.AppSource;
import com.s9.launcher.desktop.ChangeIconCache;
import com.s9.launcher.dialog.DialogBuilder;
import com.s9.launcher.util.BitmapLoader;
import com.s9.launcher.util.ComponentKey;
import com.s9.launcher.util.Slog;
import com.s9.launcher.util.StreamUtils;
import com.s9.launcher.util.TextConverter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class IconEditor {
    /**
     * Title typed before leaving for the picker. It is shown again only when iconEdited is set and
     * customIcon is still usable.
     */
    String customTitle;
    /**
     * Last picked bitmap from showIcon. A folder opened without an icon reuses it.
     */
    Bitmap customIcon;
    /**
     * Checkbox state. When true, saveTitle writes title and icon even with no edit and spreads
     * them to every view of the same intent.
     */
    boolean applyToAll;
    /**
     * Set by showIcon once a picked image is on screen. saveTitle uses it to decide whether the
     * icon is saved.
     */
    boolean iconEdited;
    boolean titleEdited;
    DialogBuilder dialog;
    /**
     * Item under edit, set by showEditDialog. saveTitle, resetIcon and refreshDialog all read it.
     */
    ItemInfo item;
    /**
     * Title text as the dialog first shows it, before any typing.
     */
    String pendingTitle;
    Launcher launcher;
    View anchorView;
    LayoutInflater inflater;
    /**
     * Preview in the dialog. saveTitle takes the bitmap to store from its drawable, so the
     * drawable must be a BitmapDrawable.
     */
    ImageView iconView;
    private ModelLoader iconCache;
    private LauncherState containerType = LauncherState.WORKSPACE;
    /**
     * When true, onImagePicked masks the loaded image to a circle before showing it.
     */
    boolean cropCircle = false;
    /**
     * Chooses in cropIcon between scaling the picture here and handing it to an external crop
     * activity.
     */
    boolean useInternalCrop = false;
    /**
     * The item's own default icon, found while building the dialog. It is shown when nothing was
     * picked.
     */
    Bitmap previewIcon;
    /**
     * PNG path chosen by each cropIcon call. onImagePicked reads it when called with a null uri.
     */
    private String cropOutputPath;

    public IconEditor(Launcher launcher, View anchorView, ModelLoader iconCache, LauncherState container) {
        this.launcher = launcher;
        this.anchorView = anchorView;
        this.containerType = container;
        inflater = (LayoutInflater) launcher.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.iconCache = iconCache;
        // The edit dialog keeps one builder so refreshDialog and the listeners can reach it; the
        // picker builds its own.
        this.dialog = new DialogBuilder(launcher);
    }

    /**
     * Opens a separate dialog listing seven icon choices in the order added.
     * IconEffectItemClickListener handles taps on the list.
     */
    public final void showIconPicker() {
        DialogBuilder dialog = new DialogBuilder(launcher);
        dialog.setTitle(R.string.select_other_launcher_icon);

        List<String> items = new ArrayList<String>(3);
        items.add(launcher.getString(R.string.crop_icon_as_circle));
        items.add(launcher.getString(R.string.fill_icon_as_circle));
        items.add(launcher.getString(R.string.icon_packages));
        items.add(launcher.getString(R.string.crop_picture_as_circle));
        items.add(launcher.getString(R.string.crop_picture_as_square));
        items.add(launcher.getString(R.string.crop_picture_no_crop));
        items.add(launcher.getString(R.string.reset_default));
        TextListAdapter adapter = new TextListAdapter(
                this, launcher, items);

        ListView list = new ListView(launcher);
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Converts 8 dp to pixels, rounding to nearest: at density 2.75, 22 + 0.5 = 22.5 truncates
        // to 22 px.
        int padding = (int) (launcher.getResources().getDisplayMetrics().density * 8 + 0.5f);
        list.setPadding(0, padding, 0, padding);
        list.setDividerHeight(0);
        list.setAdapter(adapter);
        dialog.setView(list);

        // Both flags are reset each time the picker opens, so a choice from an earlier pick does
        // not carry over.
        cropCircle = false;
        useInternalCrop = false;
        list.setOnItemClickListener(new IconEffectItemClickListener(this, dialog));
        dialog.show();
    }

    /**
     * A null uri means the crop step already wrote its output to cropOutputPath, so that file is
     * loaded as is. Otherwise the uri path is loaded at the icon dimension and passed through
     * ensureIconSize.
     */
    public final void onImagePicked(Uri uriFromIntent) {
        Bitmap icon = null;
        if (uriFromIntent == null) {
            Slog.log("change_icon", "change_icon_04");
            icon = BitmapLoader.loadFile(cropOutputPath);
        } else {
            Slog.log("change_icon", "change_icon_01");
            final Resources resource = launcher.getResources();
            int size = (int) resource.getDimension(R.dimen.app_icon_size);
            String path = uriFromIntent.getPath();
            icon = BitmapLoader.loadFile(path, size, size);

            if (icon != null) {
                Slog.log("change_icon", "change_icon_02");
                icon = Utilities.ensureIconSize(icon, launcher);
            } else {
                Slog.log("change_icon", "change_icon_03");
            }
        }

        // A failed load only shows a toast and leaves the preview unchanged. With cropCircle, a
        // null circle result is dropped without a message.
        if (icon == null) {
            Slog.log("change_icon", "change_icon_05");
            Toast.makeText(launcher, R.string.invalid_file, Toast.LENGTH_SHORT).show();
        } else if (cropCircle) {
            icon = BitmapLoader.toCircle(icon);
            if (icon != null) {
                showIcon(icon);
            }
        } else {
            showIcon(icon);
        }
    }

    /**
     * Accepts only shortcut, app and folder items. A null bitmap or any other item type leaves
     * customIcon and iconEdited untouched. iconView must already exist.
     */
    private void showIcon(Bitmap img) {
        if (img != null) {
            if (item instanceof AppShortcutInfo || item instanceof AppInfo || item instanceof FolderInfo) {
                iconView.setImageBitmap(img);

                iconEdited = true;
                customIcon = img;
            }
        }
    }

    /**
     * Stretches to exactly w by h without keeping the aspect ratio. For example, 192x96 scaled to
     * 96x96 uses factors 0.5 and 1.0. Null input returns null.
     */
    private static Bitmap scaleBitmap(Bitmap icon, int w, int h) {
        if (icon == null) {
            return null;
        }
        int currentHeight = icon.getHeight();
        int currentwidth = icon.getWidth();

        float scaleWidth = ((float) w) / currentwidth;
        float scaleHeight = ((float) h) / currentHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        int from_x = 0;
        int from_y = 0;
        icon = Bitmap.createBitmap(icon, from_x, from_y, currentwidth, currentHeight, matrix, true);
        return icon;
    }

    public final void editItem(ItemInfo info) {
        showEditDialog(info, null);
    }

    /**
     * A folder needs an icon. Without one it falls back to customIcon, and nothing is shown if
     * that is missing or recycled.
     */
    public final void showEditDialog(final ItemInfo info, Bitmap icon) {
        if (info instanceof FolderInfo && icon == null) {
            if (customIcon == null || customIcon.isRecycled()) {
                return;
            }
            icon = customIcon;
        }

        item = info;
        dialog.setTitle(R.string.quickmenu_edit_dialog_title)
                .setTitleColor(Color.parseColor("#212121"))
                .setCancelable()
                .setCanceledOnTouchOutside()
                .setShowDivider()
                .setBackgroundDimmed();

        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.edit_info_view, null);
        final EditText title = (EditText) view.findViewById(R.id.info_edit_text);
        final CheckBox box = (CheckBox) view.findViewById(R.id.checkbox);
        // Hides the apply-to-all box in the app drawer, for a folder with an icon, for a shortcut
        // without a component, and for container 1 items that have a component.
        if (containerType == LauncherState.APPS_CUSTOMIZE
                || (info instanceof FolderInfo && icon != null)
                || (info instanceof AppShortcutInfo && info.getIntent().getComponent() == null)
                || (item.container == 1 && info.getIntent().getComponent()
                != null)) {
            box.setVisibility(View.GONE);
        }
        // The box is checked before its listener is attached, so restoring the earlier choice does
        // not trigger IconCheckListener.
        box.setChecked(applyToAll);
        box.setOnCheckedChangeListener(new IconCheckListener(this));
        iconView = (ImageView) view.findViewById(R.id.info_icon);
        // Tapping the icon saves the typed title into customTitle and then opens the picker.
        iconView.setOnClickListener(new TitleClickListener(this, title));

        if (item instanceof AppShortcutInfo) {
            AppShortcutInfo appInfo = ((AppShortcutInfo) item);
            ComponentName comName = new ComponentName(appInfo.getPackageName(), appInfo.getClassName());
            // The shortcut preview is its component's cached icon. Failing that, the stored icon
            // resource is loaded and stretched to customIcon's size, or to the item's current icon
            // size when nothing was picked.
            final ModelLoader loader = LauncherAppState.getInstance().getModelLoader();
            previewIcon = loader.getCachedIcon(comName);
            if (previewIcon == null) {
                String resName = LauncherModel.getIconResource(launcher, info.id);

                if (!TextUtils.isEmpty(resName)) {
                    int resId = launcher.getResources().getIdentifier(resName, null, null);
                    Drawable drawable = LauncherAppState.getInstance().getModelLoader()
                                                        .loadResourceDrawable(launcher.getResources(), resId);
                    if (drawable != null && drawable instanceof BitmapDrawable) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                        previewIcon = bitmapDrawable.getBitmap();
                        if (customIcon != null) {
                            previewIcon = scaleBitmap(previewIcon, customIcon.getWidth(), customIcon.getHeight());
                        } else {
                            previewIcon = scaleBitmap(previewIcon, ((AppShortcutInfo) item).getIcon(loader).getWidth(),
                                    ((AppShortcutInfo) item).getIcon(loader).getHeight());
                        }
                    }
                }
            }

            // After an earlier edit the typed title and customIcon are restored.
            if (iconEdited && customIcon != null && !customIcon.isRecycled() && customTitle != null) {
                title.setText(customTitle);
                iconView.setImageBitmap(customIcon);
            } else {
                // Without a usable earlier edit, the item's own title is shown with the preview,
                // or with the item's icon when no preview was found.
                title.setText(((AppShortcutInfo) item).title);
                if (previewIcon == null) {
                    iconView.setImageBitmap(((AppShortcutInfo) item).getIcon(loader));
                } else {
                    iconView.setImageBitmap(previewIcon);
                }
            }
        } else if (item instanceof AppInfo) {
            AppInfo appInfo = ((AppInfo) item);

            // An app's preview is rebuilt from the installed package's application icon. If the
            // package is not found, the trace is printed and iconBitmap is shown instead.
            PackageManager mPm = launcher.getPackageManager();
            PackageInfo info2 = null;
            try {
                info2 = mPm.getPackageInfo(appInfo.componentName.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (info2 != null) {
                previewIcon = Utilities.createIconBitmap(info2.applicationInfo.loadIcon(mPm), launcher);
            }

            // Same restore rule as for shortcuts: all three of iconEdited, a live customIcon and
            // customTitle are required.
            if (iconEdited && customIcon != null && !customIcon.isRecycled() && customTitle != null) {
                title.setText(customTitle);
                iconView.setImageBitmap(customIcon);
            } else {
                title.setText(appInfo.title);
                if (previewIcon == null) {
                    iconView.setImageBitmap(appInfo.iconBitmap);
                } else {
                    iconView.setImageBitmap(previewIcon);
                }
            }
        } else if (item instanceof FolderInfo) {
            FolderInfo folderInfo = (FolderInfo)item;
            // A recycled folder icon is skipped, which leaves the layout's default image in place.
            if (icon != null && !icon.isRecycled()) {
                iconView.setImageBitmap(icon);
            }
            title.setText(folderInfo.title);
        }

        dialog.setNeutralButton(new ResetClickListener(this));
        dialog.setPositiveButton(new EditSaveClickListener(this, title));
        dialog.setOnDismissListener(new DialogDismissListener(this));
        dialog.setView(view);
        pendingTitle = title.getText().toString();
        dialog.show();
    }

    /**
     * Does nothing without an item, or when no title edit, icon edit or apply-to-all is pending.
     */
    public final void saveTitle(String title) {
        Bitmap tempBitmap = null;

        if (item != null && (titleEdited || iconEdited || applyToAll)) {

            if (item instanceof AppShortcutInfo) {
                // The bitmap to save is read back from iconView. If it is null, the save ends with
                // nothing written.
                if (iconEdited || applyToAll) {
                    final AppShortcutInfo appInfo = (AppShortcutInfo) item;
                    Bitmap bm = ((BitmapDrawable) iconView.getDrawable()).getBitmap();
                    if (bm == null) {
                        return;
                    }
                    // A mutable ARGB_8888 copy, so the item no longer shares the bitmap shown in
                    // the dialog.
                    appInfo.iconBitmap = bm.copy(Bitmap.Config.ARGB_8888, true);
                    tempBitmap = appInfo.iconBitmap;
                }

                // For shortcuts, the title change, the database write and everything else below
                // happen only when the anchor view is a BubbleTextView.
                if (anchorView != null && anchorView instanceof BubbleTextView) {
                    item.title = title;
                    BubbleTextView tempView = (BubbleTextView) anchorView;
                    tempView.applyItemInfo((AppShortcutInfo) item, null);

                    String packageName = ((AppShortcutInfo) item).getPackageName();
                    String className = ((AppShortcutInfo) item).getClassName();

                    ChangeIconCache iconCache = ChangeIconCache.getInstance(launcher);

                    // Starts from the result of saveIconKey. For a shortcut with empty package and
                    // class, it is forced true when the intent data's scheme or host equals this
                    // launcher's package name, or the scheme is tel.
                    boolean isHaveChangeIcon = iconCache.saveIconKey(packageName, className, title);
                    if (packageName.equals("") && className.equals("")) {
                        Uri uri = item.getIntent().getData();
                        if (uri != null) {
                            // shortcuts of this launcher and phone shortcuts can always be changed
                            String scheme = uri.getScheme();
                            String host = uri.getHost();
                            if (TextUtils.equals(scheme, launcher.getPackageName())) {
                                isHaveChangeIcon = true;
                            } else if (TextUtils.equals(host, launcher.getPackageName())) {
                                isHaveChangeIcon = true;
                            } else if (TextUtils.equals(scheme, "tel")) {
                                isHaveChangeIcon = true;
                            }
                        }
                    }

                    ContentValues values = new ContentValues();

                    // The title is written when it is allowed and was edited, or always under
                    // applyToAll.
                    if ((isHaveChangeIcon && titleEdited) || applyToAll) {
                        values.put("title", title);
                    }

                    if ((isHaveChangeIcon && iconEdited) || applyToAll) {
                        BitmapDrawable drawable = (BitmapDrawable) iconView.getDrawable();
                        Bitmap bitmap = null;
                        if (drawable != null) {
                            bitmap = ((BitmapDrawable) iconView.getDrawable())
                                    .getBitmap();

                            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

                            // The bitmap goes into ChangeIconCache only under applyToAll or when
                            // editing from the app drawer.
                            if (applyToAll || containerType == LauncherState.APPS_CUSTOMIZE) {
                                iconCache.saveBitmap(bitmap, packageName, className);
                            }

                            byte[] iconBytes = ItemInfo.toBytes(bitmap);

                            // A single-item edit stores the bytes in the row with iconType 1.
                            // Under applyToAll, or when no bytes were produced, iconType 0 and the
                            // other collected values go to every workspace view for the item's
                            // intent.
                            if (!applyToAll && iconBytes != null) {
                                values.put("iconType", 1);
                                values.put("icon", iconBytes);
                            } else {
                                values.put("iconType", 0);

                                Workspace workspace = launcher.workspace;
                                if (workspace != null) {
                                    List<View> views = workspace.getViewForIntent(item.getIntent());

                                    // update all icons of the same component
                                    for (int i = 0; i < views.size(); i++) {
                                        try {
                                            LauncherModel.updateItemInDatabaseHelper(launcher, values,
                                                    (AppShortcutInfo) views.get(i).getTag());
                                        } catch (Exception e) {
                                            // views without a shortcut tag are skipped
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The edited item itself gets the collected values, which are empty when
                    // nothing qualified.
                    LauncherModel.updateItemInDatabaseHelper(launcher, values, item);
                    if (((BubbleTextView) anchorView).isEditing()) {
                        ((BubbleTextView) anchorView).setEditing(false, null);
                    }
                }
            } else if (item instanceof AppInfo) {
                // The copy is kept in tempBitmap for the cache refresh below, and the title is
                // passed on as the key.
                if (iconEdited || applyToAll) {
                    Bitmap bm = ((BitmapDrawable) iconView.getDrawable()).getBitmap();
                    if (bm == null) {
                        return;
                    }
                    bm = bm.copy(Bitmap.Config.ARGB_8888, true);
                    tempBitmap = bm;
                }
                saveIconForComponent(((AppInfo) item).componentName.getPackageName(), ((AppInfo) item).componentName.getClassName(), title);
            }

            ComponentName cn = item.getIntent().getComponent();

            // refresh the cached icon and all workspace views of the component
            if ((applyToAll && item instanceof AppShortcutInfo) || item instanceof AppInfo) {
                // tempBitmap stays null when only the title changed, and that null is what
                // cacheIcon and applyCustomIcon receive.
                iconCache.cacheIcon(new ComponentKey(cn, AppSource
                        .current()), tempBitmap, title);
                Workspace workspace = launcher.workspace;

                if (workspace != null) {
                    List<View> views = workspace.getViewForIntent(item.getIntent());

                    for (int i = 0; i < views.size(); i++) {
                        if (views.get(i) != null && views.get(i) instanceof BubbleTextView) {
                            BubbleTextView bubbleTextView = (BubbleTextView) views.get(i);
                            bubbleTextView.applyCustomIcon(tempBitmap, title);
                        }
                    }
                }
            }

            // Only applyToAll or app-drawer edits update the launcher-wide icon cache and rebuild
            // the workspace.
            if (applyToAll || containerType == LauncherState.APPS_CUSTOMIZE) {
                launcher.getIconCache().putCustomIcon(cn, tempBitmap, title);
                launcher.refreshWorkspace();
            }
        }
    }

    /**
     * Records the key for the component in ChangeIconCache. An empty package and class force the
     * result false, so then only applyToAll saves the bitmap. The saved icon sets iconType 0 on
     * every workspace view with the same intent.
     */
    private void saveIconForComponent(String packageName, String className, String cacheKey) {
        ChangeIconCache cache = ChangeIconCache.getInstance(launcher);
        boolean hasChanged = cache.saveIconKey(packageName, className, cacheKey);

        if (packageName.equals("") && className.equals("")) {
            hasChanged = false;
        }
        final ContentValues values = new ContentValues();

        if ((hasChanged && iconEdited) || applyToAll) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) iconView.getDrawable();
            if (bitmapDrawable != null) {
                Bitmap bitmap = bitmapDrawable.getBitmap();
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                cache.saveBitmap(bitmap, packageName, className);
                values.put("iconType", 0);

                Workspace workspace = launcher.workspace;
                if (workspace != null) {
                    List<View> views = workspace
                            .getViewForIntent(item.getIntent());
                    for (int i = 0; i < views.size(); i++) {
                        try {
                            LauncherModel.updateItemInDatabaseHelper(launcher, values,
                                    (AppShortcutInfo) views.get(i).getTag());
                        } catch (Exception e) {
                            // views without a shortcut tag are skipped
                        }
                    }
                }
            }
        }
    }

    // stores the search keywords of the given title for the item's package
    void saveSearchKeywords(ItemInfo info, String title) {
        // For items other than shortcuts and apps, the package name is null. The package's old
        // keywords are deleted first, so each call replaces them.
        String packageName;
        if (info instanceof AppShortcutInfo) {
            packageName = ((AppShortcutInfo) info).getPackageName();
        } else if (info instanceof AppInfo) {
            packageName = ((AppInfo) info).componentName.getPackageName();
        } else {
            packageName = null;
        }
        AppNameDb.getInstance(launcher).deleteByPackage(packageName);
        // The title is converted, trimmed and split, and each piece is stored as its own row with
        // the full title and package.
        ArrayList<String> keywords = TextSplitter.split(TextConverter.getInstance().convert(title).toString().trim());
        for (int i = 0; i < keywords.size(); i++) {
            AppNameDb.getInstance(launcher).insert(title, packageName, keywords.get(i));
        }
    }

    /**
     * Resolves a uri through the MediaStore DATA column. A null uri, a missing column or an empty
     * cursor gives null, and a null cursor falls back to the uri's own path.
     */
    private String getPathFromUri(Uri uri) {
        String filePath = null;
        if (uri != null) {
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Cursor cursor = launcher.getContentResolver().query(uri, filePathColumn, null, null, null);
            if (cursor != null) {
                try {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    if (cursor.moveToFirst()) {
                        filePath = cursor.getString(columnIndex);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
            } else {
                filePath = uri.getPath();
            }
        }
        return filePath;
    }

    // drops the custom icon of the edited item and refreshes shortly after
    void resetIcon() {
        // A shortcut gets iconType 0 and loses its ChangeIconCache entry, using empty names when
        // it has no component. A folder only gets iconType 0, and other items just get the delayed
        // refresh.
        ContentValues values = new ContentValues();
        if (item instanceof AppShortcutInfo) {
            ComponentName component = item.getIntent().getComponent();
            String packageName = "";
            String className = "";
            values.put("iconType", 0);
            LauncherModel.updateItemInDatabaseHelper(launcher, values, item);
            if (component != null) {
                packageName = component.getPackageName();
                className = component.getClassName();
            }
            ChangeIconCache.deleteIcon(packageName, className);
        } else if (item instanceof FolderInfo) {
            values.put("iconType", 0);
            LauncherModel.updateItemInDatabaseHelper(launcher, values, item);
        }
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. ResetIconRunnable runs 200 ms later.
        new Handler().postDelayed(new ResetIconRunnable(this), 200L);
    }

    // returns true when storage can be read, otherwise asks for the permission
    boolean checkStoragePermission() {
        boolean granted = false;
        // Runtime permissions exist only from API 23. On older versions, or when read access is
        // already granted (0), true is returned at once. Otherwise read and write are requested
        // and false is returned.
        if (Build.VERSION.SDK_INT >= 23 && launcher.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
            launcher.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"}, 2010);
        } else {
            granted = true;
        }
        return granted;
    }

    public final void setIconFromBytes(byte[] icon) {
        // icon must not be null. Bytes that fail to decode give null, which showIcon ignores.
        showIcon(BitmapFactory.decodeByteArray(icon, 0, icon.length));
    }

    /**
     * Rebuilds the edit dialog for the same item, but only while it is showing, so the picked icon
     * and restored title appear.
     */
    public final void refreshDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();

            showEditDialog(item, null);
        }
    }

    public final void cropIcon(Uri uri) {

        // Together these give each call a new PNG name under the external storage crop folder,
        // timestamped to the second, and the folder is created if needed.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-ddhh-mm-ss", Locale.SIMPLIFIED_CHINESE);

        String outputRootPath = Environment.getExternalStorageDirectory().getPath() +
                "/KKLauncher/.cropicon";

        cropOutputPath = outputRootPath + "/kklauncher_" + formatter.format(new Date()) + ".png";
        File file = new File(outputRootPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        // Internal path: the picture is loaded at icon size, written to cropOutputPath and shown
        // at once. If loading fails, the file is still created but left empty, and showIcon
        // ignores the null.
        if (useInternalCrop) {
            FileOutputStream os = null;
            Bitmap bitmap = null;
            try {
                int size = (int) launcher.getResources().getDimension(R.dimen.app_icon_size);
                bitmap = BitmapLoader.loadFile(getPathFromUri(uri), size, size);
                if (bitmap != null) {
                    bitmap = Utilities.ensureIconSize(bitmap, launcher);
                }

                os = new FileOutputStream(cropOutputPath);
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                }
                os.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                StreamUtils.closeQuietly(os);
            }
            showIcon(bitmap);
        } else {
            // begin crop icon
            Intent intent = new Intent("com.android.camera.action.CROP");

            // Asks for a square, icon-sized PNG written to cropOutputPath, which onImagePicked
            // reads when given a null uri.
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            int size = (int) launcher.getResources().getDimension(R.dimen.app_icon_size);
            intent.putExtra("outputX", size);
            intent.putExtra("outputY", size);
            intent.putExtra("scale", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropOutputPath)));
            intent.putExtra("outputFormat",
                    Bitmap.CompressFormat.PNG.toString());

            // launcher is already typed Launcher, so this test fails only when it is null.
            if (launcher instanceof Launcher) {
                Utilities.startActivitySafely(launcher, intent, 15);
            }
        }
    }
}
