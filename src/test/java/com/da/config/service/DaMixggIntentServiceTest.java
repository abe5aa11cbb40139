package com.da.config.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.da.config.remote.RemoteConfig;
import com.da.config.server.ConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaMixggIntentServiceTest {
    private ConfigServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = ConfigServer.start();
        DaMixggIntentService.configUrl = "https://config.example/launcher_all_cfg_new.txt";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void readsTheConfigFetchedFromTheServer() throws Exception {
        assertFalse(DaMixggIntentService.canRequestAds(context));
        RemoteConfig.fetch(context);
        for (int i = 0; i < 100 && DaMixggIntentService.getConfigTime(context) == 0; i++) Thread.sleep(50);

        assertTrue(DaMixggIntentService.getConfig(context).contains("ads_v3"));
        assertTrue(DaMixggIntentService.isCacheEnabled(context));
        assertEquals(3, DaMixggIntentService.getCpInterval(context));
        assertEquals(100, DaMixggIntentService.getDisplayLimit(context));
        assertEquals(5f, DaMixggIntentService.getAppOpenIntervalMinutes(context), 0f);
        assertTrue(DaMixggIntentService.canRequestAds(context));
    }

    @Test
    public void keepsTheStoredConfigWhenTheServerHasNone() {
        assertTrue(DaMixggIntentService.fetchConfig(context));
        String stored = DaMixggIntentService.getConfig(context);
        DaMixggIntentService.configUrl = "https://config.example/missing.txt";
        assertFalse(DaMixggIntentService.fetchConfig(context));
        assertEquals(stored, DaMixggIntentService.getConfig(context));
    }
}
