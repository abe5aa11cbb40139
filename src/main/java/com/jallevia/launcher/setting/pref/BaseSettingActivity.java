package com.jallevia.launcher.setting.pref;

import android.app.ActionBar;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

import com.jallevia.launcher.setting.data.SettingData;

/**
 * Base of the settings screens: reads the night-mode and launcher-model settings once at start,
 * shows an up arrow in the action bar and closes the screen when it is tapped.
 */
public class BaseSettingActivity extends PreferenceActivity {
    /** Whether the dark settings colours apply. */
    protected boolean isNightMode;
    /** The launcher model setting: launcher_model_ios, launcher_model_normal or launcher_model_s10. */
    protected String mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both values are read once, before the platform's onCreate. A change made while the
        // screen is open is seen only after it is recreated.
        isNightMode = SettingData.getNightModeEnable(this);
        mModel = SettingData.getLauncherModel(this);
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only closes this screen; it does not start a parent screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
