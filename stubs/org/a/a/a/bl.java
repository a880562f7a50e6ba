// Stand-in for the obfuscated in-app billing helper (org.a.a.a, a Checkout-like API), which is not
// rebuilt: it answers unpaid. Only a test's own call to i.addTestPurchase makes it report a purchase.
// bl: an inventory request (b() creates; a(type) loads purchases; a(type, sku) loads a sku).
package org.a.a.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class bl {
    final Map<String, List<String>> skus = new HashMap<String, List<String>>();
    final List<String> purchaseTypes = new ArrayList<String>();

    public static bl b() {
        return new bl();
    }

    public bl a(String type) {
        purchaseTypes.add(type);
        return this;
    }

    public bl a(String type, String sku) {
        if (!skus.containsKey(type)) {
            skus.put(type, new ArrayList<String>());
        }
        skus.get(type).add(sku);
        return this;
    }
}
