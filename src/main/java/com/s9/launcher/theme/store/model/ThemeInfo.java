package com.s9.launcher.theme.store.model;

/**
 * One theme of the store: a built-in theme, an installed theme package, or a remote theme from the
 * theme config (remote), which is a folder under the theme folder once downloaded.
 */
public class ThemeInfo {
    public String name;
    public String packageName;
    public boolean applied;
    /** Index of the theme in its list. */
    public Integer position;
    public boolean remote;
    /** Whether the entry came from the config just fetched from the server. */
    public boolean fromServer;
    /** Folder the remote theme is downloaded into. */
    public String folderPath;
    public String previewPath;
    public String previewUrl;
    public boolean previewOnly;
    public String apkUrl;
    public int hotTag;
    public long lastModified;
    public int sortIndex;
}
