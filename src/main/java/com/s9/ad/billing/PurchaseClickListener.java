/*
 * Listener for the positive button that delegates to PrimeBillingActivity.purchase(), where the
 * ordered status and network checks run.
 */
package com.s9.ad.billing;

import android.view.View;

final class PurchaseClickListener implements android.view.View.OnClickListener {

  final PrimeBillingActivity activity;

  PurchaseClickListener(PrimeBillingActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.purchase();
  }
}
