/*
 * Confirm-button handler for the folder text size dialog. It reads the value through
 * LauncherSetting.getTitleSize, saves it with SettingData.setFolderTextSize as a fraction, writes
 * a percent summary on pref_folder_text_size and dismisses the dialog.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$106
implements View.OnClickListener {
    final LauncherSetting launcherSetting;
    final Activity paramActivity;
    final SeekBar seekBar;
    final MaterialDialog dialog;

    LauncherSetting$106(LauncherSetting launcheractivity, Activity activity, SeekBar seekBar, MaterialDialog materialDialog) {
        this.launcherSetting = launcheractivity;
        this.paramActivity = activity;
        this.seekBar = seekBar;
        this.dialog = materialDialog;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.paramActivity;
        double d = LauncherSetting.getTitleSize(this.seekBar);
        // Multiplying by 0.01 matches the other handlers' division by 100, so a reading of 90 is
        // saved as 0.9.
        SettingData.setFolderTextSize(activity, (float)(d * 0.01));
        StringBuilder stringBuilder = new StringBuilder();
        // The summary shows the unscaled reading, so 90 appears as "90%".
        stringBuilder.append(LauncherSetting.getTitleSize(this.seekBar));
        stringBuilder.append("%");
        this.launcherSetting.pref_folder_text_size.setSummary(stringBuilder.toString());
        this.dialog.dismiss();
    }
}
