/*
 * Refreshes the ringtone icon when its control bar moves, passing the raw progress to the panel's
 * updateVolumeIcon; nothing else is changed.
 */
package com.welrovan.controlcenter;

import controlbar.ControlBarView;

final class ControlBarListenerF implements ControlBarView.OnProgressChangedListener {
    final ControlCenterPanel panel;

    ControlBarListenerF(final ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onProgressChanged(final int progress) {
        ControlCenterPanel.updateVolumeIcon(this.panel, progress, this.panel.ringtoneIcon);
    }
}
