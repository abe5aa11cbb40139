package com.ads.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.da.config.util.PrefEditor;
import com.facebook.ads.AudienceNetworkAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /** Facebook first in the config, then an AdMob unit that fails to load, then one that loads. */
    private static final String CONFIG = "{\"ad_priority_source\":\"admob\",\"ads_v3\":["
            + "{\"ad_place\":\"cy4\",\"ad_pid\":\"111_222\",\"ad_source\":\"fb\",\"ad_type\":\"interstitial\"},"
            + "{\"ad_place\":\"cy1\",\"ad_pid\":\"broken-unit\",\"ad_source\":\"admob\",\"ad_type\":\"interstitial\"},"
            + "{\"ad_place\":\"cy3\",\"ad_pid\":\"ca-app-pub-3940256099942544_1033173712\",\"ad_source\":\"admob\",\"ad_type\":\"interstitial\"}]}";

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Resets the private static singleton so getInstance builds a manager that reads this
        // test's config.
        Field instance = AdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // the process-wide singletons keep the first test's application: each test starts anew
        Field editor = PrefEditor.class.getDeclaredField("instance");
        editor.setAccessible(true);
        editor.set(null, null);
        // The static application is cleared as well, so the new instance takes this test's
        // application.
        AdManager.application = null;
        // ads are shown only to store installs: the app is installed from the store here
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), "com.android.vending");
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(context.getPackageManager()).installPackage(facebook);
        // Audience Network is initialized before the manager loads the Facebook ad.
        AudienceNetworkAds.initialize(context);
        // Written synchronously with commit, so the config is stored before the manager is built.
        context.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE).edit().putString("config", CONFIG).commit();
    }

    @Test
    public void selectsThePrioritySourceAndFallsBackPastAFailedAd() {
        AdManager manager = AdManager.getInstance(context);
        // nothing is loaded yet: the selection queues every ad to load
        assertNull(manager.selectAd(context));
        // Ten seconds of main-loop time let every queued load succeed or fail.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);

        BaseAd ad = manager.selectAd(context);
        // the loaded Facebook ad is listed first but AdMob has priority; the first AdMob unit failed
        assertEquals("admob", ad.source);
        // The config writes the unit id with an underscore; the loaded ad holds a slash in that
        // place.
        assertEquals("ca-app-pub-3940256099942544/1033173712", ad.unitId);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(ad, manager.showAd(null, activity, null));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // One show, and one unfilled request from the unit that failed to load.
        assertEquals(1, AdManager.getDailyCount(context, "daily_show_ad"));
        assertEquals(1, AdManager.getDailyCount(context, "daily_req_ad_no_filled"));
    }

    @Test
    public void aRewardAdThatFailsToShowStillClosesForItsCaller() {
        // Replaces the config from setUp before the manager is built, so only the reward ad is
        // known.
        context.getSharedPreferences("damixgg_pref", Context.MODE_PRIVATE).edit().putString("config", "{\"ads_v3\":["
                + "{\"ad_place\":\"cy2\",\"ad_pid\":\"ca-app-pub-3940256099942544_5354046379\",\"ad_source\":\"admob\",\"ad_type\":\"reward_interstitial\"}]}").commit();
        AdManager manager = AdManager.getInstance(context);
        // Null at first; this call queues the load that the idle below completes.
        assertNull(manager.getAd(context, "reward_interstitial", false));
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        BaseAd ad = manager.getAd(context, "reward_interstitial", false);

        // the activity is finishing, so the ad fails to show: the caller waiting on it is told it closed
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.finish();
        final boolean[] closed = {false};
        manager.showRewardAd(ad, activity, new SimpleAdListener() {
            @Override
            public void onAdClosed(BaseAd data) {
                closed[0] = true;
            }
        });
        // The listener must run before showRewardAd returns, because the flag is checked right
        // after the call.
        assertTrue(closed[0]);
    }
}
