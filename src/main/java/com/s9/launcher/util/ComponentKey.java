/*
 * Pairs an activity's component name with a profile value so the pair can serve as a key for
 * cached titles and icons. The hash is computed once from both fields, and equality compares the
 * component name with equals and the profile with null allowed.
 */
package com.s9.launcher.util;

import android.content.ComponentName;

import com.s9.launcher.compat.AppSource;

/**
 * An activity of a user profile, the key of cached titles and icons.
 */
public final class ComponentKey {
    public final ComponentName componentName;
    public final AppSource user;
    private final int mHashCode;

    public ComponentKey(ComponentName componentName, AppSource user) {
        this.componentName = componentName;
        this.user = user;
        this.mHashCode = java.util.Arrays.hashCode(new Object[] {componentName, user});
    }

    @Override
    public int hashCode() {
        return mHashCode;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ComponentKey)) {
            return false;
        }
        ComponentKey other = (ComponentKey) o;
        // The user may be null on either side and then matches only another null user.
        return other.componentName.equals(componentName)
                && (other.user == null ? user == null : other.user.equals(user));
    }

    @Override
    public String toString() {
        return componentName.flattenToString() + "#" + user;
    }
}
