package com.jallevia.launcher;

import android.preference.Preference;

import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$73 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;

    LauncherSetting$73(LauncherSetting this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The stored value mirrors the checkbox state as read at click time.
        if (this.this$0.pref_desktop_status_dark_icon.isChecked()) {
            SettingData.setDesktopStatusDarkIcon(this.this$0, true);
        } else {
            SettingData.setDesktopStatusDarkIcon(this.this$0, false);
        }
        return false;
    }
}
