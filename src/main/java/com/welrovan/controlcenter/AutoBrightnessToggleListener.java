package com.welrovan.controlcenter;

import android.provider.Settings;
import android.widget.CompoundButton;

/**
 * Mirrors the switch state into the system brightness mode setting.
 */
final class AutoBrightnessToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ControlCenterPanel panel;

    AutoBrightnessToggleListener(final ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        // In screen_brightness_mode, 1 is automatic and 0 is manual, so checked selects automatic.
        if (isChecked) {
            Settings.System.putInt(this.panel.getContext().getContentResolver(), "screen_brightness_mode", 1);
        }
        else {
            Settings.System.putInt(this.panel.getContext().getContentResolver(), "screen_brightness_mode", 0);
        }
    }
}
