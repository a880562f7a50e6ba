// Stand-in for the obfuscated in-app billing helper (org.a.a.a, a Checkout-like API), which is not
// rebuilt: it answers unpaid. Only a test's own call to i.addTestPurchase makes it report a purchase.
// ad: the billing requests handed to a ready listener.
package org.a.a.a;

public class ad {
    ad() {
    }

    public void a(String product, String sku, a.PurchaseFlow flow) {
        flow.purchase(sku);
    }
}
