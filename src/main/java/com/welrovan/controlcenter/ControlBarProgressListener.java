/*
 * Forwards each progress change from a control bar unchanged to the panel's formatTimeView, so the
 * two stay in step.
 */
package com.welrovan.controlcenter;

import controlbar.ControlBarView;

final class ControlBarProgressListener implements ControlBarView.OnProgressChangedListener {
    final ControlCenterPanel panel;

    ControlBarProgressListener(final ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onProgressChanged(final int progress) {
        this.panel.formatTimeView.setProgress(progress);
    }
}
