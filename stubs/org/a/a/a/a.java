// Stand-in for the obfuscated in-app billing helper (org.a.a.a, a Checkout-like API), which is not
// rebuilt: it answers unpaid. Only a test's own call to i.addTestPurchase makes it report a purchase.
// a: the checkout of one activity (start, whenReady, purchase flow, inventory, stop).
package org.a.a.a;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class a {
    /** The purchase flow handed to ad.a: it answers its listener. */
    public static final class PurchaseFlow {
        final i billing;
        ay listener;

        PurchaseFlow(i billing, ay listener) {
            this.billing = billing;
            this.listener = listener;
        }

        /** No store here: a sku the helper holds is reported bought, any other fails unpaid. */
        void purchase(String sku) {
            if (listener == null) {
                return;
            }
            if (billing.isPurchased(sku)) {
                listener.a(new bw(sku, bx.PURCHASED));
            } else {
                listener.a(BILLING_UNAVAILABLE, new Exception("Billing service is not available"));
            }
        }
    }

    public static final int BILLING_UNAVAILABLE = 3;
    final Activity activity;
    final i billing;
    private boolean started;
    private final List<an> waiting = new ArrayList<an>();
    private PurchaseFlow flow;

    a(Activity activity, i billing) {
        this.activity = activity;
        this.billing = billing;
    }

    public static a a(Activity activity, i billing) {
        return new a(activity, billing);
    }

    public void b() {
        started = true;
        billing.connect();
        List<an> ready = new ArrayList<an>(waiting);
        waiting.clear();
        for (an listener : ready) {
            listener.a(new ad());
        }
    }

    /** Runs the listener once the checkout has started. */
    public void a(an listener) {
        if (started) {
            listener.a(new ad());
        } else {
            waiting.add(listener);
        }
    }

    public PurchaseFlow a(ay listener) {
        flow = new PurchaseFlow(billing, listener);
        return flow;
    }

    public PurchaseFlow e() {
        if (flow == null) {
            throw new IllegalStateException("No purchase flow: create one first");
        }
        return flow;
    }

    public bh c() {
        return new bh(billing);
    }

    /** The stand-in starts no store activity, so no result is ever its own. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void d() {
        started = false;
        waiting.clear();
        if (flow != null) {
            flow.listener = null;
            flow = null;
        }
    }
}
