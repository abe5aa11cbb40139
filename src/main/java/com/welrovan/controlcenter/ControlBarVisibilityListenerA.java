/*
 * On expand, switches the panel to its music view: the default panel and brightness layout are
 * hidden with GONE and musicPanelLayout is shown.
 */
package com.welrovan.controlcenter;

import android.view.View;

import controlbar.ControlBarView;

final class ControlBarVisibilityListenerA implements ControlBarView.OnExpandListener {
    final ControlCenterPanel panel;

    ControlBarVisibilityListenerA(final ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onExpand() {
        this.panel.defaultPanel.setVisibility(View.GONE);
        this.panel.musicPanelLayout.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE frees their space for the music layout.
        this.panel.brightnessLayout.setVisibility(View.GONE);
    }
}
