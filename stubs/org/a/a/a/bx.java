// Stand-in for the obfuscated in-app billing helper (org.a.a.a, a Checkout-like API), which is not
// rebuilt: it answers unpaid. Only a test's own call to i.addTestPurchase makes it report a purchase.
// bx: a purchase's state.
package org.a.a.a;

public enum bx {
    PURCHASED, CANCELLED, REFUNDED
}
