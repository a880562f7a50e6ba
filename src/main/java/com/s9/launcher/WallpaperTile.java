package com.s9.launcher;

/** One wallpaper the picker offers: shown in the crop view when tapped, set or deleted on demand. */
public abstract class WallpaperTile {

    public abstract void applyTo(WallpaperPickerActivity activity);

    public abstract boolean canCrop();

    public abstract boolean canSet();

    public abstract void deleteWallpaper(WallpaperPickerActivity activity);

    public abstract void setWallpaper(WallpaperPickerActivity activity);
}
