package com.s9.launcher;

/**
 * One drawer group (tab): its id, its name, whether it is shown (enable 1) and whether its apps
 * also stay in the all-apps list (isKeepApps 1). The built-in all-apps entry is not editable.
 */
public final class DrawerGroup {
    public final String id;
    public final String name;
    public final int enable;
    public final int isKeepApps;
    public final boolean editable;

    public DrawerGroup(String id, String name, int enable, int isKeepApps, boolean editable) {
        this.id = id;
        this.name = name;
        this.enable = enable;
        this.isKeepApps = isKeepApps;
        this.editable = editable;
    }
}
