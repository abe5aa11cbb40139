/*
 * Shows a screen that sells four one-time in-app products, launches a purchase when one is tapped
 * and records what the user owns. onCreate builds the layout, fills the buttons with prices cached
 * from earlier runs, registers a receiver for purchase failures and then creates the
 * BillingManager with this activity as its listener. When the billing client is ready,
 * onBillingClientSetupFinished asks for SKU details. onSkuDetailsResponse then writes the live
 * prices onto the buttons and caches them. Taps go through onClick to launchPurchase, and the
 * results come back through onPurchasesUpdated. On some launcher variants the activity goes to
 * PrimeActivityShow and finishes instead.
 */
package com.jallevia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.da.config.view.MediaView;
import com.umeng.analytics.MobclickAgent;
import com.jallevia.async.EventTracker;
import com.jallevia.ad.billing.BillingManager;
import com.jallevia.ad.billing.BillingUtils;
import com.jallevia.launcher.databinding.ActivityPrimeSubSectionBinding;
import com.jallevia.launcher.util.AppUtil;
import com.welrovan.theme.store.KKStoreTabHostActivity;

import java.util.ArrayList;
import java.util.List;

public class PrimeSubsectionActivity extends AppCompatActivity implements View.OnClickListener, SkuDetailsResponseListener,
        BillingManager.PurchaseListener {
    /**
     * Set in onCreate only after the variant redirect check, so it stays null when the activity
     * redirects.
     */
    ActivityPrimeSubSectionBinding activityPrimeSubSectionBinding;
    /**
     * Forwards purchase-failure broadcasts to BillingUtils; it is unregistered in onDestroy.
     */
    private BroadcastReceiver mBroadcastReceiver;

    @Override
    public final void onBillingClientSetupFinished() {
        // Called back by BillingManager once its client is connected; the null check covers a
        // callback arriving when no manager is held.
        if (mBillingManager != null) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add("x_launcher_pro_onetime_buy");
            arrayList.add("os14_prime_settings");
            arrayList.add("os14_prime_theme_wp");
            arrayList.add("os14_prime_remove_ad");
            // The four SKUs queried here are the same ones onClick can buy; the answer arrives in
            // onSkuDetailsResponse on this activity.
            mBillingManager.querySkuDetails("inapp", arrayList, PrimeSubsectionActivity.this);
        }
        return;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Any exception from startActivity is printed and swallowed, so a failed launch is silent to
     * the caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PrimeSubsectionActivity.class);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        String sku;
        // The click event is logged before the prime check, so taps by users who already own prime
        // are counted too.
        EventTracker.onEvent(getApplicationContext(),"prime_feature_click_buy");
        // A full prime user is stopped before any SKU is chosen, whichever button was tapped.
        if (AppUtil.isPrimeUser(this)) {
            Toast.makeText(this, (int) R.string.prime_user, Toast.LENGTH_SHORT).show();
            return;
        }
        EventTracker.onEventWithType(this,"new_prime_proversion_icon_click_p","upgrate");
        // Each button maps to one SKU, and each partial product checks its own owned flag first,
        // so a tap on an owned item shows a toast instead of a purchase.
        if (v == this.activityPrimeSubSectionBinding.primeSubAll.primeSubAll) {
            sku = "x_launcher_pro_onetime_buy";
        } else if (v == this.activityPrimeSubSectionBinding.primeSubUnlockFeature.primeSubUnlockFeature) {
            if (AppUtil.isFeatureUnlock(this)) {
                Toast.makeText(this, (int) R.string.prime_user, Toast.LENGTH_SHORT).show();
                return;
            }
            sku = "os14_prime_settings";
        } else if (v == this.activityPrimeSubSectionBinding.primeSubUnlockTheme.primeSubUnlockTheme) {
            if (AppUtil.isThemePrime(this)) {
                Toast.makeText(this, (int) R.string.prime_user, Toast.LENGTH_SHORT).show();
                return;
            }
            sku = "os14_prime_theme_wp";
        } else if (v != this.activityPrimeSubSectionBinding.primeSubRemoveAd.primeSubRemoveAd) {
            sku = "x_launcher_pro_onetime_buy";
        } else if (AppUtil.isPrimeAdRemove(this)) {
            Toast.makeText(this, (int) R.string.prime_user, Toast.LENGTH_SHORT).show();
            return;
        } else {
            sku = "os14_prime_remove_ad";
        }
        // The result of the purchase is reported asynchronously through onPurchasesUpdated.
        mBillingManager.launchPurchase(sku, "inapp");

    }

    
    @Override
    public final void onPurchasesUpdated(List<Purchase> list) {
        // Computed over the whole list. When the list is null or holds no yearly SKU, the yearly
        // flag is stored as false.
        boolean hasProYear = false;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Purchase purchase = list.get(i);
                // Each known SKU sets its own persistent flag. Nothing in this loop clears a flag
                // for a product missing from the list.
                if (TextUtils.equals(purchase.getSku(), "x_launcher_pro_onetime_buy")) {
                    BillingUtils.markProOnetimePurchased(this.getApplicationContext());
                } else if (TextUtils.equals(purchase.getSku(), "os14_prime_settings")) {
                    BillingUtils.markPrimeSettingsPurchased(this.getApplicationContext());
                } else if (TextUtils.equals(purchase.getSku(), "os14_prime_theme_wp")) {
                    BillingUtils.markPrimeThemePurchased(this.getApplicationContext());
                } else if (TextUtils.equals(purchase.getSku(), "os14_prime_remove_ad")) {
                    BillingUtils.markPrimeRemoveAdPurchased(this.getApplicationContext());
                } else if (TextUtils.equals(purchase.getSku(), "x_launcher_pro_year")) {
                    hasProYear = true;
                }
            }
        }
        BillingUtils.setProYearPurchased(this, hasProYear);
        // The theme store keeps its own prime flag: set it now and tell any open store screen.
        if (AppUtil.isThemePrime(this)) {
            KKStoreTabHostActivity.markPrimeUser(this);
            KKStoreTabHostActivity.sendUnlockBroadcast(this);
        }
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        // Only an OK response with at least one entry updates anything; on an error the cached
        // labels from onCreate stay shown.
        if (billingResult.getResponseCode() == 0 && list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                SkuDetails skuDetails = list.get(i);
                if (skuDetails != null) {
                    String price = skuDetails.getPrice();
                    String sku = skuDetails.getSku();
                    // An unrecognised SKU keeps type -1, so no button changes, but its price is
                    // still cached below.
                    int type = -1;
                    switch (sku) {
                        case "os14_prime_remove_ad":
                            type = 1;
                            break;
                        case "x_launcher_pro_onetime_buy":
                            type = 0;
                            break;
                        case "os14_prime_theme_wp":
                            type = 3;
                            break;
                        case "os14_prime_settings":
                            type = 2;
                            break;
                        default:
                            break;
                    }
                    if (type == 0) {
                        this.activityPrimeSubSectionBinding.primeSubAll.primeSubAll.setText(price + "  VIP forever");
                    } else if (type == 1) {
                        this.activityPrimeSubSectionBinding.primeSubRemoveAd.primeSubRemoveAd.setText(price + "  Remove AD forever");
                    } else if (type == 2) {
                        this.activityPrimeSubSectionBinding.primeSubUnlockFeature.primeSubUnlockFeature.setText(price + "  Unlock pro settings");
                    } else if (type == 3) {
                        this.activityPrimeSubSectionBinding.primeSubUnlockTheme.primeSubUnlockTheme.setText(price + "  Themes &amp; Live WP");
                    }
                    // onCreate reads this cache on the next launch to fill the buttons before the
                    // live query answers.
                    BillingUtils.saveSkuPrice(this, skuDetails.getSku(), price);
                }
            }
        }
    }

    /**
     * Created as the last step of onCreate; it stays null when the activity redirects to
     * PrimeActivityShow.
     */
    public BillingManager mBillingManager;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(1);
        // These variants use PrimeActivityShow instead. Returning here skips the layout, the
        // receiver and billing setup.
        if (Utilities.IS_X_LAUNCHER || Utilities.IS_CREATIVE_LAUNCHER || Utilities.IS_S10_LAUNCHER) {
            PrimeActivityShow.start(this);
            finish();
            return;
        }
        this.activityPrimeSubSectionBinding = (ActivityPrimeSubSectionBinding) DataBindingUtil.setContentView(this, (int) R.layout.activity_prime_sub_section);
        this.activityPrimeSubSectionBinding.primeSubAll.primeSubAll.setOnClickListener(this);
        this.activityPrimeSubSectionBinding.primeSubUnlockFeature.primeSubUnlockFeature.setOnClickListener(this);
        this.activityPrimeSubSectionBinding.primeSubUnlockTheme.primeSubUnlockTheme.setOnClickListener(this);
        this.activityPrimeSubSectionBinding.primeSubRemoveAd.primeSubRemoveAd.setOnClickListener(this);
        ((MediaView) this.activityPrimeSubSectionBinding.primeSubAll.mediaViewIv).setMediaUrl("file:///android_asset/prime_sub_unlock_all.gif");
        ((MediaView) this.activityPrimeSubSectionBinding.primeSubUnlockTheme.mediaViewIv).setMediaUrl("file:///android_asset/prime_sub_unlock_theme_iv.gif");

        // Show prices cached from an earlier SKU details response
        String allPrice = BillingUtils.getSkuPrice(this, "x_launcher_pro_onetime_buy");
        if (!TextUtils.isEmpty(allPrice)) {
            this.activityPrimeSubSectionBinding.primeSubAll.primeSubAll.setText(allPrice + "  VIP forever");
        }
        String removeAdPrice = BillingUtils.getSkuPrice(this, "os14_prime_remove_ad");
        if (!TextUtils.isEmpty(removeAdPrice)) {
            this.activityPrimeSubSectionBinding.primeSubRemoveAd.primeSubRemoveAd.setText(removeAdPrice + "  Remove AD forever");
        }
        String themePrice = BillingUtils.getSkuPrice(this, "os14_prime_theme_wp");
        if (!TextUtils.isEmpty(themePrice)) {
            this.activityPrimeSubSectionBinding.primeSubUnlockTheme.primeSubUnlockTheme.setText(themePrice + "  Themes &amp; Live WP");
        }
        String settingsPrice = BillingUtils.getSkuPrice(this, "os14_prime_settings");
        if (!TextUtils.isEmpty(settingsPrice)) {
            this.activityPrimeSubSectionBinding.primeSubUnlockFeature.primeSubUnlockFeature.setText(settingsPrice + "  Unlock pro settings");
        }

        // Receives a purchase-failure notice whose "key" extra is handed to BillingUtils together
        // with the live billing manager.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    // The notice is dropped when there is no billing manager to pass along.
                    if (PrimeSubsectionActivity.this.mBillingManager == null) {
                        return;
                    }
                    String stringExtra = intent.getStringExtra("key");
                    if (!TextUtils.isEmpty(stringExtra)) {
                        BillingUtils.onPurchaseFail(PrimeSubsectionActivity.this, PrimeSubsectionActivity.this.mBillingManager, stringExtra);
                    }
                }
            }
        };
        // The action is this class name joined to a fixed suffix, so only senders that build the
        // same string reach this receiver.
        registerReceiver(mBroadcastReceiver, new IntentFilter(PrimeSubsectionActivity.class.getName() + "com.model.x.launcher.SEND_PURCHASE_FAIL_INTENT"));
        // Creating the manager starts billing setup, which later calls
        // onBillingClientSetupFinished.
        mBillingManager = new BillingManager(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the billing client; the manager is null on the redirect path.
        if (mBillingManager != null) {
            mBillingManager.destroy();
        }
        // On the redirect path nothing was registered, so a failed unregister is caught here
        // rather than crashing teardown.
        try {
            unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume so the analytics library can time the session of this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
