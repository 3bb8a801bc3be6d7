// Stand-in for the in-app billing helper's SkuDetails: the listed price of one product.
package com.photosoft.billing;

public class SkuDetails {

    private final String sku;
    private final String price;

    /**
     * Google's SkuDetails parses product JSON, with a title and a description.
     */
    SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
