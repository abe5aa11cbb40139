package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.data.SettingData;

/**
 * "Confirm" of the restore-defaults dialog: forgets every setting and opens the settings screen
 * again with the defaults.
 */
final class LauncherSetting$90 implements View.OnClickListener {
    final LauncherSetting launcherSetting;
    final MaterialDialog dialog;

    LauncherSetting$90(LauncherSetting launcherSetting, MaterialDialog dialog) {
        this.launcherSetting = launcherSetting;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        SettingData.getPrefs(launcherSetting).edit().clear().commit();
        launcherSetting.finish();
        launcherSetting.startActivity(launcherSetting.getIntent());
    }
}
