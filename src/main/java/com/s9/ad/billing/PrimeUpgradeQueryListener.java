/*
 * Makes the same payload.a call as PrimeQueryListener, but reaches the billing object through
 * PrimeDialogCallback, so the retry dialog works without the activity.
 */
package com.s9.ad.billing;

import org.a.a.a.ad;
import org.a.a.a.an;

final class PrimeUpgradeQueryListener extends an {

  final PrimeDialogCallback dialogCallback;

  PrimeUpgradeQueryListener(PrimeDialogCallback dialogCallback) {
    this.dialogCallback = dialogCallback;
  }

  @Override
  public final void a(ad payload) {
    try {
      payload.a("inapp", "super_s9_prime", dialogCallback.billing.e());
    } catch (Exception e) {
    }
  }
}
