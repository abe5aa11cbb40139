package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;

import com.welrovan.theme.FavoriteStore;
import com.welrovan.theme.R;
import com.welrovan.theme.store.bean.WallpaperItem2;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.config.WpaperConfigService;
import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.server.StoreServer;
import com.welrovan.theme.store.util.ThemeFileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.Callable;

/** The theme store against the stand-in store server (stubs/store). */
@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {

    @Before
    public void setUp() throws Exception {
        StoreServer.ensureStarted(new File("stubs/store"));
    }

    /** Runs the main looper until done says so (background tasks post their results there). */
    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static ThemeInfo theme(String name) {
        for (ThemeInfo t : ThemeConfigService.getThemeList()) {
            if (t.name.equals(name)) {
                return t;
            }
        }
        throw new AssertionError(name);
    }

    private static ThemeDownloadActivity openDetail(ThemeInfo theme) {
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("theme_data", theme);
        return Robolectric.buildActivity(ThemeDownloadActivity.class, intent).setup().get();
    }

    @Test
    public void storeListsTheServersThemesAndWallpapers() throws Exception {
        final ThemeTabActivity themes = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        waitFor(() -> themes.latestView.themes.size() == 2);
        // most liked first
        assertEquals("Green", themes.latestView.themes.get(0).name);
        assertEquals("Blue", themes.latestView.themes.get(1).name);

        final WallpaperTabActivity wallpapers = Robolectric.buildActivity(WallpaperTabActivity.class).setup().get();
        waitFor(() -> wallpapers.wallpapers.size() == 2);
        assertEquals("sunset", wallpapers.wallpapers.get(0).name);
    }

    @Test
    public void downloadStoresTheThemeAndApplyingMakesItCurrent() throws Exception {
        final ThemeDownloadActivity activity = openDetail(theme("Blue"));
        final DownLoadButton button = activity.findViewById(R.id.am);
        button.performClick();
        final File wallpaper = new File(ThemeFileUtil.themePath + "Blue/wallpaper.jpg");
        waitFor(() -> wallpaper.exists() && button.getState() == 2);
        assertTrue(new File(ThemeFileUtil.themePath, "Blue.zip").exists());

        button.performClick();
        assertEquals("com.model.x.launcher.theme.blue", FavoriteStore.getThemePackage(activity));
        WallpaperManager wm = WallpaperManager.getInstance(activity);
        waitFor(() -> shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
    }

    @Test
    public void settingAWallpaperReachesTheWallpaperManager() throws Exception {
        WallpaperItem2 sunset = WpaperConfigService.getWallpapers().get(0);
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("wallpaper_data", sunset);
        final WallpaperSetActivity activity = Robolectric.buildActivity(WallpaperSetActivity.class, intent).setup().get();
        waitFor(() -> activity.bitmap != null);

        // option 0 of the "where" dialog: the home screen only
        new ApplyOptionClickListener(activity).onClick(null, 0);
        WallpaperManager wm = WallpaperManager.getInstance(activity);
        waitFor(() -> shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertNull(shadowOf(wm).getBitmap(WallpaperManager.FLAG_LOCK));
    }

    @Test
    public void primeThemeStaysLockedUntilARewardAdIsEarned() throws Exception {
        ThemeInfo green = theme("Green");
        assertTrue(green.isPrime);
        ThemeDownloadActivity activity = openDetail(green);
        DownLoadButton button = activity.findViewById(R.id.am);

        button.performClick();
        assertEquals(0, button.getState());
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertNotNull(offer);
        assertEquals("com.welrovan.PrimeActivity", offer.getAction());

        ProgressDialog2 dialog = new ProgressDialog2(activity);
        new RewardAdCallback(new RewardAdClickListener(activity, activity.getApplication(), null, dialog))
                .onAdReward(null);
        button.performClick();
        assertEquals(1, button.getState());
    }
}
