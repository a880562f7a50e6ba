// Stand-in for the obfuscated in-app billing helper (org.a.a.a, a Checkout-like API), which is not
// rebuilt: it answers unpaid. Only a test's own call to i.addTestPurchase makes it report a purchase.
// bh: the inventory; it loads what the helper holds (nothing unless a test added a purchase).
package org.a.a.a;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class bh {
    final i billing;
    private boolean cancelled;

    bh(i billing) {
        this.billing = billing;
    }

    public void a(bl request, bi callback) {
        bk result = new bk();
        Set<String> types = new HashSet<String>(request.purchaseTypes);
        types.addAll(request.skus.keySet());
        for (String type : types) {
            List<bw> purchases = new ArrayList<bw>();
            List<String> skus = request.skus.get(type);
            if (skus != null) {
                for (String sku : skus) {
                    if (billing.isPurchased(sku)) {
                        purchases.add(new bw(sku, bx.PURCHASED));
                    }
                }
            }
            result.products.put(type, new bk.Product(purchases));
        }
        if (!cancelled) {
            callback.a(result);
        }
    }

    public void a() {
        cancelled = true;
    }
}
