/*
 * Adds no members; it only inherits the column names of LauncherColumns and BaseColumns.
 */
package com.s9.launcher;

interface ItemColumns extends LauncherColumns {
}
