/*
 * Reads and writes one purchase flag, stored under "is_purchased" in the app's default shared
 * preferences; an unset flag reads as false.
 */
package com.s9.ad.billing;

import android.content.Context;
import android.preference.PreferenceManager;

public final class BillingUtil {

  public static boolean isPrimeEnabled(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_purchased", false);
  }

  public static void markPurchased(Context context) {
    // commit() writes synchronously, so the flag is already saved when this method returns.
    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_purchased", true).commit();
  }
}
