// Stand-in for the obfuscated in-app billing helper (org.a.a.a, a Checkout-like API), which is not
// rebuilt: it answers unpaid. Only a test's own call to i.addTestPurchase makes it report a purchase.
// an: a listener run when the checkout is ready.
package org.a.a.a;

public abstract class an {
    public abstract void a(ad requests);
}
