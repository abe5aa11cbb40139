/*
 * Drives the set-default-launcher switch by reacting to the requested value. Turning it on while
 * pref_set_default_launcher is unchecked either calls LauncherSetting.makeDefaultLauncherPre at
 * once for one brand, or shows a brand-specific MaterialDialog whose button and dismiss callbacks
 * are LauncherSetting$108 and LauncherSetting$107. Turning it off while checked calls
 * makeDefaultLauncherPre directly. Every path returns true, so the framework stores newValue.
 */
package com.jallevia.launcher;

import android.os.Build;
import android.preference.Preference;
import android.text.TextUtils;

import com.jallevia.launcher.dialog.MaterialDialog;

final class LauncherSetting$83 implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$83(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.GAOnPreferenceChange(preference, newValue);
        // isUpdataDefaultLauncherSummarry is set on every change, whichever branch follows.
        this.launcherSetting.isUpdataDefaultLauncherSummarry = true;
        if (((Boolean) newValue).booleanValue()) {
            // When the switch is already checked, requesting true does nothing but fall through to
            // return true.
            if (!this.launcherSetting.pref_set_default_launcher.isChecked()) {
                LauncherSetting.GAOnPreferenceClick(preference);
                // TextUtils.equals is case-sensitive, and it also tolerates a null brand.
                if (TextUtils.equals(Build.BRAND, "Realme")) {
                    // For this brand, any exception from makeDefaultLauncherPre is caught, and no
                    // dialog is shown either way.
                    try {
                        LauncherSetting.makeDefaultLauncherPre(this.launcherSetting);
                    } catch (Exception e) {
                    }
                    return true;
                }
                MaterialDialog dlg = new MaterialDialog(this.launcherSetting);
                // The generic message is the default and is replaced only for the three exact
                // brand strings below.
                int msg = R.string.pref_set_default_launcher_dialog_on_msg;
                if (Build.BRAND.equals("Xiaomi")) {
                    msg = R.string.pref_set_default_launcher_dialog_on_xiaomi_msg;
                } else if (Build.BRAND.equals("Meizu")) {
                    msg = R.string.pref_set_default_launcher_dialog_on_meizu_msg;
                } else if (Build.BRAND.equals("HONOR")) {
                    msg = R.string.pref_set_default_launcher_dialog_on_honor_msg;
                }
                dlg.setMessage(msg);
                dlg.setTitle(R.string.pref_set_default_launcher_title).setPositiveButton(R.string.pref_set_default_launcher_title, new LauncherSetting$108(this.launcherSetting, this.launcherSetting, dlg)).setOnDismissListener(new LauncherSetting$107(this.launcherSetting)).show();
            }
        } else if (this.launcherSetting.pref_set_default_launcher.isChecked()) {
            LauncherSetting.GAOnPreferenceClick(preference);
            LauncherSetting.makeDefaultLauncherPre(this.launcherSetting);
        }
        return true;
    }
}
