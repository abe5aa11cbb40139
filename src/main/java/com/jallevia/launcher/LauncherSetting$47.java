/*
 * Keeps the folder preview background preference in step with the folder preview value. Exactly
 * "clip" disables it, and any other value, including null as "null", enables it. A missing
 * background preference is skipped, and the change is always accepted.
 */
package com.jallevia.launcher;

import android.preference.Preference;
import android.text.TextUtils;

final class LauncherSetting$47 implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$47(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        if (TextUtils.equals(String.valueOf(obj), "clip")) {
            if (this.launcherSetting.pref_key_folder_preview_background != null) {
                this.launcherSetting.pref_key_folder_preview_background.setEnabled(false);
            }
        } else if (this.launcherSetting.pref_key_folder_preview_background != null) {
            this.launcherSetting.pref_key_folder_preview_background.setEnabled(true);
        }
        return true;
    }
}
