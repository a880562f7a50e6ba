/*
 * Empty interface; ScreenReceiver only checks whether the manager's callback is null.
 */
package com.galtanix.stats;

public interface LockScreenCallback {
}
