// Stand-in for Google Play Billing (com.android.billingclient.api, Play Billing 4.x API), served only
// by Google's own repository; see BillingClient.java.
package com.android.billingclient.api;

import java.util.ArrayList;

public class Purchase {
    private final ArrayList<String> skus = new ArrayList<>();
    private final String purchaseToken;

    /**
     * Play Billing parses JSON and a signature here; this takes a SKU and a token.
     */
    Purchase(String sku, String purchaseToken) {
        this.skus.add(sku);
        this.purchaseToken = purchaseToken;
    }

    public ArrayList<String> getSkus() {
        return new ArrayList<>(skus);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
