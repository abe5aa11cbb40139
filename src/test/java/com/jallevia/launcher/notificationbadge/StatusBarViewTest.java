package com.jallevia.launcher.notificationbadge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.BatteryManager;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallevia.launcher.DigitalClock;
import com.jallevia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class StatusBarViewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheBatteryLevelItIsGiven() {
        StatusBarView bar = new StatusBarView(app);
        bar.mBatteryIv = new ImageView(app);
        bar.mBatteryTv = new TextView(app);
        bar.mNotificationLayout = new android.widget.LinearLayout(app);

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
            String format = hours.equals("24") ? "H:mm" : "h:mm";
            String before = DateFormat.format(format, Calendar.getInstance()).toString();
            String shown = new DigitalClock(app).getText().toString();
            String after = DateFormat.format(format, Calendar.getInstance()).toString();
            assertTrue(shown, shown.equals(before) || shown.equals(after));
        }
    }

    @Test
    public void headsetPlugShowsTheHeadphoneIcon() {
        StatusBarView bar = new StatusBarView(app);
        bar.mHeadPhoneIv = new ImageView(app);
        bar.headphoneState = 1;
        new HeadphoneUpdater(bar).run();
        assertEquals(android.view.View.VISIBLE, bar.mHeadPhoneIv.getVisibility());
        bar.headphoneState = 0;
        new HeadphoneUpdater(bar).run();
        assertEquals(android.view.View.GONE, bar.mHeadPhoneIv.getVisibility());
    }
}
