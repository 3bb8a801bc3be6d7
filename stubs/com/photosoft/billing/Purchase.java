// Stand-in for the in-app billing helper's Purchase: the record of one completed order.
package com.photosoft.billing;

public class Purchase {

    private final String sku;
    private final String orderId;
    private final String developerPayload;

    /**
     * Built from fields; Google's Purchase is parsed from the signed purchase JSON.
     */
    Purchase(String sku, String orderId, String developerPayload) {
        this.sku = sku;
        this.orderId = orderId;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
