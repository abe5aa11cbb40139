package com.da.config.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ads.config.AdManager;
import com.da.config.net.HttpFetcher;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;

/**
 * Downloads the ad configuration from the config server into the "damixgg_pref" preferences and
 * answers the ad code's questions from it. The server's address is {@link #configUrl}; the
 * system property {@link #SERVER_PROPERTY}, when set, replaces its scheme, host and port (the
 * config-server stand-in sets it to its loopback address).
 */
public class DaMixggIntentService extends IntentService {
    public static final String SERVER_PROPERTY = "com.da.config.server";
    /**
     * Empty means no address is known, and fetchConfig then does nothing. The application sets it
     * at start.
     */
    public static String configUrl = "";

    static final String PREF = "damixgg_pref";
    static final String KEY_CONFIG = "config";
    static final String KEY_CONFIG_TIME = "config_time";
    static final String KEY_LAST_SHOW = "last_show_time";
    static final String KEY_LAST_APP_OPEN = "last_app_open_time";

    public DaMixggIntentService() {
        super("DaMixggIntentService");
    }

    /** Starts the service, which downloads the config; ignored where the system refuses a start. */
    public static void start(Context context) {
        try {
            context.startService(new Intent(context, DaMixggIntentService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the config; a new one reloads, on the main thread, the ads that the ad manager made
     * at start found no config for.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (fetchConfig(this)) {
            final Context app = getApplicationContext();
            // The ad manager is refreshed on the main thread. The application context is captured
            // because the service stops once this method returns.
            new Handler(Looper.getMainLooper()).post(() -> AdManager.getInstance(app).refreshAds(app));
        }
    }

    /** The address the config is fetched from: configUrl, moved to the server the setting names. */
    static String resolveUrl() {
        String server = System.getProperty(SERVER_PROPERTY);
        // With no override, or no address to move, configUrl is used as it stands.
        if (TextUtils.isEmpty(server) || TextUtils.isEmpty(configUrl)) return configUrl;
        URI uri = URI.create(configUrl);
        // Only the raw path and query carry over and any fragment is dropped. Server "S/" with
        // path "/cfg" and query "v=2" gives "S/cfg?v=2"; the trailing slashes are stripped so no
        // "//" appears.
        String rest = uri.getRawPath() + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
        return server.replaceAll("/+$", "") + rest;
    }

    /**
     * Downloads the config now (blocking, not on the main thread) and keeps it when it is a JSON
     * object; returns whether a new config was stored.
     */
    public static boolean fetchConfig(Context context) {
        String url = resolveUrl();
        if (TextUtils.isEmpty(url)) return false;
        Bundle params = new Bundle();
        params.putString("pkg", context.getPackageName());
        try {
            String body = HttpFetcher.fetchString(url, params);
            // Parsed only to reject a body that is not a JSON object; the raw text is what gets
            // stored.
            new JSONObject(body);
            // commit, not apply: the config is on disk before true is returned and the ads
            // refresh.
            prefs(context).edit().putString(KEY_CONFIG, body)
                    .putLong(KEY_CONFIG_TIME, System.currentTimeMillis()).commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Time the stored config was downloaded, 0 when there is none. */
    public static long getConfigTime(Context context) {
        return prefs(context).getLong(KEY_CONFIG_TIME, 0);
    }

    public static String getConfig(Context context) {
        return prefs(context).getString(KEY_CONFIG, "");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    /**
     * An empty or unreadable config reads as an empty object, so every opt getter falls back to
     * its default.
     */
    private static JSONObject config(Context context) {
        String json = getConfig(context);
        if (TextUtils.isEmpty(json)) return new JSONObject();
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Ads may be requested when a config is stored, its switch "ad_switch" is on, the device is
     * online, and at least "ad_show_interval_sec" seconds passed since the last ad was shown.
     */
    public static boolean canRequestAds(Context context) {
        // Checked on its own because an empty config would otherwise pass with all defaults.
        if (TextUtils.isEmpty(getConfig(context))) return false;
        JSONObject config = config(context);
        // A missing switch counts as on (default 1). Zero or a negative value turns ads off.
        if (config.optInt("ad_switch", 1) <= 0) return false;
        long last = prefs(context).getLong(KEY_LAST_SHOW, 0);
        // Seconds become ms: an interval of 30 needs 30,000 ms since the last show. With no ad
        // ever shown, last is 0 and the check passes.
        if (System.currentTimeMillis() - last < config.optLong("ad_show_interval_sec", 0) * 1000L) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as offline.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** Daily cap of the shown-ads counter ("daily_show_limit"). */
    public static int getDisplayDelay(Context context) {
        // 30 when unset.
        return config(context).optInt("daily_show_limit", 30);
    }

    /** Daily cap of the filled plus unfilled requests counter ("daily_req_limit"). */
    public static int getDisplayLimit(Context context) {
        // 100 when unset.
        return config(context).optInt("daily_req_limit", 100);
    }

    /** Daily cap of the ad clicks counter ("daily_click_limit"). */
    public static int getDisplayCount(Context context) {
        // 10 when unset.
        return config(context).optInt("daily_click_limit", 10);
    }

    /** One in how many selections shows a ready cross-promotion ad ("cp_interval"). */
    public static int getCpInterval(Context context) {
        // 3 when unset.
        return config(context).optInt("cp_interval", 3);
    }

    /** Whether ads are loaded ahead of time ("ad_cache_f" 1). */
    public static boolean isCacheEnabled(Context context) {
        // Only exactly 1 turns it on; the default 0 leaves it off.
        return config(context).optInt("ad_cache_f", 0) == 1;
    }

    public static boolean isFbAdAllowed(Context context) {
        // Any positive value allows them, and so does an unset key.
        return config(context).optInt("ad_fb_switch", 1) > 0;
    }

    public static boolean isAppOpenAdEnabled(Context context) {
        return config(context).optInt("ad_app_open_switch", 1) > 0;
    }

    /** Minutes the app must stay in the background before an app-open ad ("ad_app_open_interval"). */
    public static float getAppOpenIntervalMinutes(Context context) {
        // Fractions are allowed: 0.5 means 30 seconds. 5 when unset.
        return (float) config(context).optDouble("ad_app_open_interval", 5);
    }

    public static void onAdShown(Context context) {
        // apply writes to disk in the background, but canRequestAds sees the new time at once from
        // memory.
        prefs(context).edit().putLong(KEY_LAST_SHOW, System.currentTimeMillis()).apply();
    }

    public static void onAppOpenAdShown(Context context) {
        prefs(context).edit().putLong(KEY_LAST_APP_OPEN, System.currentTimeMillis()).apply();
    }
}
