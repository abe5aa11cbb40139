/*
 * Checked-change listener that saves the new state as the tidy-with-rarely setting and mirrors it
 * onto the captured checkbox.
 */
package com.jallevia.launcher;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jallevia.launcher.setting.data.SettingData;

final class Launcher$23 implements CompoundButton.OnCheckedChangeListener {
    final Launcher launcher;
    final CheckBox tidyIconWithRarely;

    Launcher$23(Launcher launcher2, CheckBox checkBox) {
        this.launcher = launcher2;
        this.tidyIconWithRarely = checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        SettingData.setTidyIconWithRarely(this.launcher, isChecked);
        // If the captured box is the one that fired, setChecked with the same value changes
        // nothing and fires no further callback.
        this.tidyIconWithRarely.setChecked(isChecked);
    }
}
