/*
 * Listener that PrimeBillingActivity.onCreate registers, with two callbacks. The (int, Exception)
 * callback marks the query done and shows a light retry dialog whose positive button goes through
 * PrimeDialogCallback. The Object callback casts its argument to bw. When that object's field a
 * equals "super_s9_prime", it saves the purchase flag and sets isPrime and
 * Launcher.primePurchased.
 */
package com.s9.ad.billing;

import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.Launcher;

import org.a.a.a.ay;
import org.a.a.a.bw;

final class PrimeSetupListener extends ay {

  final PrimeBillingActivity activity;

  private PrimeSetupListener(PrimeBillingActivity activity) {
    this.activity = activity;
  }

  PrimeSetupListener(PrimeBillingActivity activity, byte unused) {
    this(activity);
  }

  @Override
  public final void a(int resultCode, Exception exception) {
    // The query is marked done on this path too, so the check button reports isPrime instead of
    // the waiting toast.
    activity.queryDone = true;

    if (exception != null) {
      new StringBuilder("onError: ").append(exception.getMessage());
    }

    // Offer to retry the purchase after a failure.
    MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
    builder.title(R.string.prime_fail).theme(Theme.LIGHT).content(R.string.prime_fail_msg).negativeText(R.string.cancel).positiveText(R.string.lockpattern_retry_button_text).callback(new PrimeDialogCallback(activity.billingHelper));
    builder.show();
  }

  @Override
  public final void a(Object object) {
    // The cast throws ClassCastException if any other type arrives.
    bw sku = (bw) object;
    activity.queryDone = true;

    // TextUtils.equals accepts a null field a, which simply does not match.
    if (TextUtils.equals("super_s9_prime", sku.a)) {
      BillingUtil.markPurchased(activity);
      activity.isPrime = true;
      Launcher.primePurchased = true;
    }
  }
}
