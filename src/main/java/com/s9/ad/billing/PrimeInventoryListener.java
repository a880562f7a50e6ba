/*
 * Receives the inventory result for the query started in PrimeBillingActivity.onCreate. It marks
 * the query done and, if the prime item is found in the PURCHASED state, records the purchase.
 */
package com.s9.ad.billing;

import com.s9.launcher.Launcher;

import org.a.a.a.bi;
import org.a.a.a.bk;
import org.a.a.a.bx;

final class PrimeInventoryListener implements bi {

  final PrimeBillingActivity activity;

  private PrimeInventoryListener(PrimeBillingActivity activity) {
    this.activity = activity;
  }

  /**
   * The byte argument is ignored; it only selects this constructor.
   */
  PrimeInventoryListener(PrimeBillingActivity activity, byte unused) {
    this(activity);
  }

  @Override
  public final void a(bk result) {
    // Set before the lookup, so the check button leaves the waiting state even when no purchase is
    // found.
    activity.queryDone = true;

    if (result.a("inapp").a("super_s9_prime", bx.PURCHASED) != null) {
      BillingUtil.markPurchased(activity);
      activity.isPrime = true;
      Launcher.primePurchased = true;
    }
  }
}
