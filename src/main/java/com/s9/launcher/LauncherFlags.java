package com.s9.launcher;

/**
 * Build-time choices of the launcher.
 */
public final class LauncherFlags {

    /** Folders preview their apps as a grid ("grid2") rather than clipped ("clip") by default. */
    public static final boolean PREFER_GRID_PREVIEW = true;

    private LauncherFlags() {
    }
}
