/*
 * Holds a flag that starts true for every new instance.
 */
package com.galtanix.stats;

public final class SelfLauncherState {
    public boolean inSelfLauncher = true;
}
