/*
 * Mutable row of the drawer table: id, stored position index, component and app name.
 */
package com.s9.launcher.db;

public final class DrawerItem {
	public int id;
    public String componentName;
    public String appName;
    public int index;

}
