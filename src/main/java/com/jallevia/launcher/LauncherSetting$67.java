/*
 * Maps the chosen search style to a desktop search page stored through SettingData. Each of the
 * three known style keys writes its matching page key, and any other value writes nothing.
 */
package com.jallevia.launcher;

import android.preference.Preference;
import android.text.TextUtils;

import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$67 implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$67(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The cast assumes newValue is a CharSequence; a null never matches these literals.
        if (TextUtils.equals((CharSequence) newValue, "enhanced_search_style")) {
            SettingData.setDesktopSearchPage(this.launcherSetting, "enhanced_search_page");
        } else if (TextUtils.equals((CharSequence) newValue, "native_search_style")) {
            SettingData.setDesktopSearchPage(this.launcherSetting, "native_search_page");
        } else if (!TextUtils.equals((CharSequence) newValue, "google_search_style")) {
            return false;
        } else {
            SettingData.setDesktopSearchPage(this.launcherSetting, "google_search_page");
        }
        // Both return paths give false, so the list preference never stores newValue itself and
        // the choice lives only in SettingData.
        return false;
    }
}
