/*
 * Confirm-button handler for the drawer text size dialog. It takes the seek bar's raw progress,
 * saves it through SettingData.setDrawerTextSize as a fraction, shows it as a percent summary on
 * pref_drawer_text_size and closes the dialog.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$104
implements View.OnClickListener {
    final LauncherSetting launcherSetting;
    final Activity paramActivity;
    final SeekBar seekBar;
    final MaterialDialog dialog;

    LauncherSetting$104(LauncherSetting launcheractivity, Activity activity, SeekBar seekBar, MaterialDialog materialDialog) {
        this.launcherSetting = launcheractivity;
        this.paramActivity = activity;
        this.seekBar = seekBar;
        this.dialog = materialDialog;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.paramActivity;
        // Unlike the icon size handlers, the raw getProgress value is used with no helper in
        // between, so progress 100 is saved as 1.0 and shown as "100%".
        double d = this.seekBar.getProgress();
        SettingData.setDrawerTextSize(activity, (float)(d / 100.0));
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.seekBar.getProgress());
        stringBuilder.append("%");
        this.launcherSetting.pref_drawer_text_size.setSummary(stringBuilder.toString());
        this.dialog.dismiss();
    }
}
