/*
 * Both maps are package-private, so only code in this package fills them. Lookups use the exact
 * sku, and a sku put twice keeps the later value, as HashMap replaces it.
 */
package com.calvotro.clover_cloud.helpers.googleBillingUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * What an inventory query found: the owned purchases and the sku details, each by sku.
 */
public class Inventory {
    Map<String, SkuDetails> skuMap = new HashMap<>();
    Map<String, Purchase> purchaseMap = new HashMap<>();

    /** Null when the sku is not owned. */
    public Purchase getPurchase(String sku) { return purchaseMap.get(sku); }

    /** Null when the store returned no details for the sku. */
    public SkuDetails getSkuDetails(String sku) { return skuMap.get(sku); }
}
