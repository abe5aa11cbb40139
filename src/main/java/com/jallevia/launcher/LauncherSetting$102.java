/*
 * Confirm-button handler shared by the desktop, drawer and folder icon scale dialogs, with the
 * Preference passed in choosing which setting is written. It reads the IconScaleSeekBar through
 * LauncherSetting.getIconSize, saves the value as a fraction through SettingData, writes a percent
 * summary on that same preference and dismisses the dialog.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.preference.Preference;
import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$102
implements View.OnClickListener {
    final LauncherSetting launcherSetting;
    final Preference pref_key;
    final Activity paramActivity;
    final IconScaleSeekBar seekBar;
    final MaterialDialog dialog;

    LauncherSetting$102(LauncherSetting launcheractivity, Preference preference, Activity activity, IconScaleSeekBar iconScaleSeekBar, MaterialDialog materialDialog) {
        this.launcherSetting = launcheractivity;
        this.pref_key = preference;
        this.paramActivity = activity;
        this.seekBar = iconScaleSeekBar;
        this.dialog = materialDialog;
    }

    @Override
    public final void onClick(View view) {
        double d;
        Activity activity;
        // Preferences are matched by identity against LauncherSetting's fields. A preference that
        // matches none of them still gets its summary updated and the dialog dismissed, but no
        // scale is saved.
        if (this.pref_key == launcherSetting.pref_desktop_icon_scale) {
            activity = this.paramActivity;
            d = LauncherSetting.getIconSize(this.seekBar);
            // A reading of 110 is saved as 1.1.
            SettingData.setDesktopIconScale(activity, (float)(d / 100.0));
            // The home screen's icons take their size when they are made: it starts anew on return.
            LauncherSetting.mRestartLauncher = true;
        } else if (this.pref_key == launcherSetting.pref_drawer_icon_scale) {
            activity = this.paramActivity;
            d = LauncherSetting.getIconSize(this.seekBar);
            SettingData.setDrawerIconScale(activity, (float)(d / 100.0));
        } else if (this.pref_key == launcherSetting.pref_folder_icon_scale) {
            activity = this.paramActivity;
            d = LauncherSetting.getIconSize(this.seekBar);
            SettingData.setFolderIconScale(activity, (float)(d / 100.0));
        }
        // The summary is built from the seek bar whichever branch ran, so 110 shows as "110%".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(LauncherSetting.getIconSize(this.seekBar));
        stringBuilder.append("%");
        this.pref_key.setSummary(stringBuilder.toString());
        this.dialog.dismiss();
    }
}
