/*
 * Robolectric tests of the config fetch. A ConfigServer is started before each test and stopped
 * after it, and configUrl is pointed at a config.example address. One test runs the service that
 * application start queued, then checks that the config is stored and that the ad manager serves
 * an ad; the other checks that a failed fetch keeps the stored config.
 */
package com.da.config.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ads.config.AdManager;
import com.ads.config.BaseAd;
import com.da.config.server.ConfigServer;
import com.da.config.util.PrefEditor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DaMixggIntentServiceTest {
    private ConfigServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = ConfigServer.start();
        // The address is set only after application start, so the queued service must read it when
        // it runs rather than when it was queued.
        DaMixggIntentService.configUrl = "https://config.example/launcher_all_cfg_new.txt";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theFetchStartedAtLaunchStoresTheConfigAndFillsTheAdManager() throws Exception {
        // the ad manager made at start found no config yet (the singletons are made anew here)
        for (Class<?> type : new Class<?>[]{AdManager.class, PrefEditor.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        AdManager.application = null;
        // The installer is set to the Play Store package, since ads are served only to store
        // installs.
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), "com.android.vending");
        AdManager manager = AdManager.getInstance(context);
        // With no config stored yet, the manager has no ad and canRequestAds is false.
        assertNull(manager.getAd(context, "interstitial", false));
        assertFalse(DaMixggIntentService.canRequestAds(context));

        // the application's start asked for the config before it set the address: the service
        // that it started reads the address when it runs
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DaMixggIntentService.class.getName(), started.getComponent().getClassName());
        // The service is created and its handleIntent runs synchronously on the test thread, so
        // the fetch finishes before the checks.
        Robolectric.buildIntentService(DaMixggIntentService.class, started).create().handleIntent();
        assertTrue(DaMixggIntentService.getConfig(context).contains("ads_v3"));
        assertTrue(DaMixggIntentService.canRequestAds(context));

        // the new config reloads the ads, which load ahead (ad_cache_f 1)
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        BaseAd ad = manager.getAd(context, "interstitial", false);
        assertEquals("admob", ad.source);
    }

    @Test
    public void keepsTheStoredConfigWhenTheServerHasNone() {
        // A first fetch from the address set in setUp succeeds and stores a config to compare
        // against.
        assertTrue(DaMixggIntentService.fetchConfig(context));
        String stored = DaMixggIntentService.getConfig(context);
        // An address the server has no file for makes fetchConfig return false.
        DaMixggIntentService.configUrl = "https://config.example/missing.txt";
        assertFalse(DaMixggIntentService.fetchConfig(context));
        // The stored config is left unchanged rather than cleared.
        assertEquals(stored, DaMixggIntentService.getConfig(context));
    }
}
