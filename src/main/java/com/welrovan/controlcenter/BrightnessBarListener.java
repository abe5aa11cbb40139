/*
 * Keeps the brightness control in step with a progress bar and applies the new level.
 */
package com.welrovan.controlcenter;

import controlbar.ControlBarView;

final class BrightnessBarListener implements ControlBarView.OnProgressChangedListener {
    final ControlCenterPanel panel;

    BrightnessBarListener(final ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onProgressChanged(final int progress) {
        this.panel.brightnessControl.setProgress(progress);
        // The control is updated first; applyBrightness then receives the same raw progress value,
        // unscaled.
        ControlCenterPanel.applyBrightness(this.panel, progress);
    }
}
