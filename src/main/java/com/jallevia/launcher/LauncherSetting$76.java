package com.jallevia.launcher;

import android.preference.Preference;

final class LauncherSetting$76 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;

    LauncherSetting$76(LauncherSetting this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // The icon scale preference is passed on so the helper can act on it.
        this.this$0.showIconScaleDialog(this.this$0, this.this$0.pref_desktop_icon_scale);
        return false;
    }
}
