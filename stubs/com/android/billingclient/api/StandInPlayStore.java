// Part of the stand-in for Google Play Billing (com.android.billingclient.api): the Play Store's
// side, kept in memory. It starts empty (no products, no purchases); only a test's own calls to
// addProduct/addPurchase fill it. Consuming removes an owned purchase.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandInPlayStore {
    private static final Map<String, SkuDetails> products = new LinkedHashMap<>();
    private static final Map<String, Purchase> purchases = new LinkedHashMap<>();

    private StandInPlayStore() {
    }

    public static synchronized void addProduct(String skuType, String sku, String price) {
        products.put(sku, new SkuDetails(sku, skuType, price));
    }

    public static synchronized void addPurchase(String sku, String purchaseToken) {
        purchases.put(purchaseToken, new Purchase(sku, purchaseToken));
    }

    public static synchronized void clear() {
        products.clear();
        purchases.clear();
    }

    static synchronized SkuDetails findProduct(String skuType, String sku) {
        SkuDetails details = products.get(sku);
        return details != null && details.getType().equals(skuType) ? details : null;
    }

    /**
     * A purchase whose SKU has no product stored here is listed for every SKU type, unlike Play,
     * which returns only purchases of the type asked for.
     */
    static synchronized List<Purchase> ownedPurchases(String skuType) {
        List<Purchase> owned = new ArrayList<>();
        for (Purchase purchase : purchases.values()) {
            SkuDetails details = products.get(purchase.getSkus().get(0));
            if (details == null || details.getType().equals(skuType)) {
                owned.add(purchase);
            }
        }
        return owned;
    }

    static synchronized boolean isOwned(String sku) {
        for (Purchase purchase : purchases.values()) {
            if (purchase.getSkus().contains(sku)) {
                return true;
            }
        }
        return false;
    }

    static synchronized boolean consume(String purchaseToken) {
        return purchaseToken != null && purchases.remove(purchaseToken) != null;
    }
}
