/*
 * Writes the system brightness mode each time a compound button is toggled, so the switch directly
 * drives Settings.System.SCREEN_BRIGHTNESS_MODE through the panel's content resolver.
 */
package com.welrovan.controlcenter;

import android.provider.Settings;
import android.widget.CompoundButton;

final class AutoBrightnessToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ControlCenterPanel panel;

    AutoBrightnessToggleListener(final ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        // Checked selects automatic brightness.
        if (isChecked) {
            Settings.System.putInt(this.panel.getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        }
        else {
            // Unchecked writes manual mode, so every toggle overwrites the setting and the earlier
            // mode is not remembered.
            Settings.System.putInt(this.panel.getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        }
    }
}
