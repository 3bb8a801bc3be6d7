// Stand-in for the in-app billing helper's Inventory: the product details found by a query.
package com.photosoft.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike Google's Inventory, holds no owned purchases.
 */
public class Inventory {

    private final Map<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();

    void addSkuDetails(SkuDetails details) {
        skuDetails.put(details.getSku(), details);
    }

    /** The details of the given product, or null if the query did not cover it. */
    public SkuDetails getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }
}
