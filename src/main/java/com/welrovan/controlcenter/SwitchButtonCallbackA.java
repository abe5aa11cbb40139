/*
 * Extends ToggleSwitchButton so that after the base class handles a toggle or long press, the
 * panel is dismissed.
 */
package com.welrovan.controlcenter;

import android.content.Context;

import switchbutton.ToggleSwitchButton;

final class SwitchButtonCallbackA extends ToggleSwitchButton {
    final ControlCenterPanel panel;

    SwitchButtonCallbackA(final ControlCenterPanel panel, final Context context) {
        super(context);
        this.panel = panel;
    }

    @Override
    public final void onToggle() {
        super.onToggle();
        // The base handler runs first, so its effect is applied before the panel closes.
        panel.dismissPanel();
    }

    @Override
    public final void onLongPress() {
        super.onLongPress();
        panel.dismissPanel();
    }
}
