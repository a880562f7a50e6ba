/*
 * Adds no members; it only re-exposes the BaseColumns _ID and _COUNT column names.
 */
package com.s9.launcher;

import android.provider.BaseColumns;

interface LauncherColumns extends BaseColumns {
}
