/*
 * Two checks on the clock widget. ClockFaceView turns a timestamp into hand angles and applies
 * them to the dial's hand views. ClockSettingActivity saves a style and a seconds choice that a
 * new ClockAppResolver reads back, and then it broadcasts an update.
 */
package com.jallevia.widget.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import org.robolectric.RuntimeEnvironment;

import com.jallevia.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClockFaceViewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheTimeItIsGiven() {
        ClockFaceView clock = new ClockFaceView(app);
        Calendar time = Calendar.getInstance();
        time.set(2026, Calendar.DECEMBER, 13, 22, 10, 30);
        clock.setTime(time.getTimeInMillis());

        // 10 o'clock is 300 degrees, plus 10 minutes (5) and 30 seconds (0.25).
        assertEquals(305.25f, clock.getHourRotation(), 0.001f);
        // Ten minutes at 6 degrees each give 60, and 30 seconds at 0.1 degree each add 3, for 63;
        // the second hand is 30 × 6 = 180.
        assertEquals(63f, clock.getMinuteRotation(), 0.001f);
        assertEquals(180f, clock.getSecondRotation(), 0.001f);
        // The hands of the dial (clock_widget_ios) are turned so.
        assertEquals(305.25f, clock.findViewById(R.id.clock_hour).getRotation(), 0.001f);
        assertEquals(180f, clock.findViewById(R.id.clock_second).getRotation(), 0.001f);
    }

    @Test
    public void savedSettingsRestyleTheClockAndAskForItToBePlaced() {
        ClockSettingActivity activity = Robolectric.buildActivity(ClockSettingActivity.class,
                new Intent(app, ClockSettingActivity.class).putExtra("from_widget_list", false)).setup().get();
        ((RadioGroup) activity.findViewById(R.id.clock_setting_style)).check(R.id.clock_setting_dark);
        ((CheckBox) activity.findViewById(R.id.clock_setting_seconds)).setChecked(false);
        activity.findViewById(R.id.clock_setting_ok).performClick();

        // A fresh resolver built from the context reads what was saved, so the settings must have
        // been stored, not only applied to the activity.
        ClockAppResolver clock = new ClockAppResolver(app);
        assertTrue(clock.isDark());
        // With seconds turned off the resolver reports -1, outside the 0 to 360 range of a real
        // angle.
        assertEquals(-1f, clock.getSecondRotation(), 0f);
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        // Only the last broadcast is checked, so any sent earlier do not affect the result.
        Intent update = sent.get(sent.size() - 1);
        assertEquals("action_clock_view_update", update.getAction());
        assertTrue("a dropped clock is placed on its cell", update.getBooleanExtra("extra_is_drop_widget", false));
    }
}
