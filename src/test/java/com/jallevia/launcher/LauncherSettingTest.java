package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;
import android.preference.ListPreference;

import com.jallevia.launcher.setting.data.SettingData;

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
}
