package com.s9.launcher.compat;

import android.os.Process;
import android.os.UserHandle;

/**
 * The user profile an app belongs to. The launcher shows the apps of the profile it runs in.
 */
public final class AppSource {
    private final UserHandle mUser;

    private AppSource(UserHandle user) {
        mUser = user;
    }

    public static AppSource fromUser(UserHandle user) {
        return user == null ? null : new AppSource(user);
    }

    /** The profile this process runs in. */
    public static AppSource getDefault() {
        return new AppSource(Process.myUserHandle());
    }

    public static AppSource myUser() {
        return getDefault();
    }

    public static AppSource current() {
        return getDefault();
    }

    public UserHandle getUser() {
        return mUser;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AppSource && mUser.equals(((AppSource) other).mUser);
    }

    @Override
    public int hashCode() {
        return mUser.hashCode();
    }

    @Override
    public String toString() {
        return mUser.toString();
    }
}
