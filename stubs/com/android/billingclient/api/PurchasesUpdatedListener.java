// Stand-in for Google Play Billing (com.android.billingclient.api, Play Billing 4.x API), served only
// by Google's own repository; see BillingClient.java.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
