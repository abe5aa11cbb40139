package com.welrovan.controlcenter;

import controlbar.ControlBarView;

/**
 * Shows only the brightness layout and hides the default and music layouts.
 */
final class ControlBarVisibilityListenerB implements ControlBarView.OnExpandListener {
    final ControlCenterPanel panel;

    ControlBarVisibilityListenerB(final ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onExpand() {
        // 8 is GONE and 0 is VISIBLE.
        this.panel.defaultPanel.setVisibility(8);
        this.panel.musicPanelLayout.setVisibility(8);
        this.panel.brightnessLayout.setVisibility(0);
    }
}
