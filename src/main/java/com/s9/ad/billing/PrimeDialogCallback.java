/*
 * Handles the retry dialog that PrimeSetupListener shows. On the positive button it passes a
 * PrimeUpgradeQueryListener to the billing object, but only when that object is not null.
 */
package com.s9.ad.billing;

import com.afollestad.materialdialogs.MaterialDialog;

final class PrimeDialogCallback extends MaterialDialog.ButtonCallback {

  final org.a.a.a.a billing;

  PrimeDialogCallback(org.a.a.a.a billing) {
    this.billing = billing;
  }

  @Override
  public final void onPositive(MaterialDialog dialog) {
    super.onPositive(dialog);

    if (billing != null) {
      billing.a(new PrimeUpgradeQueryListener(this));
    }
  }
}
