/*
 * Refreshes the alarm icon when its control bar moves, passing the raw progress to
 * updateVolumeIcon; no other view or setting is touched.
 */
package com.welrovan.controlcenter;

import controlbar.ControlBarView;

final class ControlBarListenerH implements ControlBarView.OnProgressChangedListener {
    final ControlCenterPanel panel;

    ControlBarListenerH(final ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onProgressChanged(final int progress) {
        ControlCenterPanel.updateVolumeIcon(this.panel, progress, this.panel.alarmIcon);
    }
}
