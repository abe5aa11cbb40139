/*
 * Click listener that toggles the switch widget's vibrate switch object on each tap of the vibrate
 * icon.
 */
package com.jallevia.widget;

import android.view.View;

final class VibrateToggleClickListener implements View.OnClickListener {
    final SwitchWidget owner;

    VibrateToggleClickListener(SwitchWidget widget) {
        this.owner = widget;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.vibrateSwitch.toggle();
    }
}
