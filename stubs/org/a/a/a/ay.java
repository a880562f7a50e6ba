// Stand-in for the obfuscated in-app billing helper (org.a.a.a, a Checkout-like API), which is not
// rebuilt: it answers unpaid. Only a test's own call to i.addTestPurchase makes it report a purchase.
// ay: the purchase flow's listener (error, success with a bw purchase).
package org.a.a.a;

public abstract class ay {
    public abstract void a(int response, Exception exception);

    public abstract void a(Object result);
}
