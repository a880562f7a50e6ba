/*
 * Declares a single refresh callback for package-private implementers.
 */
package com.s9.launcher;

interface Refreshable {
   void refresh();
}
