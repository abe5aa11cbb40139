/*
 * Checks SettingData's read and write rules against the default shared preferences. The
 * display-mode preference view saves night mode when a radio is checked and shows it again when
 * rebuilt. Grid rows read a user value first, then a stored device default, then 6. String-valued
 * list preferences are read as ints. Hidden apps are kept as JSON, and unreadable JSON reads as an
 * empty list.
 */
package com.jallevia.launcher.setting.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.jallevia.launcher.R;
import com.jallevia.launcher.hideapps.App;
import com.jallevia.launcher.setting.sub.CustomStatePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SettingDataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void displayModeScreenStoresNightModeAndShowsItAgain() {
        CustomStatePreference preference = new CustomStatePreference(context);
        // Null convertView, so the preference inflates a fresh view each time.
        View view = preference.getView(null, new FrameLayout(context));
        // a fresh install starts in light mode
        assertTrue(((RadioButton) view.findViewById(R.id.display_mode_light)).isChecked());

        ((RadioButton) view.findViewById(R.id.display_mode_dark)).setChecked(true);
        assertTrue(SettingData.getNightModeEnable(context));
        // A new preference instance, so its checked state can only come from storage.
        View reopened = new CustomStatePreference(context).getView(null, new FrameLayout(context));
        assertTrue(((RadioButton) reopened.findViewById(R.id.display_mode_dark)).isChecked());
        assertFalse(((RadioButton) reopened.findViewById(R.id.display_mode_light)).isChecked());
    }

    @Test
    public void gridRowsFollowTheDeviceDefaultUntilTheUserChooses() {
        // Nothing stored yet, so the built-in 6 is returned.
        assertEquals(6, SettingData.getDesktopGridRow(context));
        SettingData.setDesktopGridRowDefault(context, 5);
        assertEquals(5, SettingData.getDesktopGridRow(context));
        // The key is written directly, the way the settings screen would store it, and wins over
        // the default set above.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_desktop_grid_row_size", 7).commit();
        assertEquals(7, SettingData.getDesktopGridRow(context));
    }

    @Test
    public void listPreferenceStringsReadAsNumbers() {
        // the settings screen's list preferences store their values as strings
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_dock_icons", "5").putString("pref_desktop_horizontal_margin", "2").commit();
        assertEquals(5, SettingData.getDockIconNum(context));
        assertEquals(2, SettingData.getDesktopHorizontalMargin(context));
        // -1 when no dock width margin default has been stored.
        assertEquals(-1, SettingData.getDockWidthMarginDefault(context));
        SettingData.setDockWidthMarginDefault(context, "0");
        assertEquals(0, SettingData.getDockWidthMarginDefault(context));
        // a dock page without its own count uses the dock's
        assertEquals(5, SettingData.getDockIconNum(context, 3L));
        SettingData.setDockIconNum(context, 3L, 6);
        assertEquals(6, SettingData.getDockIconNum(context, 3L));
    }

    @Test
    public void hiddenAppsRoundTripThroughJson() {
        App app = new App();
        app.setComponentName("com.example.mail/.Inbox");
        ArrayList<App> apps = new ArrayList<>();
        apps.add(app);
        SettingData.setHideAppsJson(context, new com.google.gson.Gson().toJson(apps), true);
        ArrayList<App> read = SettingData.getHideApps(context);
        assertEquals(1, read.size());
        // The package name is the part of the stored component before the slash.
        assertEquals("com.example.mail", read.get(0).getPackageName());

        SettingData.setHideAppsJson(context, "{broken", false);
        // Broken JSON reads as an empty list rather than throwing.
        assertTrue(SettingData.getHideApps(context).isEmpty());
    }
}
