package com.jallevia.launcher;

import android.preference.Preference;

import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$84 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;

    LauncherSetting$84(LauncherSetting this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The iOS launcher variant uses its own hide-apps flow; the other variants open the app
        // chooser with the stored JSON and request code 33.
        if (Utilities.IS_IOS_LAUNCHER) {
            this.this$0.startHideApps(this.this$0);
        } else {
            ChoseAppsActivity.startActivityForJsonResult(this.this$0, SettingData.getHideAppsJson(this.this$0), this.this$0.getString(R.string.select_app_to_hide), 33);
        }
        return false;
    }
}
