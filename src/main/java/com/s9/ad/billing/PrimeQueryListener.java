/*
 * Given to billingHelper.a by purchase(). Its callback calls payload.a with "inapp", the prime
 * item and billingHelper.e(), and ignores any exception.
 */
package com.s9.ad.billing;

import org.a.a.a.ad;
import org.a.a.a.an;

final class PrimeQueryListener extends an {

  final PrimeBillingActivity activity;

  PrimeQueryListener(PrimeBillingActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a(ad payload) {
    try {
      payload.a("inapp", "super_s9_prime", activity.billingHelper.e());
    } catch (Exception e) {
    }
  }
}
