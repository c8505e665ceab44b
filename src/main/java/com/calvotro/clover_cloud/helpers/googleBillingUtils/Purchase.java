/*
 * The fields are package-private and only the getters are public, so code outside this package
 * cannot change a purchase. toString shows the sku and leaves out the token.
 */
package com.calvotro.clover_cloud.helpers.googleBillingUtils;

/**
 * An owned in-app item: its sku and the store's purchase token.
 */
public class Purchase {
    String sku;
    String token;

    public Purchase(String sku, String token) {
        this.sku = sku;
        this.token = token;
    }

    public String getSku() { return sku; }
    public String getToken() { return token; }

    @Override
    public String toString() { return "Purchase(sku:" + sku + ")"; }
}
