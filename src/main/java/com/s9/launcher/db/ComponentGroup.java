/*
 * Plain pair of a group id and a component name string, one row of the groups_coms table.
 */
package com.s9.launcher.db;

public final class ComponentGroup {
    public String groupId;
    public String componentName;

    public ComponentGroup(String groupId, String componentName) {
        super();
        this.groupId = groupId;
        this.componentName = componentName;
    }
}
