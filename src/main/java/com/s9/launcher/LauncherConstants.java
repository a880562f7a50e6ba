/*
 * A final class with no members.
 */
package com.s9.launcher;

public final class LauncherConstants {
}
