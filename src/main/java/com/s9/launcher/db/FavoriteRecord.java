/*
 * Mutable copy of one favorite row, as read by queryFavorite in FavoriteStore.
 */
package com.s9.launcher.db;

public final class FavoriteRecord {

    public int id;
    public String componentName;

    public String packageName;
    public int installed;
    public int count;
    public int lastAccess;
}
