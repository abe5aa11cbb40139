/*
 * Mirrors a control bar's progress onto volumeControl and brightnessSeekBar, then refreshes the
 * media icon.
 */
package com.welrovan.controlcenter;

import controlbar.ControlBarView;

final class BrightnessSliderListener implements ControlBarView.OnProgressChangedListener {
    final ControlCenterPanel panel;

    BrightnessSliderListener(final ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onProgressChanged(final int progress) {
        this.panel.volumeControl.setProgress(progress);
        // Rescales 0–100 to 0–255 with integer division, e.g. 50 gives 12750 / 100 = 127.
        this.panel.brightnessSeekBar.setProgress(progress * 255 / 100);
        ControlCenterPanel.updateVolumeIcon(this.panel, progress, this.panel.mediaIcon);
    }
}
