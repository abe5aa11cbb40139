/*
 * Confirm-button handler for the dock icon size dialog. It reads the seek bar through
 * LauncherSetting.getIconSize, stores the value as a fraction, shows it as a percent summary on
 * pref_dock_icon_size and closes the dialog.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$100
implements View.OnClickListener {
    final LauncherSetting launcherSetting;
    final Activity paramActivity;
    final SeekBar seekBar;
    final MaterialDialog dialog;

    LauncherSetting$100(LauncherSetting launcheractivity, Activity activity, SeekBar seekBar, MaterialDialog materialDialog) {
        this.launcherSetting = launcheractivity;
        this.paramActivity = activity;
        this.seekBar = seekBar;
        this.dialog = materialDialog;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.paramActivity;
        double d = LauncherSetting.getIconSize(this.seekBar);
        // The value is saved as a fraction of one, so a reading of 85 is stored as 0.85.
        SettingData.setDockIconSize(activity, (float)(d / 100.0));
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(LauncherSetting.getIconSize(this.seekBar));
        stringBuilder.append("%");
        // The summary shows the reading as it is, so 85 appears as "85%".
        this.launcherSetting.pref_dock_icon_size.setSummary(stringBuilder.toString());
        // Dismissal comes last, after both the stored value and the summary are updated.
        this.dialog.dismiss();
    }
}
