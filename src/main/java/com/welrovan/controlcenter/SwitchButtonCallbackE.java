/*
 * Extends ActionSwitchButton so the panel closes after each toggle once the base class has handled
 * it; long press stays with the base class.
 */
package com.welrovan.controlcenter;

import android.content.Context;

import switchbutton.ActionSwitchButton;

final class SwitchButtonCallbackE extends ActionSwitchButton {
    final ControlCenterPanel panel;

    SwitchButtonCallbackE(final ControlCenterPanel panel, final Context context) {
        super(context);
        this.panel = panel;
    }

    @Override
    public final void onToggle() {
        super.onToggle();
        panel.dismissPanel();
    }
}
