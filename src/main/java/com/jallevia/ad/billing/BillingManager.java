/*
 * Wraps one BillingClient tied to an activity. The constructor connects, and on a successful setup
 * it queries owned in-app purchases before telling the listener that setup finished.
 * querySkuDetails caches the returned details by sku, and launchPurchase uses that cache or
 * fetches the details first. A flow's outcome arrives in onPurchasesUpdated, which forwards the
 * paid purchases, re-queries when the item is already owned, or broadcasts a failure for the
 * pending sku.
 */
package com.jallevia.ad.billing;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Talks to the billing service for one activity: once connected it hands the paid purchases to
 * the listener, looks up prices and starts purchases. A purchase that does not complete is
 * broadcast as {@link #ACTION_PURCHASE_FAIL} with the sku as extra "key".
 */
public class BillingManager implements PurchasesUpdatedListener {
    /**
     * sendPurchaseFail prefixes this with the activity's class name, so a receiver must register
     * for that combined action.
     */
    public static final String ACTION_PURCHASE_FAIL = "com.model.x.launcher.SEND_PURCHASE_FAIL_INTENT";

    public interface PurchaseListener {
        void onBillingClientSetupFinished();

        /** Only purchases that are paid (state PURCHASED) are passed. */
        void onPurchasesUpdated(List<Purchase> list);
    }

    private final Activity activity;
    private final PurchaseListener listener;
    private final BillingClient billingClient;
    /**
     * Filled only by querySkuDetails responses; launchPurchase reads it to decide whether a lookup
     * is needed first.
     */
    private final HashMap<String, SkuDetails> skuDetails = new HashMap<>();
    /**
     * Set by launchPurchase and cleared after every onPurchasesUpdated, so a failure broadcast
     * names the sku of the flow that just ended.
     */
    private String pendingSku;

    public BillingManager(Activity activity, PurchaseListener listener) {
        this.activity = activity;
        this.listener = listener;
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A non-OK setup returns here, so neither the purchase query nor
                // onBillingClientSetupFinished runs.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) return;
                // queryPurchases calls the listener synchronously, so the owned purchases reach it
                // before the setup-finished callback.
                queryPurchases();
                if (BillingManager.this.listener != null) BillingManager.this.listener.onBillingClientSetupFinished();
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /** Asks the service which products the user owns and passes the paid ones on. */
    public void queryPurchases() {
        // Synchronous query of the in-app type only. A non-OK result passes nothing to the
        // listener.
        BillingClient.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && listener != null) {
            listener.onPurchasesUpdated(paid(result.getPurchasesList()));
        }
    }

    public void querySkuDetails(String type, List<String> skus, final SkuDetailsResponseListener responseListener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(type).build();
        // Details are cached whenever a list comes back, whatever the response code, and the
        // caller still receives the raw result.
        billingClient.querySkuDetailsAsync(params, (billingResult, list) -> {
            if (list != null) {
                for (SkuDetails details : list) skuDetails.put(details.getSku(), details);
            }
            if (responseListener != null) responseListener.onSkuDetailsResponse(billingResult, list);
        });
    }

    /** Starts the purchase of the sku; its details are looked up first when not known yet. */
    public void launchPurchase(final String sku, String type) {
        pendingSku = sku;
        SkuDetails details = skuDetails.get(sku);
        if (details != null) {
            BillingResult result = billingClient.launchBillingFlow(activity,
                    BillingFlowParams.newBuilder().setSkuDetails(details).build());
            // Only a failed launch is reported here; an OK launch waits for the result in
            // onPurchasesUpdated.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) sendPurchaseFail(sku);
            return;
        }
        // After the lookup, a cached sku re-enters launchPurchase, which now takes the direct
        // path; otherwise the failure is broadcast. For example, if the store returns no details
        // for the sku, the cache stays without it and the retry never happens.
        querySkuDetails(type, Collections.singletonList(sku), (billingResult, list) -> {
            if (skuDetails.containsKey(sku)) launchPurchase(sku, type);
            else sendPurchaseFail(sku);
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int code = billingResult.getResponseCode();
        // An OK result with a null list falls through to the last branch and counts as a failure
        // when a sku is pending.
        if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
            if (listener != null) listener.onPurchasesUpdated(paid(purchases));
        } else if (code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            queryPurchases();
        } else if (pendingSku != null) {
            sendPurchaseFail(pendingSku);
        }
        // Cleared on every outcome, so a later update not started here broadcasts nothing.
        pendingSku = null;
    }

    private void sendPurchaseFail(String sku) {
        Intent intent = new Intent(activity.getClass().getName() + ACTION_PURCHASE_FAIL);
        // Limits delivery to receivers in this app's own package.
        intent.setPackage(activity.getPackageName());
        intent.putExtra("key", sku);
        activity.sendBroadcast(intent);
    }

    private static List<Purchase> paid(List<Purchase> purchases) {
        ArrayList<Purchase> list = new ArrayList<>();
        // A null list gives an empty list, so the listener never receives null; pending purchases
        // are left out.
        if (purchases == null) return list;
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) list.add(purchase);
        }
        return list;
    }

    public void destroy() {
        billingClient.endConnection();
    }
}
