/*
 * Click listener that reports the click and then shows a confirm dialog titled with
 * restore_default_title. Its positive button runs LauncherSetting$90, which receives this same
 * dialog, and its negative button has no listener.
 */
package com.jallevia.launcher;

import android.preference.Preference;

import com.jallevia.launcher.dialog.MaterialDialog;

final class LauncherSetting$12
implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$12(LauncherSetting launcheractivity) {
        launcherSetting = launcheractivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        MaterialDialog materialDialog = new MaterialDialog(launcherSetting);
        materialDialog.setTitle(R.string.restore_default_title).setMessage(R.string.restore_dialog_msg).setPositiveButton(R.string.confirm, new LauncherSetting$90(launcherSetting, materialDialog)).setNegativeButton(R.string.cancel, null).show();
        // False leaves the click to the framework once the dialog is showing.
        return false;
    }
}
