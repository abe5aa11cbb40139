/*
 * Opens ChoseAppsActivity to choose apps for a drawer folder. It passes an empty ComponentName
 * list and a title from a string resource. The chosen components come back to LauncherSetting
 * under request code 34, and the click returns false.
 */
package com.jallevia.launcher;

import android.content.ComponentName;
import android.preference.Preference;

import java.util.ArrayList;

final class LauncherSetting$57 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$57(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        ChoseAppsActivity.startActivityForComponentNameResult(this.launcherSetting, new ArrayList<ComponentName>(), this.launcherSetting.getString(R.string.select_drawer_folder_apps_title), 34);
        return false;
    }
}
