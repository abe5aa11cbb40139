package com.jallevia.launcher.util;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jallevia.ad.billing.BillingUtils;
import com.jallevia.async.EventTracker;
import com.jallevia.launcher.R;

import java.util.Locale;

/**
 * App-level helpers: versions and upgrade state, the prime state (as the billing records it),
 * intents of common apps, Play store links and device state for the status bar.
 */
public class AppUtil {
    private static final String KEY_CURRENT_VERSION = "key_current_version";
    private static final String KEY_PRIMARY_VERSION = "key_default_primary_version";
    private static final String KEY_PREMIUM_DIALOG_TIME = "key_premium_dialog_time";
    /**
     * 24 h in milliseconds, 86,400,000.
     */
    private static final long PREMIUM_DIALOG_INTERVAL = 24L * 60 * 60 * 1000;
    private static final String PRIME_ACTIVITY = "com.jallevia.launcher.PrimeSubsectionActivity";

    // ---- versions ----

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Failure gives 0, which makes isOldUser false for any recorded value of 0 or more.
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The version name of this app ("" when unknown). */
    public static String getVersionName() {
        // Takes no context, so the application is fetched by reflection. Without it the result is
        // "".
        Context context = currentApplication();
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (Exception e) {
            return "";
        }
    }

    private static Context currentApplication() {
        try {
            // ActivityThread.currentApplication is a hidden platform method. If the reflective
            // call fails, this returns null.
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True for a user who updated from an older version: the version last recorded (or, before
     * any was recorded, the first installed one) is older than the running one.
     */
    public static boolean isOldUser(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Tries the last recorded version, then the first installed one, then 0. E.g. first
        // installed 7, nothing recorded, running 9: 7 < 9, so old. With neither key stored, any
        // positive running version counts as old.
        int recorded = sp.getInt(KEY_CURRENT_VERSION, sp.getInt(KEY_PRIMARY_VERSION, 0));
        return recorded < getVersionCode(context);
    }

    /** Records the running version, so the user no longer counts as old. */
    public static void setCurrentVersion(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(KEY_CURRENT_VERSION, getVersionCode(context)).apply();
    }

    /** True when the first installed version is older than version code 8 (or unknown). */
    public static boolean isOldThan8(Context context) {
        // A missing key reads as 0, so the user counts as older than 8.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_PRIMARY_VERSION, 0) < 8;
    }

    public static boolean isChineseLang() {
        // Matches every Chinese locale, since zh-CN and zh-TW both have the language "zh".
        return "zh".equalsIgnoreCase(Locale.getDefault().getLanguage());
    }

    // ---- prime state, as the billing records it ----

    public static boolean isPrimeUser(Context context) {
        return BillingUtils.isPrimeUser(context);
    }

    public static boolean isFeatureUnlock(Context context) {
        return BillingUtils.isFeatureUnlocked(context);
    }

    public static boolean isThemePrime(Context context) {
        return BillingUtils.isThemeUnlocked(context);
    }

    public static boolean isPrimeAdRemove(Context context) {
        return BillingUtils.isAdRemoved(context);
    }

    /**
     * For a user without prime, at most once a day: a bar at the bottom of the screen that leads
     * to the prime screen; it goes away when tapped or after a few seconds.
     */
    public static void showPremiumDialog(final Activity activity, String from, final ViewGroup decor) {
        if (activity == null || decor == null || isPrimeUser(activity)) {
            return;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        long now = System.currentTimeMillis();
        // Never shown before: the stored 0 makes the gap huge, so the bar shows. If the clock is
        // set back, the gap is negative and the bar stays hidden until a day past the stored time.
        if (now - sp.getLong(KEY_PREMIUM_DIALOG_TIME, 0) < PREMIUM_DIALOG_INTERVAL) {
            return;
        }
        // The time is stored before the bar is built, so a failure below still uses up the day's
        // turn.
        sp.edit().putLong(KEY_PREMIUM_DIALOG_TIME, now).apply();
        EventTracker.onEventWithType(activity, "premium_dialog_show", from);
        final TextView bar = new TextView(activity);
        bar.setText(R.string.pref_premium_summary);
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(0xE0222222);
        bar.setGravity(Gravity.CENTER);
        // 16 dp in pixels, e.g. 44 px at density 2.75.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removed before the prime screen starts, so the bar is gone when the user comes
                // back.
                decor.removeView(bar);
                try {
                    activity.startActivity(new Intent().setClassName(activity, PRIME_ACTIVITY));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The bottom gravity takes effect only when decor lays out as a FrameLayout, as a window's
        // decor view does.
        decor.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Keeps activity and decor referenced for 5 s. After a tap the bar is no longer a child,
        // so this removal does nothing.
        bar.postDelayed(new Runnable() {
            @Override
            public void run() {
                decor.removeView(bar);
            }
        }, 5000);
    }

    /** Before a settings screen opens over the launcher: counts the visit. */
    public static void beforeStartSetting(Activity activity) {
        EventTracker.onEvent(activity, "start_launcher_setting");
    }

    // ---- intents ----

    /** Intent of a launcher pseudo-item: package plus a name in place of the class. */
    public static Intent getIntent(String packageName, String name) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Changing the action, category, component or flags here also changes getIntentURI, and so
        // which stored item intents match.
        intent.setComponent(new ComponentName(packageName, name));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    /** The same intent as {@link #getIntent}, for comparing with stored item intents. */
    public static Intent getIntentURI(String packageName, String name) {
        return getIntent(packageName, name);
    }

    private static Intent categoryIntent(String category) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(category);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static Intent ifResolvable(PackageManager pm, Intent intent) {
        // Null when pm is null or when no activity resolves the intent.
        return pm != null && pm.resolveActivity(intent, 0) != null ? intent : null;
    }

    public static Intent getGalleryIntent(PackageManager pm) {
        return ifResolvable(pm, categoryIntent(Intent.CATEGORY_APP_GALLERY));
    }

    public static Intent getCalenderIntent(PackageManager pm) {
        return ifResolvable(pm, categoryIntent(Intent.CATEGORY_APP_CALENDAR));
    }

    public static Intent getCameraIntent(PackageManager pm) {
        // Tries the still-image camera first, then image capture; null when neither resolves.
        Intent intent = ifResolvable(pm, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return intent != null ? intent : ifResolvable(pm, new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static Intent getEmailIntent(PackageManager pm) {
        return ifResolvable(pm, categoryIntent(Intent.CATEGORY_APP_EMAIL));
    }

    public static Intent getMusicIntent() {
        // Not checked against the package manager, so starting it throws ActivityNotFoundException
        // when no music app exists.
        return categoryIntent(Intent.CATEGORY_APP_MUSIC);
    }

    /** Intent that opens the Play store app. */
    public static Intent getGPIntent() {
        // Starting this throws ActivityNotFoundException when the store app is not installed.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage("com.android.vending");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Opens an app by its launch intent; false when it has none. */
    public static boolean openPackage(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // Null for a package that is not installed or has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // Needed when context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    /**
     * Opens an app whose start goes through the launcher's lock (for guest mode); when a
     * pattern is set the launcher asks for it itself, so this only starts the app.
     */
    public static boolean openPackageWithAppLock(Context context, String packageName) {
        // The launcher's own package is refused and gives false.
        return !TextUtils.equals(packageName, context.getPackageName()) && openPackage(context, packageName);
    }

    /** Shows the app's page in the Play store app, or on the web when the store is missing. */
    public static void gotoGooglePlay(Context context, String packageName) {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(market);
        } catch (ActivityNotFoundException e) {
            // The web link is tried in the store app again first, then in any app that opens it.
            gotoGooglePlayByUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /** Opens a store link, in the Play store app when it is installed. */
    public static void gotoGooglePlayByUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.vending");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Same intent with its data and flags, unpinned so a browser can take it.
            intent.setPackage(null);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                // nothing can show the link
            }
        }
    }

    // ---- device state ----

    /** "5G", "4G", "3G" or "2G" for an active mobile data connection, else "". */
    public static String getNetworkClass(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            // Wi-Fi, ethernet, no connection or no connectivity service all give "".
            if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return "";
            }
            int type = info.getSubtype();
            switch (type) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5G";
                default:
                    // Also covers NETWORK_TYPE_UNKNOWN and any subtype not listed above, such as
                    // UMTS, HSPA and EVDO.
                    return "3G";
            }
        } catch (SecurityException e) {
            return "";
        }
    }

    /** True when bluetooth is switched on. */
    public static boolean getBlueToothStateDefault() {
        try {
            // Null on a device without bluetooth. Without the bluetooth permission, isEnabled
            // throws and this reports false.
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null && adapter.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }
}
