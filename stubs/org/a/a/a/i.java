// Stand-in for the obfuscated in-app billing helper (org.a.a.a, a Checkout-like API), which is not
// rebuilt: it answers unpaid. Only a test's own call to i.addTestPurchase makes it report a purchase.
// i: the billing helper the Application holds.
package org.a.a.a;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class i {
    /** What the application hands the helper. */
    public interface Configuration {
        /** Connects to the store when the helper is made, else when a checkout starts. */
        boolean isAutoConnect();
    }

    final Context context;
    final Configuration configuration;
    private final Set<String> purchases = new HashSet<String>();
    boolean connected;

    public i(Context context, Configuration configuration) {
        this.context = context.getApplicationContext();
        this.configuration = configuration;
        if (configuration.isAutoConnect()) {
            connect();
        }
    }

    void connect() {
        connected = true;
    }

    /** Test hook: records a purchase of the sku, which the helper reports from then on. */
    public synchronized void addTestPurchase(String sku) {
        purchases.add(sku);
    }

    synchronized boolean isPurchased(String sku) {
        return purchases.contains(sku);
    }
}
