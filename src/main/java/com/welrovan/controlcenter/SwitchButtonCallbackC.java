/*
 * Extends WirelessSwitchButton: after a toggle the panel closes unless the device brand matches
 * one of the listed names, and after a long press it always closes.
 */
package com.welrovan.controlcenter;

import android.content.Context;
import android.os.Build;

import switchbutton.WirelessSwitchButton;

final class SwitchButtonCallbackC extends WirelessSwitchButton {
    final ControlCenterPanel panel;

    SwitchButtonCallbackC(final ControlCenterPanel panel, final Context context) {
        super(context);
        this.panel = panel;
    }

    @Override
    public final void onToggle() {
        super.onToggle();
        // These brands toggle in place, so the panel stays open
        if (!Build.BRAND.contains("oneplus") && !Build.BRAND.contains("OnePlus") && !Build.BRAND.contains("Oneplus") && !Build.BRAND.contains("motorola") && !Build.BRAND.contains("samsung")) {
            // Reached only when Build.BRAND contains none of the listed strings; contains is
            // case-sensitive, hence the separate OnePlus spellings.
            panel.dismissPanel();
        }
    }

    @Override
    public final void onLongPress() {
        super.onLongPress();
        // Long press has no brand check.
        panel.dismissPanel();
    }
}
