// Stand-in for the obfuscated in-app billing helper (org.a.a.a, a Checkout-like API), which is not
// rebuilt: it answers unpaid. Only a test's own call to i.addTestPurchase makes it report a purchase.
// bw: a purchase (a = sku).
package org.a.a.a;

public class bw {
    public final String a;
    public final bx b;

    bw(String sku, bx state) {
        this.a = sku;
        this.b = state;
    }
}
