/*
 * On a folder preview background change, parses the new value as an integer and clears
 * isFolderPBCustomChange. Value 6 stores "6" and opens an image chooser for a custom picture,
 * whose result returns to LauncherSetting with request code 1. Other values only clear the flag.
 * Every value is accepted.
 */
package com.jallevia.launcher;

import android.content.Intent;
import android.os.Build;
import android.preference.Preference;

import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$48 implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$48(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        LauncherSetting.GAOnPreferenceChange(preference, obj);
        // The value must be a numeric string; anything else throws NumberFormatException out of
        // the listener before the flag is cleared.
        int parseInt = Integer.parseInt((String) obj);
        this.launcherSetting.isFolderPBCustomChange = false;
        if (parseInt == 6) {
            SettingData.setFolderPreviewBackground(this.launcherSetting, "1");
            SettingData.setFolderPreviewBackground(this.launcherSetting, "6");
            try {
                Intent intent = new Intent().setType("image/*");
                // Below API 19 the chooser wraps GET_CONTENT; from 19 on it wraps PICK, both
                // limited to image types.
                if (Build.VERSION.SDK_INT < 19) {
                    intent.setAction("android.intent.action.GET_CONTENT");
                } else {
                    intent.setAction("android.intent.action.PICK");
                }
                // If the chooser cannot be started, the failure is ignored and the stored value
                // stays "6".
                this.launcherSetting.startActivityForResult(Intent.createChooser(intent, this.launcherSetting.getString(R.string.folder_custom_select_title)), 1);
            } catch (Exception unused) {
            }
        }
        return true;
    }
}
