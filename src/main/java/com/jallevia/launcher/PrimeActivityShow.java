/*
 * Builds the prime screen in code and wires it to a BillingManager that this activity both owns
 * and listens to. A tap on the buy button checks AppUtil first and otherwise asks the manager to
 * start the one-time in-app purchase. The result comes back through onPurchasesUpdated, which
 * records it, updates the theme store and closes the screen. The manager is created in onCreate
 * and released in onDestroy, so it lives exactly as long as the activity.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jallevia.ad.billing.BillingManager;
import com.jallevia.ad.billing.BillingUtils;
import com.android.billingclient.api.Purchase;
import com.jallevia.launcher.util.AppUtil;
import com.welrovan.theme.store.KKStoreTabHostActivity;

import java.util.List;

/**
 * The prime offer: what prime unlocks and one button that buys it for good through the billing
 * service. A prime user is only told so; a paid purchase is recorded by BillingUtils.
 */
public class PrimeActivityShow extends Activity implements BillingManager.PurchaseListener {
    private BillingManager mBillingManager;

    public static void start(Context context) {
        Intent intent = new Intent(context, PrimeActivityShow.class);
        // A context that is not an Activity has no task to start into, so without
        // FLAG_ACTIVITY_NEW_TASK the platform would reject startActivity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 24dp of padding turned into pixels by the display density, e.g. 72px at density 3.
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView features = new TextView(this);
        features.setText(R.string.prime_features_list);
        root.addView(features);
        Button buy = new Button(this);
        buy.setText(R.string.prime_buy);
        buy.setOnClickListener(v -> {
            // A prime user gets a toast instead of a second purchase flow.
            if (AppUtil.isPrimeUser(this)) {
                Toast.makeText(this, R.string.prime_user, Toast.LENGTH_SHORT).show();
                return;
            }
            // mBillingManager is assigned at the end of onCreate, before any tap can reach this
            // listener.
            mBillingManager.launchPurchase(BillingUtils.SKU_PRO_ONETIME, "inapp");
        });
        root.addView(buy);
        setContentView(root);
        mBillingManager = new BillingManager(this, this);
    }

    @Override
    public void onBillingClientSetupFinished() {
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> list) {
        // Only the one-time prime SKU is acted on; other purchases in the list are ignored.
        for (Purchase purchase : list) {
            if (BillingUtils.SKU_PRO_ONETIME.equals(purchase.getSku())) {
                BillingUtils.markProOnetimePurchased(getApplicationContext());
                // The theme store keeps its own prime flag: set it now and tell any open store screen.
                KKStoreTabHostActivity.markPrimeUser(this);
                KKStoreTabHostActivity.sendUnlockBroadcast(this);
                Toast.makeText(this, R.string.prime_user, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the billing connection made in onCreate.
        mBillingManager.destroy();
    }
}
