/*
 * Robolectric tests of the sidebar store cards. Each test starts a StoreServer over the
 * stubs/store folder, writes the sidebar's card list into preferences, builds a Launcher and opens
 * its sliding menu, where the cards are the children of the first child of the menu's second
 * child. The first test polls until both lists have child views, then checks that the clock card
 * ends above the theme card, checks the item counts, and checks that clicking a first item starts
 * the matching activity with that item as a serializable extra. The second test keeps the
 * AsyncRunner thread busy while the menu opens, then releases it and checks that the theme list
 * fills without another refresh.
 */
package com.jallevia.slidingmenu.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jallevia.async.AsyncRunner;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.R;
import com.midelor.prefs.PrefsManager;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.welrovan.theme.store.bean.WallpaperItem2;
import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.server.StoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** With the store running, the sidebar's theme and wallpaper cards list its items once shown, and a tap opens one; the clock card above keeps to its place. */
@RunWith(RobolectricTestRunner.class)
public class StoreCardsTest {

    @Test
    public void theCardsListTheStoresThemesAndWallpapers() throws Exception {
        StoreServer.ensureStarted(new File("stubs/store"));
        Application app = RuntimeEnvironment.getApplication();
        // The card list is a semicolon-separated list of card names, here the clock, theme and
        // wallpaper cards in that order.
        PrefsManager.getInstance(app).setString("sidebar_pref_name", "sidebar_list_cfg", "clock;theme;wallpaper;");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.getSlidingMenu().showMenu(false);
        ViewGroup cards = (ViewGroup) ((ViewGroup) launcher.getSlidingMenu().getChildAt(1)).getChildAt(0);
        ThemeWallpaperSuggestionsWidget themes = null;
        WallpaperSuggestionWidget wallpapers = null;
        AnalogClockWidget clock = null;
        // Cards are found by type, so the test does not depend on their child positions.
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getChildAt(i) instanceof ThemeWallpaperSuggestionsWidget) themes = (ThemeWallpaperSuggestionsWidget) cards.getChildAt(i);
            if (cards.getChildAt(i) instanceof WallpaperSuggestionWidget) wallpapers = (WallpaperSuggestionWidget) cards.getChildAt(i);
            if (cards.getChildAt(i) instanceof AnalogClockWidget) clock = (AnalogClockWidget) cards.getChildAt(i);
        }
        RecyclerView themeList = themes.findViewById(R.id.sidebar_suggest_list);
        RecyclerView wallpaperList = wallpapers.findViewById(R.id.sidebar_suggest_list);
        // Polls at most 100 times, each time sleeping 50 ms and then advancing the main looper by
        // 200 ms, until both lists show at least one child.
        for (int i = 0; i < 100 && (themeList.getChildCount() == 0 || wallpaperList.getChildCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        }
        // The clock card above holds its dials and labels: it ends before the theme card begins.
        int[] label = new int[2];
        int[] theme = new int[2];
        clock.findViewById(R.id.ios_clock_offset_tv_4).getLocationInWindow(label);
        themes.getLocationInWindow(theme);
        // The label's bottom, its window y plus its height, must not pass the theme card's top y.
        assertTrue(label[1] + clock.findViewById(R.id.ios_clock_offset_tv_4).getHeight() <= theme[1]);

        // stubs/store/themes.json and wallpapers.json hold two each.
        assertEquals(2, themeList.getAdapter().getItemCount());
        assertEquals(2, wallpaperList.getAdapter().getItemCount());
        assertTrue(themeList.getChildCount() > 0);

        themeList.getChildAt(0).performClick();
        Intent themeScreen = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ThemeDownloadActivity.class.getName(), themeScreen.getComponent().getClassName());
        // The "theme_data" extra carries a ThemeInfo, whose name must match the first theme held
        // by the card.
        assertEquals(themes.themes.get(0).name, ((ThemeInfo) themeScreen.getSerializableExtra("theme_data")).name);

        wallpaperList.getChildAt(0).performClick();
        Intent wallpaper = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WallpaperSetActivity.class.getName(), wallpaper.getComponent().getClassName());
        assertEquals(wallpapers.wallpapers.get(0).name, ((WallpaperItem2) wallpaper.getSerializableExtra("wallpaper_data")).name);
    }

    @Test
    public void theThemeCardShowsTheThemesAsSoonAsTheyAreLoaded() throws Exception {
        StoreServer.ensureStarted(new File("stubs/store"));
        PrefsManager.getInstance(RuntimeEnvironment.getApplication()).setString("sidebar_pref_name", "sidebar_list_cfg", "theme;");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // the card is shown and laid out while the loading thread is still busy with earlier work
        CountDownLatch busy = new CountDownLatch(1);
        // This task holds the loading thread until busy is counted down, or for at most 10
        // seconds.
        AsyncRunner.execute(() -> {
            try {
                busy.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        });
        launcher.getSlidingMenu().showMenu(false);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup cards = (ViewGroup) ((ViewGroup) launcher.getSlidingMenu().getChildAt(1)).getChildAt(0);
        // With "theme;" as the whole card list, the theme card is the only child, at index 0.
        RecyclerView themeList = cards.getChildAt(0).findViewById(R.id.sidebar_suggest_list);

        // once the loading is done, the card shows the themes without waiting for a later refresh
        busy.countDown();
        CountDownLatch loaded = new CountDownLatch(1);
        // This latch task is queued behind the blocking task and the theme load, so once it runs
        // the loading is done.
        AsyncRunner.execute(loaded::countDown);
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        // Two child views means both stub themes were laid out.
        assertEquals(2, themeList.getChildCount());
    }
}
