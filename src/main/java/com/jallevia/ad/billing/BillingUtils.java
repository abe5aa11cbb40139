package com.jallevia.ad.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Prime and remove-ad state. A product counts as bought only after the billing service reported
 * it paid (mark... from a purchase list); the checks below lock prime features until then.
 */
public final class BillingUtils {
    static final String PREF = "billing_pref";
    public static final String SKU_PRO_ONETIME = "x_launcher_pro_onetime_buy";
    public static final String SKU_PRO_YEAR = "x_launcher_pro_year";
    public static final String SKU_PRIME_SETTINGS = "os14_prime_settings";
    public static final String SKU_PRIME_THEME = "os14_prime_theme_wp";
    public static final String SKU_PRIME_REMOVE_AD = "os14_prime_remove_ad";
    private static final String PRIME_ACTIVITY = "com.jallevia.launcher.PrimeSubsectionActivity";
    /** How long the user must stay in the store after "Rate us" for the rating to count. */
    static final long RATE_MIN_MS = 10000L;

    private static BillingManager restoreManager;

    private BillingUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    private static void mark(Context context, String sku, boolean owned) {
        // commit writes synchronously, so an unlock is stored before the call returns.
        prefs(context).edit().putBoolean(sku, owned).commit();
    }

    public static void markProOnetimePurchased(Context context) {
        mark(context, SKU_PRO_ONETIME, true);
    }

    public static void markPrimeSettingsPurchased(Context context) {
        mark(context, SKU_PRIME_SETTINGS, true);
    }

    public static void markPrimeThemePurchased(Context context) {
        mark(context, SKU_PRIME_THEME, true);
    }

    public static void markPrimeRemoveAdPurchased(Context context) {
        mark(context, SKU_PRIME_REMOVE_AD, true);
    }

    /** The yearly subscription is set from each purchase list, so it lapses when it is no longer reported. */
    public static void setProYearPurchased(Context context, boolean purchased) {
        // Written both ways, unlike the one-time products, which are only ever set to true here.
        mark(context, SKU_PRO_YEAR, purchased);
    }

    /** Everything unlocked: the one-time pro product or the yearly subscription. */
    public static boolean isPrimeUser(Context context) {
        SharedPreferences p = prefs(context);
        return p.getBoolean(SKU_PRO_ONETIME, false) || p.getBoolean(SKU_PRO_YEAR, false);
    }

    public static boolean isFeatureUnlocked(Context context) {
        return isPrimeUser(context) || prefs(context).getBoolean(SKU_PRIME_SETTINGS, false);
    }

    public static boolean isThemeUnlocked(Context context) {
        return isPrimeUser(context) || prefs(context).getBoolean(SKU_PRIME_THEME, false);
    }

    public static boolean isAdRemoved(Context context) {
        return isPrimeUser(context) || prefs(context).getBoolean(SKU_PRIME_REMOVE_AD, false);
    }

    /** Applies a list of paid purchases, as the prime screen does. */
    static void applyPurchases(Context context, List<Purchase> list) {
        boolean hasProYear = false;
        for (Purchase purchase : list) {
            String sku = purchase.getSku();
            // Skus not listed here are ignored. One-time products are only set, never cleared, so
            // one missing from a later list stays unlocked.
            if (TextUtils.equals(sku, SKU_PRO_YEAR)) hasProYear = true;
            else if (TextUtils.equals(sku, SKU_PRO_ONETIME) || TextUtils.equals(sku, SKU_PRIME_SETTINGS)
                    || TextUtils.equals(sku, SKU_PRIME_THEME) || TextUtils.equals(sku, SKU_PRIME_REMOVE_AD)) {
                mark(context, sku, true);
            }
        }
        // Set to false when the list holds no yearly purchase.
        setProYearPurchased(context, hasProYear);
    }

    /** Connects to the billing service and restores what the user has paid for. */
    public static void init(Activity activity) {
        // One restore manager at a time: the previous connection is ended first.
        if (restoreManager != null) restoreManager.destroy();
        // The listener keeps the application context rather than the activity.
        final Context app = activity.getApplicationContext();
        restoreManager = new BillingManager(activity, new BillingManager.PurchaseListener() {
            @Override
            public void onBillingClientSetupFinished() {
            }

            @Override
            public void onPurchasesUpdated(List<Purchase> list) {
                applyPurchases(app, list);
            }
        });
    }

    /** Asks the billing service again (after a purchase made elsewhere). */
    public static void refresh(Activity activity) {
        // A new manager queries by itself once it is connected, so init also serves as the
        // refresh.
        if (restoreManager == null) init(activity);
        else restoreManager.queryPurchases();
    }

    public static String getSkuPrice(Context context, String sku) {
        // Empty string when no price was saved for the sku.
        return prefs(context).getString("price_" + sku, "");
    }

    public static void saveSkuPrice(Context context, String sku, String price) {
        prefs(context).edit().putString("price_" + sku, price).apply();
    }

    /**
     * For a locked pro feature: shows the dialog that leads to the prime screen and returns true;
     * returns false, showing nothing, when the features are unlocked.
     */
    public static boolean showUnlockDialog(final Activity activity) {
        if (isFeatureUnlocked(activity)) return false;
        // No dialog for a finishing activity, but the feature still counts as locked.
        if (activity.isFinishing()) return true;
        new AlertDialog.Builder(activity)
                .setTitle("Prime feature")
                .setMessage("Unlock pro settings to use this feature.")
                .setPositiveButton("Unlock", (dialog, which) -> startPrime(activity))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }

    /** Adding apps to a folder is a pro feature: true when it stays locked (the unlock dialog shows). */
    public static boolean shouldBlockAdd(Activity activity) {
        return showUnlockDialog(activity);
    }

    /** Folder colours and styles are a pro feature: true when they stay locked. */
    public static boolean shouldBlockCustomize(Activity activity) {
        return showUnlockDialog(activity);
    }

    /** Icon gestures need a store purchase: true when they stay locked. */
    public static boolean isStorePurchase(Activity activity) {
        // Same check as the other pro features: only prime or the pro settings product unlocks it.
        return showUnlockDialog(activity);
    }

    /**
     * Counts the visits stored under the key; a user without prime is shown the prime screen on the
     * first and then every third visit.
     */
    public static boolean shouldShowPrime(Context context, String key) {
        if (isPrimeUser(context)) return false;
        // The first visit counts 1 and shows; visits 4, 7, 10 show too, since each leaves 1 after
        // % 3.
        int times = prefs(context).getInt(key, 0) + 1;
        prefs(context).edit().putInt(key, times).apply();
        return times % 3 == 1;
    }

    /**
     * Before a prime theme or wallpaper: shows the dialog offering prime (and rating the app, while
     * the user has not rated it) and returns true; returns false when themes are unlocked.
     */
    public static boolean showPrimeRateDialog(final Activity activity) {
        if (isThemeUnlocked(activity)) return false;
        if (activity.isFinishing()) return true;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("Prime theme")
                .setMessage("Get prime to use all themes and live wallpapers.")
                .setPositiveButton("Go prime", (dialog, which) -> startPrime(activity))
                .setNegativeButton(android.R.string.cancel, null);
        // The rate offer stays until checkHasRate records a rating.
        if (!prefs(activity).getBoolean("has_rate", false)) {
            builder.setNeutralButton("Rate us", (dialog, which) -> {
                // The click time lets checkHasRate measure how long the user stayed away.
                prefs(activity).edit().putLong("rate_click_time", System.currentTimeMillis()).apply();
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (Exception e) {
                    // Without a store app nothing opens, but the click time stays stored.
                    e.printStackTrace();
                }
            });
        }
        builder.show();
        return true;
    }

    /**
     * On return to the app: a "Rate us" click followed by at least RATE_MIN_MS away counts as
     * rated, so the rate offer is not shown again. Rating unlocks nothing.
     */
    public static void checkHasRate(Context context) {
        SharedPreferences p = prefs(context);
        long clicked = p.getLong("rate_click_time", 0);
        // 0 means there is no pending "Rate us" click.
        if (clicked <= 0) return;
        // The click is used up either way, so after a quick return the user must click "Rate us"
        // again.
        SharedPreferences.Editor editor = p.edit().remove("rate_click_time");
        // A click at t and a return at t + 12000 ms counts; a return at t + 5000 ms does not.
        if (System.currentTimeMillis() - clicked >= RATE_MIN_MS) editor.putBoolean("has_rate", true);
        editor.apply();
    }

    /** After a purchase did not complete: offers to try the sku again. */
    public static void onPurchaseFail(final Activity activity, final BillingManager manager, final String sku) {
        if (activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setTitle("Purchase not completed")
                .setMessage("The purchase was not paid.")
                .setPositiveButton("Try again", (dialog, which) -> manager.launchPurchase(sku, "inapp"))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static void startPrime(Activity activity) {
        try {
            // Opened by class name within this app's package; a missing activity is only logged.
            activity.startActivity(new Intent().setClassName(activity, PRIME_ACTIVITY));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
