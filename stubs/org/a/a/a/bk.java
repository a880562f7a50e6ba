// Stand-in for the obfuscated in-app billing helper (org.a.a.a, a Checkout-like API), which is not
// rebuilt: it answers unpaid. Only a test's own call to i.addTestPurchase makes it report a purchase.
// bk: the loaded products, by type.
package org.a.a.a;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class bk {
    /** One product type's purchases. */
    public static final class Product {
        final List<bw> purchases;

        Product(List<bw> purchases) {
            this.purchases = purchases;
        }

        public bw a(String sku, bx state) {
            for (bw purchase : purchases) {
                if (purchase.a.equals(sku) && purchase.b == state) {
                    return purchase;
                }
            }
            return null;
        }
    }

    final Map<String, Product> products = new HashMap<String, Product>();

    public Product a(String type) {
        Product product = products.get(type);
        return product != null ? product : new Product(new java.util.ArrayList<bw>());
    }
}
