package com.s9.launcher;

/**
 * The five colours a folder can take, one per swatch of the folder's colour picker.
 */
public enum FolderColor {
    FOLDER_COLOR_1(0xFFFFFFFF),
    FOLDER_COLOR_2(0xFFE53935),
    FOLDER_COLOR_3(0xFFFDD835),
    FOLDER_COLOR_4(0xFF43A047),
    FOLDER_COLOR_5(0xFF1E88E5);

    public final int color;

    FolderColor(int color) {
        this.color = color;
    }
}
