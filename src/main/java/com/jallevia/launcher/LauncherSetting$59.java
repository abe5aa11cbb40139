/*
 * When the new value is "Circle", checks the show-pages-as-cards box and sets the drawer label
 * color to black. Any other value unchecks it and sets white. Each dependent preference is skipped
 * if null, and the change is accepted.
 */
package com.jallevia.launcher;

import android.preference.Preference;
import android.text.TextUtils;

final class LauncherSetting$59 implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$59(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        LauncherSetting.GAOnPreferenceChange(preference, obj);
        // The value is cast to CharSequence, so a non-text value would throw ClassCastException.
        boolean equals = TextUtils.equals((CharSequence) obj, "Circle");
        if (this.launcherSetting.pref_drawer_show_pages_as_cards != null) {
            // setChecked from code does not fire the checkbox's click listener, so the reverse
            // mapping for that box is not triggered here.
            this.launcherSetting.pref_drawer_show_pages_as_cards.setChecked(equals);
        }
        if (this.launcherSetting.pref_drawer_icon_label_color != null) {
            this.launcherSetting.pref_drawer_icon_label_color.setColor(equals ? this.launcherSetting.getResources().getColor(android.R.color.black) : this.launcherSetting.getResources().getColor(android.R.color.white));
        }
        return true;
    }
}
