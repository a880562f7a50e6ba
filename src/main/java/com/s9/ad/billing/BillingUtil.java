package com.s9.ad.billing;

import android.content.Context;
import android.preference.PreferenceManager;

public final class BillingUtil {

  // Always reports prime as enabled.
  public static boolean isPrimeEnabled(Context context) {
    return true;
  }

  public static void markPurchased(Context context) {
    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_purchased", true).commit();
  }
}
