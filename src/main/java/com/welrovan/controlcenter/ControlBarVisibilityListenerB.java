/*
 * On expand, switches the panel to its brightness view, hiding the default and music layouts with
 * GONE and showing brightnessLayout.
 */
package com.welrovan.controlcenter;

import android.view.View;

import controlbar.ControlBarView;

final class ControlBarVisibilityListenerB implements ControlBarView.OnExpandListener {
    final ControlCenterPanel panel;

    ControlBarVisibilityListenerB(final ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onExpand() {
        this.panel.defaultPanel.setVisibility(View.GONE);
        // All three visibilities are set each time, so the result does not depend on which view
        // was showing before.
        this.panel.musicPanelLayout.setVisibility(View.GONE);
        this.panel.brightnessLayout.setVisibility(View.VISIBLE);
    }
}
