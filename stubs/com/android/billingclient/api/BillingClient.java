// Stand-in for Play Billing's BillingClient (not served). The stand-in store answers unpaid: it
// sells only the products a test adds with addTestProduct, a purchase flow never takes payment
// (it ends as cancelled by the user), and the user owns only what a test's own call to
// recordTestPurchase marks. Answers come on the main thread, as the library's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int SERVICE_DISCONNECTED = -1;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    /** sku -> price of the products the stand-in store sells. */
    private static final Map<String, SkuDetails> CATALOG = new LinkedHashMap<>();
    /** skus the user owns. */
    private static final Map<String, Purchase> OWNED = new LinkedHashMap<>();

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: the store sells this product at this price. */
    public static synchronized void addTestProduct(String sku, String type, String price) {
        CATALOG.put(sku, new SkuDetails(sku, type, price));
    }

    /** For tests only: the user owns this product, as if a purchase had been paid. */
    public static synchronized void recordTestPurchase(String sku) {
        OWNED.put(sku, new Purchase(sku, Purchase.PurchaseState.PURCHASED));
    }

    /** For tests only: forgets the products and purchases tests added. */
    public static synchronized void clearTestData() {
        CATALOG.clear();
        OWNED.clear();
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored here, unlike the library.
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        main.post(() -> {
            if (!ready) {
                responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"), null);
                return;
            }
            List<SkuDetails> found = new ArrayList<>();
            synchronized (BillingClient.class) {
                for (String sku : params.skus) {
                    SkuDetails details = CATALOG.get(sku);
                    if (details != null && details.getType().equals(params.type)) found.add(details);
                }
            }
            responseListener.onSkuDetailsResponse(new BillingResult(found.isEmpty()
                    ? BillingResponseCode.ITEM_UNAVAILABLE : BillingResponseCode.OK, ""), found);
        });
    }

    /** Starts a purchase; the stand-in store takes no payment, so it ends cancelled or already owned. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
        if (params.skuDetails == null) return new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "no product");
        final String sku = params.skuDetails.getSku();
        final boolean owned;
        synchronized (BillingClient.class) {
            owned = OWNED.containsKey(sku);
        }
        main.post(() -> listener.onPurchasesUpdated(new BillingResult(owned
                ? BillingResponseCode.ITEM_ALREADY_OWNED : BillingResponseCode.USER_CANCELED, "no payment"), null));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /** The purchases the user owns of the type. */
    public PurchasesResult queryPurchases(String type) {
        if (!ready) return new PurchasesResult(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"), null);
        List<Purchase> list = new ArrayList<>();
        synchronized (BillingClient.class) {
            // Purchases of every type are returned here; the type argument is ignored, unlike the
            // library.
            list.addAll(OWNED.values());
        }
        return new PurchasesResult(new BillingResult(BillingResponseCode.OK, ""), list);
    }

    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchases;

        PurchasesResult(BillingResult billingResult, List<Purchase> purchases) {
            this.billingResult = billingResult;
            this.purchases = purchases;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds without a listener and without enablePendingPurchases; the library throws for
         * either.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
