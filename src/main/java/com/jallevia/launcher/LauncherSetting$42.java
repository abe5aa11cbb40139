/*
 * When the icon theme preference becomes visible, builds an ImageView showing the current theme's
 * icon and sets it as that preference's widget. Four fixed theme names map to the launcher's home
 * icon resource. Any other name is treated as an installed package, and its app icon is loaded
 * through PackageManager.
 */
package com.jallevia.launcher;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.sub.CustomPreference;

final class LauncherSetting$42 implements CustomPreference.OnPreferenceVisibleListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$42(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceVisible() {
        ImageView imageView = new ImageView(this.launcherSetting);
        String themePackageName = SettingData.getThemePackageName(this.launcherSetting);
        try {
            // None of these four values is looked up as a package, so each one gets
            // R.mipmap.ic_launcher_home.
            if (TextUtils.equals(themePackageName, "com.model.x.launcher.androidL") || TextUtils.equals(themePackageName, "native") || TextUtils.equals(themePackageName, "com.model.x.launcher.colortheme") || TextUtils.equals(themePackageName, "com.model.x.launcher")) {
                imageView.setImageResource(R.mipmap.ic_launcher_home);
            } else {
                imageView.setImageDrawable(this.launcherSetting.getPackageManager().getApplicationIcon(themePackageName));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the named package is not installed, the trace is printed and the ImageView stays
            // empty but is still set as the widget below.
            e.printStackTrace();
        }
        this.launcherSetting.pref_icon_theme.setWidgetLayout(imageView);
        return true;
    }
}
