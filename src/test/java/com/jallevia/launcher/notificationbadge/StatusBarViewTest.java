/*
 * Robolectric tests of the status bar view. Some tests build a bare StatusBarView, assign by hand
 * the image and text views it writes to, and call its update method or updater runnables directly.
 * Others start a full Launcher and drive its bar with broadcasts, then idle the main looper so
 * posted work runs. Icons are identified by the drawable resource id that Robolectric's shadow
 * records. The wallpaper test sets static state in Utilities and AutoChangeColorUtil and clears
 * the palette when it ends.
 */
package com.jallevia.launcher.notificationbadge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.palette.graphics.Palette;

import com.jallevia.async.AsyncRunner;
import com.jallevia.launcher.DigitalClock;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.R;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.AutoChangeColorUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StatusBarViewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheBatteryLevelItIsGiven() {
        // The bar is built without its layout, so the fields that onBatteryChange writes to are
        // supplied here.
        StatusBarView bar = new StatusBarView(app);
        bar.mBatteryIv = new ImageView(app);
        bar.mBatteryTv = new TextView(app);
        bar.mNotificationLayout = new android.widget.LinearLayout(app);

        // Level 57 must give the text "57%" and the drawable for 57; level 0 is then checked as
        // the low boundary.
        bar.onBatteryChange(57, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals("57%", bar.mBatteryTv.getText().toString());
        assertEquals(R.drawable.ic_qs_stat_sys_battery_57, shadowOf(bar.mBatteryIv.getDrawable()).getCreatedFromResId());

        bar.onBatteryChange(0, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals("0%", bar.mBatteryTv.getText().toString());
        assertEquals(R.drawable.ic_qs_stat_sys_battery_0, shadowOf(bar.mBatteryIv.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theClockShowsTheTimeInThePhonesFormat() {
        for (String hours : new String[]{"24", "12"}) {
            Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, hours);
            // A TIME_12_24 value of "24" gives an H:mm clock and "12" gives h:mm.
            String format = hours.equals("24") ? "H:mm" : "h:mm";
            // The time is formatted before and after the clock is built, so the check still passes
            // if the minute turns over in between.
            String before = DateFormat.format(format, Calendar.getInstance()).toString();
            String shown = new DigitalClock(app).getText().toString();
            String after = DateFormat.format(format, Calendar.getInstance()).toString();
            assertTrue(shown, shown.equals(before) || shown.equals(after));
        }
    }

    @Test
    public void airplaneSignalAndHeadphoneShowTheirOwnIcons() {
        StatusBarView bar = new StatusBarView(app);
        bar.mAirPlaneIv = new ImageView(app);
        bar.mSignalIv = new ImageView(app);
        bar.mHeadPhoneIv = new ImageView(app);
        // The signal icon is checked with the SIM in the ready state.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        // 1 makes HeadphoneUpdater show its icon; 0, set further down, hides it.
        bar.headphoneState = 1;
        Set<Integer> icons = new HashSet<>();
        // Three icons in each of the two modes: 6 distinct resource ids means no icon repeats
        // across the icons or across the light and dark modes.
        for (boolean dark : new boolean[]{false, true}) {
            bar.mDarkMode = dark;
            new SignalUpdater(bar).run();
            new HeadphoneUpdater(bar).run();
            Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
            new AirPlaneUpdater(bar).run();
            // Airplane mode is set back to 0 right after AirPlaneUpdater runs, so the next pass
            // starts with it off, as the first one did.
            Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
            for (ImageView icon : new ImageView[]{bar.mAirPlaneIv, bar.mSignalIv, bar.mHeadPhoneIv}) {
                assertEquals(android.view.View.VISIBLE, icon.getVisibility());
                icons.add(shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
        }
        assertEquals(6, icons.size());

        bar.headphoneState = 0;
        new HeadphoneUpdater(bar).run();
        assertEquals(android.view.View.GONE, bar.mHeadPhoneIv.getVisibility());
    }

    @Test
    public void aClosedHomeScreensStatusBarNoLongerHearsThePhone() {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        StatusBarView bar = controller.get().statusBar;
        TelephonyManager phone = controller.get().getSystemService(TelephonyManager.class);
        // Full teardown detaches the bar; a ringing call after that must leave phoneLevel at
        // CALL_STATE_IDLE.
        controller.pause().stop().destroy();
        assertFalse(bar.isAttachedToWindow());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals(TelephonyManager.CALL_STATE_IDLE, bar.phoneLevel);
    }

    @Test
    public void aRemovedNotificationTakesItsOwnStripAfterOneWithoutAnIcon() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        notification(launcher, launcher.getPackageName(), R.drawable.ic_bluetooth, false);
        assertEquals(1, launcher.statusBar.mNotificationLayout.getChildCount());
        // A notification from another package with no icon comes in between; the clean of the
        // launcher's own entry must still take that entry away, leaving 0 children.
        notification(launcher, "com.example.maps", -1, false);
        notification(launcher, launcher.getPackageName(), -1, true);
        assertEquals(0, launcher.statusBar.mNotificationLayout.getChildCount());
    }

    /** Sends the notification change broadcast the bar listens to; icon -1 is no icon id. */
    private static void notification(Launcher launcher, String pkg, int icon, boolean clean) {
        // The action is the launcher's package name plus a fixed suffix; the three extras carry
        // the package, the icon id and whether to clean.
        launcher.sendBroadcast(new Intent(launcher.getPackageName() + ".accessibility.CHANGE_NOTIFICATION")
                .putExtra("extra_notification_package", pkg).putExtra("extra_notification_icon_id", icon)
                .putExtra("extra_notification_icon_clean", clean));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDarkWallpaperAfterALightOneTurnsTheIconsLightAgain() throws Exception {
        // the home screen of the normal model, as its process starts (only the iOS model sets the flag)
        SettingData.switchLauncherModel(app, "launcher_model_normal");
        Utilities.IS_IOS_LAUNCHER = false;
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // A light wallpaper must switch the bar to dark mode, and the dark one after it must
        // switch it back.
        wallpaper(launcher, 0xffdddddd);
        assertTrue(launcher.statusBar.mDarkMode);
        wallpaper(launcher, 0xff222222);
        assertFalse(launcher.statusBar.mDarkMode);
        // The palette is static, so it is cleared here before it can leak into later tests.
        AutoChangeColorUtil.mWallpaperPalette = null;
    }

    /** Sets a wallpaper of {@code color} and lets the launcher hear of it and read its colours. */
    private static void wallpaper(Launcher launcher, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        WallpaperManager.getInstance(launcher).setBitmap(bitmap);
        // the emulator's WallpaperManager gives no wallpaper back to read: its palette stands in
        AutoChangeColorUtil.mWallpaperPalette = Palette.from(bitmap).generate();
        launcher.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // the colours are taken on the launcher's one background thread
        CountDownLatch read = new CountDownLatch(1);
        // With a single background thread, this latch task runs after the colour work queued
        // before it, so the await returns only once that work is done; the 5 second limit fails
        // the test otherwise.
        AsyncRunner.execute(read::countDown);
        assertTrue(read.await(5, TimeUnit.SECONDS));
    }
}
