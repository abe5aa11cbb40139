/*
 * Robolectric tests run the theme store's screens against a local store server that serves files
 * from stubs/store. Three helpers support them: waitFor pumps the main looper until a condition
 * holds, theme looks up a listed theme by name, and openDetail opens the download screen for a
 * theme. The tests cover listing themes and wallpapers, an unreachable server, downloading and
 * applying a theme, failed and truncated downloads, setting and saving wallpapers, the prime lock,
 * and the lottery menu entry. The tests share several pieces of state: files under
 * ThemeFileUtil.themePath, the package FavoriteStore saves, a system property naming the server,
 * and billing test purchases. The last two are restored in finally blocks.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.jallevia.ad.billing.BillingUtils;
import com.jallevia.launcher.PrimeSubsectionActivity;
import com.jallevia.lottery.LotteryActivity;

import com.welrovan.theme.FavoriteStore;
import com.welrovan.theme.R;
import com.welrovan.theme.store.bean.WallpaperItem2;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.config.WpaperConfigService;
import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.server.StoreServer;
import com.welrovan.theme.store.util.StoreSetup;
import com.welrovan.theme.store.util.ThemeFileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

/** The theme store against the stand-in store server (stubs/store). */
@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {

    @Before
    public void setUp() throws Exception {
        // The server is started before every test, because the theme and wallpaper lists and the
        // downloads below all read from it.
        StoreServer.ensureStarted(new File("stubs/store"));
    }

    /** Runs the main looper until done says so (background tasks post their results there). */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // The deadline is ten seconds from now. Once it passes, the assertion fails the test with
        // "timed out" rather than looping forever.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling runs whatever background tasks have posted to the main looper. The 20 ms
            // sleep lets their threads progress before the condition is checked again.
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
        // A missing name fails the test with that name as the message.
        throw new AssertionError(name);
    }

    private static ThemeDownloadActivity openDetail(ThemeInfo theme) {
        // The theme travels to the download screen under the "theme_data" extra.
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("theme_data", theme);
        return Robolectric.buildActivity(ThemeDownloadActivity.class, intent).setup().get();
    }

    @Test
    public void storeListsTheServersThemesAndWallpapers() throws Exception {
        final ThemeTabActivity themes = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        // The test waits until both of the server's themes have arrived, since loading happens off
        // the main thread.
        waitFor(() -> themes.latestView.themes.size() == 2);
        // most liked first
        assertEquals("Green", themes.latestView.themes.get(0).name);
        assertEquals("Blue", themes.latestView.themes.get(1).name);

        final WallpaperTabActivity wallpapers = Robolectric.buildActivity(WallpaperTabActivity.class).setup().get();
        waitFor(() -> wallpapers.wallpapers.size() == 2);
        assertEquals("sunset", wallpapers.wallpapers.get(0).name);
        // the newest category (night, the last wallpaper) under "Latest", the rest below
        ListAdapter sections = wallpapers.onlineList.getAdapter();
        // The section adapter's position 0 is the "Latest" header and position 1 is its grid.
        TextView header = sections.getView(0, null, wallpapers.onlineList).findViewById(R.id.aP);
        assertEquals("Latest", header.getText().toString());
        GridView latest = sections.getView(1, null, wallpapers.onlineList).findViewById(R.id.K);
        // The "Latest" grid holds exactly one wallpaper: the night one.
        assertEquals(1, latest.getAdapter().getCount());
        assertEquals("night", ((WallpaperItem2) latest.getAdapter().getItem(0)).name);
    }

    @Test
    public void withTheServerDownTheThemeListSaysSo() throws Exception {
        // The current server URL is saved so the finally block can put it back for the other
        // tests.
        String url = System.getProperty(ThemeConfigService.SERVER_PROPERTY);
        // Nothing is expected to listen on port 1 of the loopback address, so every request fails.
        System.setProperty(ThemeConfigService.SERVER_PROPERTY, "http://127.0.0.1:1/");
        try {
            // The reload makes the config service read the changed property before the tab asks it
            // for themes.
            ThemeConfigService.reload(RuntimeEnvironment.getApplication());
            final ThemeTabActivity themes = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
            waitFor(() -> "Time out, please check later".equals(ShadowToast.getTextOfLatestToast()));
            // After the timeout toast, the theme list is still empty.
            assertEquals(0, themes.latestView.themes.size());
        } finally {
            System.setProperty(ThemeConfigService.SERVER_PROPERTY, url);
        }
    }

    @Test
    public void downloadStoresTheThemeAndApplyingMakesItCurrent() throws Exception {
        final ThemeDownloadActivity activity = openDetail(theme("Blue"));
        final DownLoadButton button = activity.findViewById(R.id.am);
        button.performClick();
        final File wallpaper = new File(ThemeFileUtil.themePath + "Blue/wallpaper.jpg");
        // The download counts as finished when the theme's wallpaper has been unpacked and the
        // button has reached state 2.
        waitFor(() -> wallpaper.exists() && button.getState() == 2);
        assertTrue(new File(ThemeFileUtil.themePath, "Blue.zip").exists());

        // A click in state 2 applies the theme, which saves its package right away.
        button.performClick();
        assertEquals("com.model.x.launcher.theme.blue", FavoriteStore.getThemePackage(activity));
        WallpaperManager wm = WallpaperManager.getInstance(activity);
        // Setting the wallpaper happens in the background, so the test waits for the manager to
        // hold a system bitmap.
        waitFor(() -> shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);

        // the mine tab lists it under its package, as applied, and applies that package again
        MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class).setup().get();
        GridView grid = (GridView) ((ViewGroup) mine.themesTab).getChildAt(0);
        View cell = grid.getAdapter().getView(1, null, grid);
        // In the mine tab's grid, position 1 holds the downloaded Blue theme.
        assertEquals("Blue", ((ThemeInfo) grid.getAdapter().getItem(1)).name);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.t).getVisibility());
        // The saved package is cleared first, so the final assertion proves that applying from the
        // mine tab saves it again.
        FavoriteStore.saveThemePackage(mine, null);
        cell.findViewById(R.id.H).performClick();
        Intent apply = shadowOf(mine).getNextStartedActivity();
        final ThemeApplyActivity applyScreen = Robolectric.buildActivity(ThemeApplyActivity.class, apply).setup().get();
        ViewGroup content = applyScreen.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(2).performClick();
        // the apply task checks every 500 ms whether the theme's wallpaper is set
        waitFor(() -> {
            // Each poll advances the looper clock by 500 ms, so the apply task's periodic check
            // actually runs before isFinishing is tested.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return applyScreen.isFinishing();
        });
        assertEquals("com.model.x.launcher.theme.blue", FavoriteStore.getThemePackage(mine));
    }

    @Test
    public void aFailedDownloadStaysUndoneAndSaysSo() throws Exception {
        ThemeInfo missing = theme("Blue");
        missing.name = "Missing";
        // The entry is renamed and pointed at an archive the server does not have, so the download
        // request fails.
        missing.downloadUrl = missing.downloadUrl.replace("Blue.zip", "Missing.zip");
        final ThemeDownloadActivity activity = openDetail(missing);
        final DownLoadButton button = activity.findViewById(R.id.am);
        button.performClick();
        String failed = activity.getString(R.string.theme_download_failed);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // After the failure, the button is back in state 0, and neither the archive nor an
        // unpacked folder is left behind.
        assertEquals(0, button.getState());
        assertFalse(new File(ThemeFileUtil.themePath, "Missing.zip").exists());
        assertFalse(new File(ThemeFileUtil.themePath, "Missing").exists());
    }

    @Test
    public void aDownloadBrokenOffKeepsNoPartOfTheArchive() throws Exception {
        // A server that sends the start of the archive, then drops the connection.
        final java.net.ServerSocket server = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try (java.net.Socket s = server.accept()) {
                // The request is read once, up to 8192 bytes, before the reply is sent.
                s.getInputStream().read(new byte[8192]);
                // The chunk header announces 1000 hex, which is 4096 bytes. Only 100 bytes follow
                // before try-with-resources closes the socket, so the body ends partway through.
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n1000\r\n".getBytes());
                s.getOutputStream().write(new byte[100]);
            } catch (Exception ignored) {
            }
        }).start();
        ThemeInfo broken = theme("Blue");
        broken.name = "Broken";
        broken.downloadUrl = "http://127.0.0.1:" + server.getLocalPort() + "/Broken.zip";
        final ThemeDownloadActivity activity = openDetail(broken);
        final DownLoadButton button = activity.findViewById(R.id.am);
        button.performClick();
        String failed = activity.getString(R.string.theme_download_failed);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // The listening socket is closed only after the failure toast, so the download has already
        // connected by then.
        server.close();
        assertEquals(0, button.getState());
        // No partial archive may remain under the theme path.
        assertFalse(new File(ThemeFileUtil.themePath, "Broken.zip").exists());
    }

    @Test
    public void settingAWallpaperReachesTheWallpaperManager() throws Exception {
        // The first wallpaper listed by the server is sunset.
        WallpaperItem2 sunset = WpaperConfigService.getWallpapers().get(0);
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("wallpaper_data", sunset);
        final WallpaperSetActivity activity = Robolectric.buildActivity(WallpaperSetActivity.class, intent).setup().get();
        // The screen loads its bitmap in the background, so the test waits for it before applying.
        waitFor(() -> activity.bitmap != null);

        // option 0 of the "where" dialog: the home screen only
        new ApplyOptionClickListener(activity).onClick(null, 0);
        WallpaperManager wm = WallpaperManager.getInstance(activity);
        waitFor(() -> shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        // Choosing the home screen only must leave the lock screen bitmap unset.
        assertNull(shadowOf(wm).getBitmap(WallpaperManager.FLAG_LOCK));
    }

    @Test
    public void anImagePickedInTheMineTabCanBeSavedAmongTheWallpapers() throws Exception {
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The content resolver returns an 8 by 8 PNG for the picked URI, so the set screen has a
        // real image to decode.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class).setup().get();
        GridView grid = (GridView) ((ViewGroup) mine.wallpaperTab).getChildAt(0);
        // Grid item 0 starts the image picker. The next line answers that request with the picked
        // URI, as a picker would.
        grid.performItemClick(null, 0, grid.getAdapter().getItemId(0));
        shadowOf(mine).receiveResult(shadowOf(mine).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        Intent open = shadowOf(mine).getNextStartedActivity();
        final WallpaperSetActivity activity = Robolectric.buildActivity(WallpaperSetActivity.class, open).setup().get();
        waitFor(() -> activity.bitmap != null);

        // The count is taken before saving, so the assertion below checks that exactly one
        // wallpaper was added.
        int saved = StoreSetup.loadLocalWallpapers().size();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup buttons = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
        // A picked image gets two buttons, and the second one saves it.
        assertEquals(2, buttons.getChildCount());
        buttons.getChildAt(1).performClick();
        assertEquals(saved + 1, StoreSetup.loadLocalWallpapers().size());
    }

    @Test
    public void primeThemeStaysLockedUntilARewardAdIsEarned() throws Exception {
        ThemeInfo green = theme("Green");
        assertTrue(green.isPrime);
        ThemeDownloadActivity activity = openDetail(green);
        DownLoadButton button = activity.findViewById(R.id.am);

        button.performClick();
        // Clicking a locked prime theme leaves the button in state 0 and starts the prime offer
        // instead.
        assertEquals(0, button.getState());
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertNotNull(offer);
        assertEquals("com.welrovan.PrimeActivity", offer.getAction());

        ProgressDialog2 dialog = new ProgressDialog2(activity);
        // A reward is reported directly to the callback chain, with no ad shown. After that, the
        // same button starts downloading (state 1).
        new RewardAdCallback(new RewardAdClickListener(activity, activity.getApplication(), null, dialog))
                .onAdReward(null);
        button.performClick();
        assertEquals(1, button.getState());
    }

    @Test
    public void aPaidPurchaseUnlocksTheStoresPrimeItems() throws Exception {
        // The recorded purchase is cleared in finally, so later tests see no purchase.
        BillingClient.recordTestPurchase(BillingUtils.SKU_PRIME_THEME);
        try {
            ThemeDownloadActivity detail = openDetail(theme("Green"));
            final DownLoadButton button = detail.findViewById(R.id.am);
            button.performClick();
            Intent offer = shadowOf(detail).getNextStartedActivity();
            // The offer's action has to resolve to PrimeSubsectionActivity through the package
            // manager.
            assertEquals(PrimeSubsectionActivity.class.getName(), detail.getPackageManager()
                    .resolveActivity(offer, 0).activityInfo.name);
            Robolectric.buildActivity(PrimeSubsectionActivity.class, offer).setup();
            // Opening the prime screen and idling lets it process the recorded purchase before the
            // button is tried again.
            shadowOf(Looper.getMainLooper()).idle();

            button.performClick();
            // The button now goes through to a finished download (state 2) instead of starting the
            // offer.
            waitFor(() -> button.getState() == 2);
        } finally {
            BillingClient.clearTestData();
        }
    }

    @Test
    public void theLotteryOpensFromTheStoresToolbar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KKStoreTabHostActivity.launchStore(app, null, 0, false);
        Intent open = shadowOf(app).getNextStartedActivity();
        final KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class, open).setup().get();
        // The toolbar is read only once it has been assigned.
        waitFor(() -> store.toolbar != null);
        Menu menu = store.toolbar.getMenu();
        assertEquals(store.getString(R.string.theme_lottery), menu.getItem(0).getTitle().toString());
        // The first menu item is triggered as a tap would trigger it. It must start
        // LotteryActivity, whose turntable view is then checked.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        Intent lottery = shadowOf(store).getNextStartedActivity();
        assertEquals(LotteryActivity.class.getName(), lottery.getComponent().getClassName());
        LotteryActivity activity = Robolectric.buildActivity(LotteryActivity.class, lottery).setup().get();
        assertNotNull(activity.findViewById(R.id.iv_lottery_turntable));
    }
}
