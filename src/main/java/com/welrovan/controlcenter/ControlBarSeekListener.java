/*
 * Copies control bar progress to mediaVolumeView, and a rescaled copy to brightnessSeekBar.
 */
package com.welrovan.controlcenter;

import controlbar.ControlBarView;

final class ControlBarSeekListener implements ControlBarView.OnProgressChangedListener {
    final ControlCenterPanel panel;

    ControlBarSeekListener(final ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onProgressChanged(final int progress) {
        this.panel.mediaVolumeView.setProgress(progress);
        // Same 0–100 to 0–255 integer scaling, e.g. 100 gives 255.
        this.panel.brightnessSeekBar.setProgress(progress * 255 / 100);
    }
}
