/*
 * Handles clicks on a checkbox preference that depends on this launcher being the default home
 * app. When Utilities.ATLEAST_OREO is true, Utilities.isDefaultLauncher is false for the settings
 * activity, and the box has just been checked, the handler unchecks it and opens a MaterialDialog.
 * The dialog's message joins one shared string with a hint picked from Build.BRAND. Its button and
 * dismiss callbacks are LauncherSetting$63$2 and LauncherSetting$63$1, and both receive this
 * listener.
 */
package com.jallevia.launcher;

import android.os.Build;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.jallevia.launcher.dialog.MaterialDialog;

final class LauncherSetting$63 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$63(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        if (Utilities.ATLEAST_OREO && !Utilities.isDefaultLauncher(this.launcherSetting)) {
            CheckBoxPreference pref = (CheckBoxPreference) preference;
            // The framework toggles a checkbox before it calls click listeners, so true here means
            // the user has just turned it on; it is turned back off before the dialog is shown.
            if (pref.isChecked()) {
                pref.setChecked(false);
                MaterialDialog dlg = new MaterialDialog(this.launcherSetting);
                // Build.BRAND is compared case-sensitively, so only these three exact spellings
                // pick a dedicated hint; any other brand gets the generic message.
                if (Build.BRAND.equals("Xiaomi")) {
                    dlg.setMessage(this.launcherSetting.getResources().getString(R.string.pref_add_new_apps_to_desktop_over_o) + this.launcherSetting.getResources().getString(R.string.pref_set_default_launcher_dialog_on_xiaomi_msg));
                } else if (Build.BRAND.equals("Meizu")) {
                    dlg.setMessage(this.launcherSetting.getResources().getString(R.string.pref_add_new_apps_to_desktop_over_o) + this.launcherSetting.getResources().getString(R.string.pref_set_default_launcher_dialog_on_meizu_msg));
                } else if (Build.BRAND.equals("HONOR")) {
                    dlg.setMessage(this.launcherSetting.getResources().getString(R.string.pref_add_new_apps_to_desktop_over_o) + this.launcherSetting.getResources().getString(R.string.pref_set_default_launcher_dialog_on_honor_msg));
                } else {
                    dlg.setMessage(this.launcherSetting.getResources().getString(R.string.pref_add_new_apps_to_desktop_over_o) + this.launcherSetting.getResources().getString(R.string.pref_set_default_launcher_dialog_on_msg));
                }
                // The positive button reuses the title string as its label.
                dlg.setTitle(R.string.pref_set_default_launcher_title)
                        .setPositiveButton(R.string.pref_set_default_launcher_title, new LauncherSetting$63$2(this, dlg))
                        .setOnDismissListener(new LauncherSetting$63$1(this))
                        .show();
            }
        }
        // Returns false so the click is reported as not handled.
        return false;
    }
}
