/*
 * Click listener for the neutral button, which onCreate hides; its onClick takes no action.
 */
package com.s9.ad.billing;

import android.view.View;

final class NeutralClickListener implements android.view.View.OnClickListener {

  final PrimeBillingActivity activity;

  NeutralClickListener(PrimeBillingActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
  }
}
