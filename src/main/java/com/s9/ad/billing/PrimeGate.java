/*
 * Gates a feature on prime status: returns true when IntentUtils.shouldHideAds holds, and
 * otherwise opens PrimeBillingActivity and returns false.
 */
package com.s9.ad.billing;

import android.app.Activity;

import com.s9.launcher.util.IntentUtils;

public final class PrimeGate {

  public static boolean requirePrime(Activity activity) {
    if (IntentUtils.shouldHideAds(activity)) {
      return true;
    } else {
      PrimeBillingActivity.launch(activity);
      return false;
    }
  }
}
