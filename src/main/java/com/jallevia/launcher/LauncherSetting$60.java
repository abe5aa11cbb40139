/*
 * Reverse of the animation listener. Clicking the show-pages-as-cards box sets the drawer
 * transition animation to "Circle" when it is now checked, or "Zoom" when unchecked. It also sets
 * the label color to black or white to match.
 */
package com.jallevia.launcher;

import android.preference.Preference;

final class LauncherSetting$60 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$60(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        if (this.launcherSetting.pref_drawer_transition_animation != null) {
            // The checkbox has already toggled before this listener runs, so isChecked is the new
            // state. setValue from code does not call the animation's change listener, so the two
            // handlers do not loop.
            this.launcherSetting.pref_drawer_transition_animation.setValue(this.launcherSetting.pref_drawer_show_pages_as_cards.isChecked() ? "Circle" : "Zoom");
        }
        if (this.launcherSetting.pref_drawer_icon_label_color != null) {
            this.launcherSetting.pref_drawer_icon_label_color.setColor(this.launcherSetting.pref_drawer_show_pages_as_cards.isChecked() ? this.launcherSetting.getResources().getColor(android.R.color.black) : this.launcherSetting.getResources().getColor(android.R.color.white));
        }
        return false;
    }
}
