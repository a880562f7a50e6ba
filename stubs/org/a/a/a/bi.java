// Stand-in for the obfuscated in-app billing helper (org.a.a.a, a Checkout-like API), which is not
// rebuilt: it answers unpaid. Only a test's own call to i.addTestPurchase makes it report a purchase.
// bi: the inventory's callback.
package org.a.a.a;

public interface bi {
    void a(bk products);
}
