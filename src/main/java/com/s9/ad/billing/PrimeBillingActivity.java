/*
 * Shows a dialog-styled screen that offers the "super_s9_prime" in-app item and lets the user
 * check its status. onCreate builds the views, seeds isPrime, registers a PrimeSetupListener and
 * starts an inventory query, and these listeners later set queryDone and isPrime. The click
 * listeners and purchase() read those package-private fields, so the fields must stay visible to
 * the listener classes. onActivityResult forwards results to billingHelper, and onDestroy calls
 * billingClient.a() and billingHelper.d().
 */
package com.s9.ad.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.internal.MDButton;
import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.LauncherApplication;
import com.s9.launcher.Utilities;
import com.s9.launcher.util.IntentUtils;

import org.a.a.a.bh;
import org.a.a.a.bl;

public class PrimeBillingActivity extends AppCompatActivity {

  /**
   * Built during field initialization, before onCreate, from this activity and the
   * LauncherApplication's helper; the cast fails with ClassCastException if the app context is any
   * other type.
   */
  org.a.a.a.a billingHelper = org.a.a.a.a.a(this, ((LauncherApplication) LauncherApplication.getAppContext()).getHelper());

  private bh billingClient;
  /**
   * Set to true by a billing listener once its callback arrives; until then the buttons show the
   * waiting toast.
   */
  boolean queryDone;
  /**
   * Seeded in onCreate and raised to true when a listener finds the prime item; nothing in this
   * code sets it back to false.
   */
  boolean isPrime;
  TextView contentView;
  MDButton neutralButton;
  TextView titleView;
  MDButton positiveButton;
  MDButton negativeButton;

  public static void launch(Context context) {
    Intent intent = new Intent(context, PrimeBillingActivity.class);

    // NEW_TASK lets a context that is not an Activity start this screen.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    context.startActivity(intent);
  }

  /**
   * The checks run in order: already prime, query still pending, no network. Only when all three
   * pass is a PrimeQueryListener handed to billingHelper.a. Example: with queryDone false and no
   * network, the user sees the waiting toast, not the network error.
   */
  public final void purchase() {
    if (isPrime) {
      Toast.makeText(this, R.string.prime_user, Toast.LENGTH_SHORT).show();
    } else if (!queryDone) {
      Toast.makeText(this, R.string.prime_check_waiting, Toast.LENGTH_SHORT).show();
    } else if (!Utilities.isNetworkAvailable(getApplicationContext())) {
      Toast.makeText(this, R.string.prime_network_error, Toast.LENGTH_SHORT).show();
    } else if (billingHelper != null) {
      billingHelper.a(new PrimeQueryListener(this));
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result is forwarded after the superclass call, whatever its requestCode.
    billingHelper.a(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(android.os.Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.prime_billing_activity);
    titleView = (TextView) findViewById(R.id.title);
    titleView.setText(R.string.launcher_prime);

    contentView = (TextView) findViewById(R.id.content);
    contentView.setText(R.string.prime_msg);

    positiveButton = (MDButton) findViewById(R.id.buttonDefaultPositive);
    positiveButton.setText(R.string.prime_got);
    positiveButton.setBackgroundResource(R.drawable.md_btn_selector);
    positiveButton.setTextColor(0xff000000);

    negativeButton = (MDButton) findViewById(R.id.buttonDefaultNegative);
    negativeButton.setText(R.string.prime_check);
    negativeButton.setBackgroundResource(R.drawable.md_btn_selector);

    neutralButton = (MDButton)findViewById(R.id.buttonDefaultNeutral);
    neutralButton.setText(R.string.prime_check);
    neutralButton.setBackgroundResource(R.drawable.md_btn_selector);
    neutralButton.setTextColor(getResources().getColor(R.color.colorPrimary));
    // The neutral button is hidden, so its empty listener is never reached through the UI.
    neutralButton.setVisibility(View.GONE);

    // Seeding isPrime here lets purchase() report prime status before any billing callback
    // arrives.
    isPrime = IntentUtils.shouldHideAds(this);

    // If a call in this block throws, the remaining calls are skipped and the click listeners
    // below are still attached.
    try {
      billingHelper.b();
      billingHelper.a(new PrimeSetupListener(this, (byte) 0));

      // Kept for onDestroy; it stays null if an earlier call in this block threw.
      billingClient = billingHelper.c();
      // The query asks for the "inapp" type and the "super_s9_prime" item, and its result goes to
      // PrimeInventoryListener.
      billingClient.a(bl.b().a("inapp").a("inapp", "super_s9_prime"), new PrimeInventoryListener(this, (byte) 0));
    } catch (Exception e) {
    }

    negativeButton.setOnClickListener(new NetworkCheckClickListener(this));
    positiveButton.setOnClickListener(new PurchaseClickListener(this));
    neutralButton.setOnClickListener(new NeutralClickListener(this));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // The null guard covers the case where onCreate threw before billingClient was assigned.
    if (billingClient != null) {
      billingClient.a();
    }

    billingHelper.d();
  }
}
