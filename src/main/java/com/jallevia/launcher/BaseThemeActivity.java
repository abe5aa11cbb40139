package com.jallevia.launcher;

import android.app.Activity;
import android.os.Bundle;

import com.jallevia.launcher.setting.data.SettingData;

/**
 * Base of the app-picking screens: reads the night-mode and launcher-model settings once at
 * start, for the screens to colour themselves by.
 */
public class BaseThemeActivity extends Activity {
    /** Whether the dark settings colours apply. */
    protected boolean isNightMode;
    /** The launcher model setting: launcher_model_ios, launcher_model_normal or launcher_model_s10. */
    protected String launcherModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so both fields are set for anything that runs during it.
        // They are not read again while the screen lives.
        isNightMode = SettingData.getNightModeEnable(this);
        launcherModel = SettingData.getLauncherModel(this);
        super.onCreate(savedInstanceState);
    }
}
