/*
 * Consumes an ACTION_DOWN only when panel.requestWriteSettings reports true, else the touch
 * reaches the view's own handling; every down event calls requestWriteSettings.
 */
package com.welrovan.controlcenter;

import android.view.MotionEvent;
import android.view.View;

final class PanelTouchDownListenerB implements View.OnTouchListener {
    final ControlCenterPanel panel;

    PanelTouchDownListenerB(final ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Other actions return false.
        return motionEvent.getAction() == MotionEvent.ACTION_DOWN && this.panel.requestWriteSettings();
    }
}
