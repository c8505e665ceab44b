// Stand-in for Google Play Billing's com.android.billingclient.api.BillingClient (Play Billing 4.x
// API; the library is served only by Google's own repository). No Play Store is reachable here: the
// client talks to StandInPlayStore, which holds no products and no purchases unless a test puts them
// there, and every purchase flow ends cancelled, so the answer is always unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    /**
     * The context is not used, and nothing here binds to a Play Store service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        public Builder enablePendingPurchases() {
            pendingPurchases = true;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null || !pendingPurchases) {
                throw new IllegalArgumentException("A purchases listener and enablePendingPurchases() are required");
            }
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener purchasesListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesListener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    /** Connects to the stand-in store; setup reports OK on the main thread. */
    public void startConnection(BillingClientStateListener listener) {
        // Setup always reports OK and onBillingServiceDisconnected is never called, whereas the
        // Play Billing library reports failed setups and lost connections.
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    private BillingResult notReady() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is not connected");
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        mainHandler.post(() -> {
            if (!ready) {
                listener.onSkuDetailsResponse(notReady(), null);
                return;
            }
            List<SkuDetails> found = new ArrayList<>();
            for (String sku : params.getSkusList()) {
                SkuDetails details = StandInPlayStore.findProduct(params.getSkuType(), sku);
                if (details != null) {
                    found.add(details);
                }
            }
            listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found);
        });
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        mainHandler.post(() -> {
            if (!ready) {
                listener.onQueryPurchasesResponse(notReady(), new ArrayList<>());
                return;
            }
            listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""),
                    StandInPlayStore.ownedPurchases(skuType));
        });
    }

    /**
     * The flow "opens" but nobody can pay here: it ends as cancelled by the user, or as already
     * owned when a test has put a purchase of this sku into the store.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return notReady();
        }
        SkuDetails details = params.getSkuDetails();
        if (details == null || StandInPlayStore.findProduct(details.getType(), details.getSku()) == null) {
            return new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE, "Item is not available for purchase");
        }
        // No purchase screen appears and no Purchase is ever delivered: the listener later gets
        // USER_CANCELED, or ITEM_ALREADY_OWNED, with a null list, where the library shows Google
        // Play's purchase flow.
        BillingResult outcome = StandInPlayStore.isOwned(details.getSku())
                ? new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned")
                : new BillingResult(BillingResponseCode.USER_CANCELED, "Purchase cancelled: no payment is possible here");
        mainHandler.post(() -> purchasesListener.onPurchasesUpdated(outcome, null));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        mainHandler.post(() -> {
            if (!ready) {
                listener.onConsumeResponse(notReady(), params.getPurchaseToken());
                return;
            }
            boolean consumed = StandInPlayStore.consume(params.getPurchaseToken());
            listener.onConsumeResponse(consumed
                    ? new BillingResult(BillingResponseCode.OK, "")
                    : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "No purchase with this token"),
                    params.getPurchaseToken());
        });
    }
}
