/*
 * Robolectric tests of billing through the BillingClient test hooks: products and past purchases
 * are registered before the code under test runs, and tearDown clears them. One test launches a
 * purchase that is not paid and checks that no purchase arrives, that a broadcast names the
 * product and that prime stays locked. The other records one paid product and checks which
 * features it unlocks.
 */
package com.jallevia.ad.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingUtilsTest {
    @After
    public void tearDown() {
        // The test products and purchases are static, so they are cleared after each test to keep
        // tests from affecting each other.
        BillingClient.clearTestData();
    }

    @Test
    public void purchaseStaysUnpaidAndPrimeStaysLocked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingClient.addTestProduct(BillingUtils.SKU_PRO_ONETIME, "inapp", "$4.99");
        final List<Purchase> paid = new ArrayList<>();
        BillingManager manager = new BillingManager(activity, new BillingManager.PurchaseListener() {
            @Override
            public void onBillingClientSetupFinished() {
            }

            @Override
            public void onPurchasesUpdated(List<Purchase> list) {
                paid.addAll(list);
            }
        });
        // Lets the billing client finish setting up on the main looper before the purchase is
        // launched.
        shadowOf(Looper.getMainLooper()).idle();
        manager.launchPurchase(BillingUtils.SKU_PRO_ONETIME, "inapp");
        // Runs the purchase flow's posted callbacks, which must report no paid purchase.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(paid.isEmpty());
        // The first broadcast the application sent carries the product id under "key".
        Intent fail = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(BillingUtils.SKU_PRO_ONETIME, fail.getStringExtra("key"));
        assertFalse(BillingUtils.isPrimeUser(activity));
        // With nothing bought, both the unlock dialog and the prime-rate dialog are due.
        assertTrue(BillingUtils.showUnlockDialog(activity));
        assertTrue(BillingUtils.showPrimeRateDialog(activity));
    }

    @Test
    public void aPaidProductUnlocksOnlyItsOwnFeature() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingClient.recordTestPurchase(BillingUtils.SKU_PRIME_SETTINGS);
        // init queries the purchase recorded above, and the idle delivers its result.
        BillingUtils.init(activity);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(BillingUtils.isFeatureUnlocked(activity));
        assertFalse(BillingUtils.showUnlockDialog(activity));
        // The settings product unlocks the feature, but neither prime status nor themes.
        assertFalse(BillingUtils.isPrimeUser(activity));
        assertFalse(BillingUtils.isThemeUnlocked(activity));
        // The same key gives true once and then false, so the first call records the showing under
        // that preference key.
        assertTrue(BillingUtils.shouldShowPrime(activity, "pref_setting_show_prime_times"));
        assertFalse(BillingUtils.shouldShowPrime(activity, "pref_setting_show_prime_times"));
    }
}
