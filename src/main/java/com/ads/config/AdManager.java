/*
 * Keeps one process-wide manager that parses a JSON ad configuration into ad objects, orders them
 * by a preferred ad source, and then picks, preloads and shows full-screen ads. The constructor
 * loads the config, rolls the daily request, show and click counters kept in the "damixgg_pref"
 * preferences over to a new day, reads display settings and checks the install source. getAd and
 * selectAd walk adList in order. Each returns the first ad whose canShow holds and posts staggered
 * load tasks on the handler for the ads that are not ready. showAd dispatches on the ad's source
 * to the matching SDK or to the recommendation activity, and reports a successful show. The static
 * flags testMode, useTestConfig and bypassStoreCheck relax the network and install checks, so they
 * must be set before the first getInstance call to affect the first config load.
 */
package com.ads.config;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.da.config.activity.AppRecommendActivity;
import com.da.config.service.AppRecommendIntentService;
import com.da.config.service.DaMixggIntentService;
import com.da.config.util.ConfigInitializer;
import com.da.config.util.ErrorLogger;
import com.da.config.util.PrefEditor;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdManager {
    public static Application application;
    public static boolean suppressAds;
    public static boolean testMode;
    public static boolean bypassStoreCheck;
    public static boolean useTestConfig;
    /**
     * Set only by checkPackageAsset; it starts true, so it stays true if that method is never
     * called or the asset cannot be read.
     */
    static boolean packageMatches = true;
    /**
     * These three values are copied from DaMixggIntentService once, in the constructor.
     */
    protected static int displayDelay;
    protected static int displayLimit;
    protected static int displayCount;
    public static boolean adsAllowed = true;
    private static AdManager instance;
    /**
     * Cached across calls: once true it is never checked again, while a false result is re-checked
     * on each canShowAds call.
     */
    private static boolean installedFromStore;
    /**
     * Guards MobileAds.initialize so the SDK is initialized at most once per manager, even when
     * the config is parsed again.
     */
    private boolean adsSdkInitialized;
    /**
     * Maps each ad_place value to its ads; an empty map is the signal for the constructor,
     * refreshAds and preloadAds to parse the config.
     */
    private HashMap<String, ArrayList<BaseAd>> adsByPlace = new HashMap<>();
    /**
     * Holds the first ad seen for each unit id; later ads with the same id are linked to it as
     * their parent.
     */
    private HashMap<String, BaseAd> adsByPid = new HashMap<>();
    /**
     * Every accepted ad, in priority order; getAd, selectAd and preloadAds all walk this list
     * front to back.
     */
    private ArrayList<BaseAd> adList = new ArrayList<>();
    /**
     * Created in the constructor with the no-argument Handler, which binds to the calling thread's
     * Looper, so the first getInstance call must come from a thread that has one.
     */
    private Handler handler;
    /**
     * "0" means no reordering; each config load overwrites it, and a missing key gives "", which
     * also matches no ordering branch.
     */
    String prioritySource = "0";

    /**
     * Captures the Application from the first context, starts the two background services and
     * parses the config; a JSONException is only printed, which leaves the manager with no ads.
     */
    private AdManager(Context context) {
        if (application == null) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext instanceof Application) {
                application = (Application) applicationContext;
            }
        }
        DaMixggIntentService.start(context);
        AppRecommendIntentService.start(context);
        handler = new Handler();
        if (adsByPlace.size() == 0) {
            try {
                loadAdConfig(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ConfigInitializer.init(context);
        SharedPreferences preferences = context.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE);
        int sharedCurrentDay = preferences.getInt("upload_current_day", 0);
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // DAY_OF_YEAR runs from 1 to 366, so a stored 0 can only mean no day was saved yet; for
        // example, a stored 45 with today 46 logs the four counters and resets them.
        if (sharedCurrentDay == 0) {
            PrefEditor.getInstance(context).saveInt("damixgg_pref", "upload_current_day", currentDay);
        } else if (currentDay != sharedCurrentDay) {
            // a new day: report the daily counters, then reset them
            ErrorLogger.logEvent(context, "ad_req_filled_para", preferences.getInt("daily_req_ad_filled", 0) + "");
            ErrorLogger.logEvent(context, "ad_req_no_filled_para", preferences.getInt("daily_req_ad_no_filled", 0) + "");
            ErrorLogger.logEvent(context, "ad_show_para", preferences.getInt("daily_show_ad", 0) + "");
            ErrorLogger.logEvent(context, "ad_click_para", preferences.getInt("daily_click_ad", 0) + "");

            // The new day and the four removals are chained and written with a single commit.
            PrefEditor.getInstance(context).putInt("damixgg_pref", "upload_current_day", currentDay)
                    .remove("damixgg_pref", "daily_click_ad").remove("damixgg_pref", "daily_show_ad")
                    .remove("damixgg_pref", "daily_req_ad_no_filled").remove("damixgg_pref", "daily_req_ad_filled")
                    .commit("damixgg_pref");
        }

        displayDelay = DaMixggIntentService.getDisplayDelay(context);
        displayLimit = DaMixggIntentService.getDisplayLimit(context);
        displayCount = DaMixggIntentService.getDisplayCount(context);

        // Called here only to fill the installedFromStore cache; the result is ignored.
        canShowAds(context);
    }

    /**
     * Returns 0 for a null context or a key that was never written.
     */
    public static int getDailyCount(Context context, String key) {
        if (context == null) return 0;
        return context.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE).getInt(key, 0);
    }

    /**
     * Lazy and unsynchronized; the context matters only on the first call, and later calls ignore
     * it.
     */
    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    /**
     * Returns the package name when ActivityManager is unavailable, and null when the process list
     * is null or has no entry for the pid.
     */
    private static String getProcessName(Context context, int pid) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        if (am == null) {
            return context.getPackageName();
        }
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    public static void setSuppressAds(boolean suppress) {
        suppressAds = suppress;
    }

    /**
     * No-op for a null context; a missing key counts from 0, so the first call stores 1.
     */
    public static void incrementPrefCount(Context context, String key) {
        if (context == null) return;
        SharedPreferences preferences = context.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE);
        PrefEditor.getInstance(context).saveInt("damixgg_pref", key, preferences.getInt(key, 0) + 1);
    }

    /**
     * The installer lookup runs before the bypass flags are tested, so the cache fills even in
     * test mode; an exception leaves the flag false and the lookup is retried on the next call.
     */
    static boolean canShowAds(Context context) {
        if (!installedFromStore) {
            try {
                String packageName = context.getPackageName();
                String installer = context.getPackageManager().getInstallerPackageName(packageName);
                installedFromStore = TextUtils.equals(installer, "com.android.vending");
            } catch (Exception e) {
            }
        }
        if (bypassStoreCheck) return true;
        if (testMode) return true;
        return installedFromStore;
    }

    /**
     * Reads the whole asset, joining its lines with no separators, and sets packageMatches when
     * that text contains the package name with its dots removed, so "com.example.app" is searched
     * as "comexampleapp".
     */
    public static void checkPackageAsset(Context context) {
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = context.getAssets().open("z");
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuffer stringBuffer = new StringBuffer();
            String str = "";
            while ((str = bufferedReader.readLine()) != null) {
                stringBuffer.append(str);
            }
            str = new String(stringBuffer);
            // Any exception before this assignment leaves packageMatches as it was.
            packageMatches = str.contains(context.getPackageName().replace(".", ""));
        } catch (Exception ex) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ex) {
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (Exception ex) {
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Reads the config from DaMixggIntentService; when both testMode and useTestConfig are set,
     * the built-in string below replaces it.
     */
    private void loadAdConfig(Context context) throws JSONException {
        String jsonStr = DaMixggIntentService.getConfig(context);
        if (testMode) if(useTestConfig)
            jsonStr = "{\n" +
                    "    \"ad_g_appid\":\"ca-app-pub-3940256099942544~3347511713\",\n" +
                    "    \"ad_priority_source\":admob,\n" +
                    "    \"ad_cache_f\":1,\n" +
                    "    \"ads_v3\":[\n" +
                    "      { \n" +
                    "        \"ad_place\":cy1,\n" +
                    "        \"ad_pid\":\"admob_cy1\",\n" +
                    "        \"ad_source\":admob,\n" +
                    "        \"ad_type\":interstitial},\n" +
                    "      { \n" +
                    "        \"ad_place\":app_open,\n" +
                    "        \"ad_pid\":\"admob_cy2\",\n" +
                    "        \"ad_pid_2\":\"admob_cy2\",\n" +
                    "        \"ad_source\":admob,\n" +
                    "        \"ad_type\":app_open},\n" +
                    "      { \n" +
                    "        \"ad_place\":cy3,\n" +
                    "        \"ad_pid\":\"admob_cy3\",\n" +
                    "        \"ad_source\":admob,\n" +
                    "        \"ad_type\":interstitial},\n" +
                    "      { \n" +
                    "        \"ad_place\":cy4,\n" +
                    "        \"ad_pid\":\"fb_cy4\",\n" +
                    "        \"ad_source\":fb,\n" +
                    "        \"ad_type\":interstitial},\n" +
                    "      { \n" +
                    "        \"ad_place\":reward_cy1,\n" +
                    "        \"ad_pid\":\"admob_reward_cy1\",\n" +
                    "        \"ad_source\":admob,\n" +
                    "        \"ad_type\":reward_interstitial},\n" +
                    "      { \n" +
                    "        \"ad_place\":cy6,\n" +
                    "        \"ad_pid\":\"fb_cy6\",\n" +
                    "        \"ad_source\":fb,\n" +
                    "        \"ad_type\":interstitial},\n" +
                    "      { \n" +
                    "        \"ad_place\":app_big_res,\n" +
                    "        \"ad_pid\":\"1\",\n" +
                    "        \"ad_source\":zmob,\n" +
                    "        \"ad_type\":interstitial},\n" +
                    "      ]\n" +
                    "    }";
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject adGroup = new JSONObject(jsonStr);
            prioritySource = adGroup.optString("ad_priority_source");

            // initialize the AdMob SDK once
            if (!adsSdkInitialized) {
                adsSdkInitialized = true;
                MobileAds.initialize(context.getApplicationContext());
            }

            // Keys are tried in the order vo, ads_v3, ads_v2, ads, and the first non-empty one
            // wins; if none has a value the method returns before any sorting.
            String adsJson = adGroup.optString("vo");
            if (TextUtils.isEmpty(adsJson)) {
                adsJson = adGroup.optString("ads_v3");
            }
            if (TextUtils.isEmpty(adsJson)) adsJson = adGroup.optString("ads_v2");
            if (TextUtils.isEmpty(adsJson)) adsJson = adGroup.optString("ads");
            if (TextUtils.isEmpty(adsJson)) return;
            JSONArray arr = new JSONArray(adsJson);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                if (obj == null) continue;
                final String place = obj.optString("ad_place");
                final String source = obj.optString("ad_source");
                final String type = obj.optString("ad_type");
                String unitId = obj.optString("ad_pid");
                // The flag defaults to 1 when absent, so an entry is enabled unless it gives 0 or
                // a negative number.
                boolean online = obj.optInt("ad_req_tongyi", 1) > 0;

                String backupUnitId = obj.optString("ad_pid_2");

                // For admob entries every underscore in both ids becomes a slash, so "a_b_c"
                // becomes "a/b/c"; ids from other sources are kept as written.
                if (TextUtils.equals(source, "admob")) {
                    unitId = unitId.replace("_", "/");
                    backupUnitId = backupUnitId.replace("_", "/");
                }

                BaseAd.AdConfig config = new BaseAd.AdConfig();
                config.type = source;
                config.unitId = unitId;
                config.backupUnitId = backupUnitId;
                config.placement = place;
                config.adType = type;
                config.enabled = online;
                BaseAd ad = config.build();
                // Banner and native kinds are dropped, so only full-screen kinds reach the lists.
                if (ad == null
                        || TextUtils.equals("banner", ad.adType)
                        || TextUtils.equals("native_banner", ad.adType)
                        || TextUtils.equals("native", ad.adType)) continue;
                // app open ads are only kept in the main process
                if (TextUtils.equals("app_open", ad.adType)) {
                    // If the process lookup throws, the app_open ad is kept; a null process name
                    // never equals the package name, so in that case the ad is skipped.
                    try {
                        String processName = getProcessName(context, android.os.Process.myPid());
                        if (!TextUtils.equals(processName, context.getPackageName())) continue;
                    } catch (Exception ex) {
                    }
                }
                adList.add(ad);
                // Duplicate unit ids still go into adList and adsByPlace; only the first one is
                // registered here, and the others point to it through setParentAd.
                BaseAd parentAd = adsByPid.get(ad.unitId);
                if (parentAd != null) ad.setParentAd(parentAd);
                else adsByPid.put(ad.unitId, ad);
                ArrayList<BaseAd> sameIdList = adsByPlace.get(place);
                if (sameIdList == null) {
                    sameIdList = new ArrayList<BaseAd>();
                    adsByPlace.put(place, sameIdList);
                }
                sameIdList.add(ad);
            }
        }
        // Reordering needs at least two ads; this check also runs when an empty config string was
        // loaded.
        if (adList.size() <= 1) return;
        if (TextUtils.equals(prioritySource, "0")) return;
        // Ads whose source equals prioritySource are moved ahead of the others, as
        // PriorityComparator decides.
        if (TextUtils.equals(prioritySource, "admob") || TextUtils.equals(prioritySource, "fb")) {
            Collections.sort(adList, new PriorityComparator(this));
        } else if (TextUtils.equals(prioritySource, "admob_fb") || TextUtils.equals(prioritySource, "fb_admob")) {
            // For example, admob_fb with admob [A1, A2, A3] and fb [F1] gives A1, F1, A2, A3,
            // followed by any other sources in their original order.
            boolean admobPriority = TextUtils.equals(prioritySource, "admob_fb");
            ArrayList<BaseAd> admobList = new ArrayList<BaseAd>();
            ArrayList<BaseAd> fbList = new ArrayList<BaseAd>();
            ArrayList<BaseAd> otherList = new ArrayList<BaseAd>();
            BaseAd baseAd;
            for (int i = 0; i < adList.size(); i++) {
                baseAd = adList.get(i);
                if (TextUtils.equals("fb", baseAd.source)) fbList.add(baseAd);
                else if (TextUtils.equals("admob", baseAd.source)) admobList.add(baseAd);
                else otherList.add(baseAd);
            }
            adList.clear();
            // interleave admob and fb ads, the preferred source first
            int maxSize = Math.max(admobList.size(), fbList.size());
            for (int i = 0; i < maxSize; i++) {
                if (admobPriority) {
                    if (i < admobList.size()) adList.add(admobList.get(i));
                    if (i < fbList.size()) adList.add(fbList.get(i));
                } else {
                    if (i < fbList.size()) adList.add(fbList.get(i));
                    if (i < admobList.size()) adList.add(admobList.get(i));
                }
            }
            adList.addAll(otherList);
        }
    }

    /**
     * The place argument is compared with each ad's adType, not its placement. The first matching
     * ad that can show is returned. Each matching ad that is not ready before it gets a
     * PrefetchAdTask at 2000, 4000, 6000 ms and so on. Ads after the returned one are not touched.
     * The network gate is skipped in test mode or when shouldCheckNetwork is false.
     */
    public final BaseAd getAd(Context context, String place, boolean shouldCheckNetwork) {
        if (adList.size() <= 0) return null;
        if (shouldCheckNetwork && !testMode) {
            if (!DaMixggIntentService.canRequestAds(context)) return null;
        }
        int delaySecond = 1;
        for (BaseAd ad : adList) {
            if (TextUtils.equals(ad.adType, place)) {
                if (ad.canShow()) return ad;
                if (handler != null) {
                    handler.postDelayed(new PrefetchAdTask(this, ad, context), delaySecond * 2000);
                }
                ++delaySecond;
            }
        }
        return null;
    }

    /**
     * Uses selectAd when no ad is given. The ad's source must be non-null, because a switch on a
     * null String throws. Sources other than fb, admob and zmob show nothing. The ad is returned
     * and onAdShown is reported only after a show has been started.
     */
    public final BaseAd showAd(BaseAd baseAd, Activity context, ViewGroup layout) {
        if (baseAd == null) baseAd = selectAd(context);
        new StringBuilder("showCPAd: ").append(baseAd);
        boolean shown = false;
        if (baseAd != null) {
            switch (baseAd.source) {
                case "fb":
                    if (TextUtils.equals("interstitial", baseAd.adType)) {
                        Object ad = baseAd.getAd();
                        if (ad instanceof com.facebook.ads.InterstitialAd) {
                            ((com.facebook.ads.InterstitialAd) ad).show();
                            shown = true;
                        }
                    }
                    break;
                case "admob":
                    if ("interstitial".equals(baseAd.adType)) {
                        InterstitialAd ad = (InterstitialAd) baseAd.getAd();
                        if (ad != null) {
                            ad.show(context);
                            shown = true;
                        }
                    }
                    break;
                case "zmob":
                    // An ad with source zmob must be a ZmobAd, or this cast throws.
                    ZmobAd cpAd = (ZmobAd) baseAd;
                    // Requiring count greater than 0 keeps nextInt from getting 0, which would
                    // throw.
                    if (layout != null && cpAd.recommendList.size() > 0 && cpAd.count > 0) {
                        ArrayList<AppRecommendIntentService.RecommendApp> cachedList = cpAd.recommendList;
                        Random random = new Random();
                        int pos = cpAd.count;
                        // The pick is uniform over the first min(count, size) entries; for
                        // example, count 5 with 3 cached entries gives nextInt(3), an index from 0
                        // to 2.
                        pos = Math.min(pos, cachedList.size());
                        pos = random.nextInt(pos);
                        if (pos >= cachedList.size()) {
                            pos = 0;
                        }
                        shown = true;
                        AppRecommendActivity.start(context, cachedList.get(pos));
                    }
                    break;
            }
        }
        if (shown) {
            DaMixggIntentService.onAdShown(context);
            return baseAd;
        }
        return null;
    }

    /**
     * Looks up a reward_interstitial ad without the network check. Only AdMobBean ads are handled.
     * The ad is returned as soon as showRewardedAd is called, before anything is known about
     * whether it actually showed.
     */
    public final BaseAd showRewardAd(BaseAd baseAd, Activity context, SimpleAdListener listener) {
        if (baseAd == null) baseAd = getAd(context, "reward_interstitial", false);
        if (baseAd instanceof AdMobBean) {
            ((AdMobBean) baseAd).showRewardedAd(context, listener);
            return baseAd;
        }
        return null;
    }

    public final void refreshAds(Context context) {
        if (adsByPlace.size() == 0) {
            try {
                loadAdConfig(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Ads are preloaded only when DaMixggIntentService reports caching enabled.
        boolean checkCache = DaMixggIntentService.isCacheEnabled(context);
        if (checkCache) preloadAds(context);
    }

    public final void preloadAds(Context context) {
        if (adsByPlace.size() == 0) {
            try {
                loadAdConfig(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Each ad that cannot show gets a ReloadAdTask at 0, 2000, 4000 ms and so on; the handler
        // was set in the constructor, so it is present here.
        if (adList.size() > 0) {
            int delaySecond = 0;
            for (BaseAd ad : adList) {
                if (!ad.canShow()) {
                    handler.postDelayed(new ReloadAdTask(this, ad, context), delaySecond * 2000);
                    ++delaySecond;
                }
            }
        }
    }

    /**
     * The first ready admob or fb interstitial anywhere in the list is returned. A ready zmob ad
     * is used only if no such interstitial is ready, and when several are ready the last one is
     * kept. Every ad passed over gets a load task staggered by 2000 ms, apart from ready zmob ads,
     * which do not advance the delay.
     */
    public final BaseAd selectAd(Context context) {
        if (adList.size() > 0 && (testMode || DaMixggIntentService.canRequestAds(context))) {
            BaseAd zmobAd = null;
            int delaySecond = 1;
            for (int i = 0; i < adList.size(); i++) {
                BaseAd ad = adList.get(i);
                if (TextUtils.equals(ad.source, "zmob")) {
                    if (ad.canShow()) {
                        zmobAd = ad;
                        continue;
                    }
                    if (handler != null) {
                        handler.postDelayed(new SafeReloadAdTask(this, ad, context), delaySecond * 2000);
                    }
                } else {
                    if ((TextUtils.equals(ad.source, "admob") || TextUtils.equals(ad.source, "fb"))
                            && TextUtils.equals(ad.adType, "interstitial") && ad.canShow()) return ad;
                    if (handler != null) {
                        handler.postDelayed(new SafePrefetchAdTask(this, ad, context), delaySecond * 2000);
                    }
                }
                ++delaySecond;
            }
            if (zmobAd != null) {
                // the zmob ad is shown with a chance of 1 in cpInterval
                int cpInterval = DaMixggIntentService.getCpInterval(context);
                // A cpInterval of 0 or less never returns the zmob ad, while the test flags force
                // 1, which always returns it.
                if (useTestConfig || testMode) cpInterval = 1;
                if (cpInterval > 0 && new Random().nextInt(cpInterval) == 0) return zmobAd;
            }
        }
        return null;
    }
}
