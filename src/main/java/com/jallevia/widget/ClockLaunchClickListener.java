/*
 * Click listener that starts the clock app intent resolved by the digital clock widget.
 */
package com.jallevia.widget;

import android.view.View;

final class ClockLaunchClickListener implements View.OnClickListener {
    final DigitalClockWidget owner;

    ClockLaunchClickListener(DigitalClockWidget widget) {
        this.owner = widget;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The intent comes from setupViews and is checked for null, so a tap with no resolved
        // intent does nothing, and a failed launch is caught and ignored.
        if (this.owner.clickIntent != null) {
            try {
                this.owner.getContext().startActivity(this.owner.clickIntent);
            } catch (Exception e) {
            }
        }
    }
}
