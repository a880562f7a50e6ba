package com.s9.launcher;

/**
 * Asked by the app list before it takes in new apps.
 */
interface LoaderCallbacks {
    boolean shouldAddApps();
}
