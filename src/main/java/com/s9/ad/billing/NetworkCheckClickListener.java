/*
 * Handles a click on the billing screen's check button by showing a short toast, based on fields
 * that PrimeBillingActivity and its billing listeners set.
 */
package com.s9.ad.billing;

import android.view.View;
import android.widget.Toast;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.Utilities;

final class NetworkCheckClickListener implements android.view.View.OnClickListener {

  final PrimeBillingActivity activity;

  NetworkCheckClickListener(PrimeBillingActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // The network test comes first, so with no connection the error toast shows even if the query
    // has already finished.
    if (!Utilities.isNetworkAvailable(activity.getApplicationContext())) {
      Toast.makeText(activity, R.string.prime_network_error, Toast.LENGTH_SHORT).show();
    } else if (activity.queryDone) {
      if (activity.isPrime) {
        Toast.makeText(activity, R.string.prime_user, Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(activity, R.string.prime_user_not, Toast.LENGTH_SHORT).show();
      }
    } else {
      Toast.makeText(activity, R.string.prime_check_waiting, Toast.LENGTH_SHORT).show();
    }
  }
}
