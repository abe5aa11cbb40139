package com.jallevia.launcher.setting.pref;

import android.os.Bundle;

import com.jallevia.launcher.R;
import com.jallevia.launcher.setting.sub.CustomStatePreference;

/**
 * The display screen: light or dark mode and the time dark mode turns on. Switching the mode
 * recreates the screen in its new colours; the settings screen that started it restarts itself
 * when it gets the result.
 */
public class DisplayPreActivity extends BaseSettingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.display_settings);
        CustomStatePreference state = (CustomStatePreference) findPreference("pref_night_mode_state");
        if (state != null) {
            // The state preference gets this activity so it can recreate it when the mode changes.
            state.setDisplayPreActivity(this);
        }
        // The result is set at creation, so leaving the screen any way, including Back, reports
        // RESULT_OK.
        setResult(RESULT_OK);
    }
}
