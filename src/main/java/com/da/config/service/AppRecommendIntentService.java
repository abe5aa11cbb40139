package com.da.config.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps the ad config recommends (its "recommend_apps" list), without those already installed;
 * the cross-promotion ad shows one of them. The service rebuilds the list in the background.
 */
public class AppRecommendIntentService extends IntentService {
    /**
     * Volatile so that a list built on the service's worker thread is seen by other threads. It is
     * null until the first load.
     */
    private static volatile ArrayList<RecommendApp> cache;

    public AppRecommendIntentService() {
        super("AppRecommendIntentService");
    }

    public static void start(Context context) {
        try {
            context.startService(new Intent(context, AppRecommendIntentService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The whole list is replaced in one write, so readers see either the old list or the new
        // one.
        cache = load(this);
    }

    /** The recommended apps not installed on the device, in config order. */
    public static List<RecommendApp> getRecommendApps(Context context) {
        // Read once into a local, so a concurrent onHandleIntent cannot swap the list during the
        // loop.
        ArrayList<RecommendApp> list = cache;
        if (list == null) {
            list = load(context);
            cache = list;
        }
        ArrayList<RecommendApp> result = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        // The cache holds every configured app and installed ones are filtered on each call, so an
        // app installed since the load drops out at once.
        for (RecommendApp app : list) {
            if (!isInstalled(pm, app.packageName)) result.add(app);
        }
        return result;
    }

    /** How many of the first recommended apps the ad picks from ("cp_show_range", 3 by default). */
    public static int getShowRange(Context context) {
        try {
            String json = DaMixggIntentService.getConfig(context);
            // The default of 3 also applies when no config is stored or it is not valid JSON.
            return TextUtils.isEmpty(json) ? 3 : new JSONObject(json).optInt("cp_show_range", 3);
        } catch (JSONException e) {
            return 3;
        }
    }

    /**
     * Flag 0 asks for no extra package details. NameNotFoundException means the package is not
     * installed.
     */
    private static boolean isInstalled(PackageManager pm, String packageName) {
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    static ArrayList<RecommendApp> load(Context context) {
        ArrayList<RecommendApp> list = new ArrayList<>();
        String json = DaMixggIntentService.getConfig(context);
        // With no config stored the result is an empty list, and callers cache it.
        if (TextUtils.isEmpty(json)) return list;
        try {
            JSONArray arr = new JSONObject(json).optJSONArray("recommend_apps");
            for (int i = 0; arr != null && i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                // Entries that are not objects, or that have no package, are skipped. A missing
                // title or desc becomes "".
                if (obj == null || TextUtils.isEmpty(obj.optString("pkg"))) continue;
                list.add(new RecommendApp(obj.optString("pkg"), obj.optString("title"), obj.optString("desc")));
            }
        } catch (JSONException e) {
            // A config that is not a JSON object fails before the loop, so the list stays empty.
            e.printStackTrace();
        }
        return list;
    }

    /** One recommended app: its package, name and a line about it. */
    public static final class RecommendApp {
        public final String packageName;
        public final String title;
        public final String description;

        public RecommendApp(String packageName, String title, String description) {
            this.packageName = packageName;
            this.title = title;
            this.description = description;
        }
    }
}
