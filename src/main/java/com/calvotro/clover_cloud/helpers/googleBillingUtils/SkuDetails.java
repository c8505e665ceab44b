/*
 * The fields are package-private and not final, so other code reads them only through the getters.
 * price stays text and is never parsed into a number here.
 */
package com.calvotro.clover_cloud.helpers.googleBillingUtils;

/**
 * Store details of a sku; the price is the store's display text, such as "$1.99".
 */
public class SkuDetails {
    String sku;
    String price;

    public SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() { return sku; }
    public String getPrice() { return price; }
}
