/*
 * Turns any touch-down into a request to show the panel's home view.
 */
package com.welrovan.controlcenter;

import android.view.MotionEvent;
import android.view.View;

final class PanelTouchPressListener implements View.OnTouchListener {
    final ControlCenterPanel panel;

    PanelTouchPressListener(final ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.panel.showHomeView();
        }
        // Every event is consumed, not only the down, so the view's own touch and click handling
        // never runs.
        return true;
    }
}
