/*
 * Sizes hintDivider to the natural width of hintText so the divider matches the text.
 */
package com.welrovan.controlcenter;

import android.view.ViewGroup;

final class PanelWidthSyncRunnable implements Runnable {
    final ControlCenterPanel panel;

    PanelWidthSyncRunnable(final ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        // measure(0, 0) passes UNSPECIFIED specs, giving the text's unconstrained width rather
        // than its laid-out width.
        this.panel.hintText.measure(0, 0);
        final int measuredWidth = this.panel.hintText.getMeasuredWidth();
        final ViewGroup.LayoutParams layoutParams = this.panel.hintDivider.getLayoutParams();
        layoutParams.width = measuredWidth;
        // setLayoutParams is needed so the changed width triggers a new layout.
        this.panel.hintDivider.setLayoutParams(layoutParams);
    }
}
