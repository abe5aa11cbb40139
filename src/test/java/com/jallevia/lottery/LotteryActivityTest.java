/*
 * Runs the lottery activity against a store server started from the stubs/store folder; the test
 * expects two themes and two wallpapers from it. One test spins until a prize comes and checks
 * that spins were left each time. The other stores zero spins for the current time before start
 * and checks that a spin is refused with a toast.
 */
package com.jallevia.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.welrovan.theme.store.server.StoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LotteryActivityTest {

    @Test
    public void spinsToAPrizeFromTheCatalogue() throws Exception {
        // Started before the activity is built, so the catalogue lists are filled during setup.
        StoreServer.ensureStarted(new File("stubs/store"));
        LotteryActivity activity = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        assertEquals(2, activity.themeList.size());
        assertEquals(2, activity.wallpaperList.size());

        // Each spin draws a theme, a wallpaper, bonus spins or nothing; spin until a prize comes.
        int spins = 0;
        while (!activity.isThemeResult && !activity.isWallpaperResult) {
            // Stops the loop with a failure once spins run out without a prize.
            assertTrue("no prize in " + spins + " spins", activity.spinNum > 0);
            activity.goButton.performClick();
            spins++;
            // Moves the main looper's clock on ten seconds so the spin's delayed work and result
            // can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        }
        assertTrue(activity.dialog.isShowing());
        if (activity.isThemeResult) {
            String name = activity.themeList.get(activity.themeIndex).mThemeName;
            assertTrue(name, Arrays.asList("Blue", "Green").contains(name));
        } else {
            String url = activity.wallpaperList.get(activity.wallpaperIndex).WallpaperUri;
            List<String> names = Arrays.asList("wallpaper_sunset.png", "wallpaper_night.png");
            // Compares only the file name after the last '/', so ".../wallpaper_night.png" gives
            // "wallpaper_night.png".
            assertTrue(url, names.contains(url.substring(url.lastIndexOf('/') + 1)));
        }
    }

    @Test
    public void noSpinLeftTodayMeansNoSpin() throws Exception {
        StoreServer.ensureStarted(new File("stubs/store"));
        // Seeded before the activity is built so it reads zero spins for today when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("lottery_spin", Context.MODE_PRIVATE).edit()
                .putInt("spin_num", 0).putLong("spin_time", System.currentTimeMillis()).commit();
        LotteryActivity activity = Robolectric.buildActivity(LotteryActivity.class).setup().get();

        activity.goButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(activity.getString(com.jallevia.launcher.R.string.no_spin_today), ShadowToast.getTextOfLatestToast());
        // The refused spin leaves the count at zero, and no prize dialog opens.
        assertEquals(0, activity.spinNum);
        assertTrue(!activity.dialog.isShowing());
    }
}
