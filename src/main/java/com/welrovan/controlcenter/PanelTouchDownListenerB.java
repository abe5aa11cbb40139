package com.welrovan.controlcenter;

import android.view.MotionEvent;
import android.view.View;

/**
 * On touch down, consumes the event only when requestWriteSettings returns true.
 */
final class PanelTouchDownListenerB implements View.OnTouchListener {
    final ControlCenterPanel panel;

    PanelTouchDownListenerB(final ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN; other actions return false.
        return motionEvent.getAction() == 0 && this.panel.requestWriteSettings();
    }
}
