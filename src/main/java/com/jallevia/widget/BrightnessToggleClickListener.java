/*
 * Click listener that flips the owning switch widget's brightness switch on each tap, leaving all
 * brightness state to that switch object.
 */
package com.jallevia.widget;

import android.view.View;

final class BrightnessToggleClickListener implements View.OnClickListener {
    final SwitchWidget owner;

    BrightnessToggleClickListener(SwitchWidget widget) {
        this.owner = widget;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.brightnessSwitch.toggle();
    }
}
