package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;

import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.dock.DockBgSettingActivity;
import com.jallevia.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.jallevia.launcher.setting.pref.DisplayPreActivity;
import com.jallevia.launcher.setting.pref.GestureAndButtonsPrefActivity;
import com.jallevia.launcher.setting.pref.LibrarySettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherSettingTest {

    @Test
    public void changedPreferencesReachSettingData() throws Exception {
        // the settings screen is opened from the running home screen, which sets up the grid
        LauncherStartTest.startLauncher();
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        assertFalse(setting.isFinishing());

        CheckBoxPreference lock = (CheckBoxPreference) setting.findPreference("pref_desktop_lock_desktop");
        assertNotNull(lock);
        assertFalse(SettingData.getDesktopLockDesktop(setting));
        lock.setChecked(true);
        assertTrue(SettingData.getDesktopLockDesktop(setting));

        ListPreference model = (ListPreference) setting.findPreference("pref_launcher_model");
        assertEquals(SettingData.getLauncherModel(setting), model.getValue());
        model.setValue("launcher_model_normal");
        assertEquals("launcher_model_normal", SettingData.getLauncherModel(setting));
    }

    @Test
    public void everySettingsSubScreenOpens() throws Exception {
        LauncherStartTest.startLauncher();
        Class<?>[] screens = {DrawerPrefActivity.class, GestureAndButtonsPrefActivity.class,
                LibrarySettingActivity.class, DockBgSettingActivity.class, SearchStyleActivity.class,
                CommonSecurityAndPrivacyPrefActivity.class, DisplayPreActivity.class, ChoseAppsActivity.class};
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            assertFalse(screen.getSimpleName(), activity.isFinishing());
        }
    }
}
