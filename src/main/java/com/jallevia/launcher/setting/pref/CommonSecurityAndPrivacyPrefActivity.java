package com.jallevia.launcher.setting.pref;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

import com.jallevia.launcher.R;
import com.jallevia.launcher.locker.ChooseLockPattern;

/**
 * Security and privacy: the unlock pattern that guards hidden apps and this screen, whether hidden
 * apps are locked, and the guest mode with its own password. The check boxes are stored by their
 * keys, which SettingData reads.
 */
public class CommonSecurityAndPrivacyPrefActivity extends BaseSettingActivity {

    public static void startPrefActivity(Context context) {
        context.startActivity(new Intent(context, CommonSecurityAndPrivacyPrefActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.security_settings);
        // Each pattern flow gets its own request code, so the returning result shows which one
        // finished. The two codes must stay distinct.
        choosePatternOnClick("pref_common_change_unlock_pattern", 1102);
        choosePatternOnClick("pref_common_set_hidden_apps_for_guest_mode", 1107);
    }

    private void choosePatternOnClick(String key, final int requestCode) {
        Preference preference = findPreference(key);
        // A key missing from security_settings is skipped rather than failing.
        if (preference != null) {
            preference.setOnPreferenceClickListener(p -> {
                ChooseLockPattern.startChooseLockActivity(this, requestCode);
                // Returning true marks the click as handled, so the preference does nothing else.
                return true;
            });
        }
    }
}
