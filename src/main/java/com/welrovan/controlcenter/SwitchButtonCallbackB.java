/*
 * Extends SettingsSwitchButton so the panel closes after each toggle and each long press.
 */
package com.welrovan.controlcenter;

import android.content.Context;

import switchbutton.SettingsSwitchButton;

final class SwitchButtonCallbackB extends SettingsSwitchButton {
    final ControlCenterPanel panel;

    SwitchButtonCallbackB(final ControlCenterPanel panel, final Context context) {
        super(context);
        this.panel = panel;
    }

    @Override
    public final void onToggle() {
        super.onToggle();
        // super runs before dismissPanel; an exception from super leaves the panel open.
        panel.dismissPanel();
    }

    @Override
    public final void onLongPress() {
        super.onLongPress();
        panel.dismissPanel();
    }
}
