package com.s9.ad.billing;

import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.n;

final class PrimeDialogCallback extends n {

  final org.a.a.a.a billing;

  PrimeDialogCallback(org.a.a.a.a billing) {
    this.billing = billing;
  }

  @Override
  public final void a(h dialog) {
    super.a(dialog);

    if (billing != null) {
      billing.a(new PrimeUpgradeQueryListener(this));
    }
  }
}
