package com.welrovan.controlcenter;

import controlbar.ControlBarView;

/**
 * Shows only the music panel layout and hides the default and brightness layouts.
 */
final class ControlBarVisibilityListenerA implements ControlBarView.OnExpandListener {
    final ControlCenterPanel panel;

    ControlBarVisibilityListenerA(final ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onExpand() {
        // 8 is GONE and 0 is VISIBLE.
        this.panel.defaultPanel.setVisibility(8);
        this.panel.musicPanelLayout.setVisibility(0);
        this.panel.brightnessLayout.setVisibility(8);
    }
}
