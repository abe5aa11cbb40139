/*
 * Receives an asynchronous result and schedules the background update of one shortcut view through
 * the panel.
 */
package com.welrovan.controlcenter;

import android.graphics.drawable.Drawable;

import com.midelor.util.ResultCallback;

final class BackgroundDrawableCallback implements ResultCallback {
    /**
     * Position in panel.shortcutViews whose background is replaced.
     */
    final int index;
    final Drawable[] drawables;
    final ControlCenterPanel panel;

    BackgroundDrawableCallback(final ControlCenterPanel panel, final int index, final Drawable[] drawables) {
        this.panel = panel;
        this.index = index;
        this.drawables = drawables;
    }

    @Override
    public final void back(final String s) {
        // The string result is ignored; the view update is handed to panel.post instead of being
        // done here.
        this.panel.post(new BackgroundDrawableRunnable(this));
    }
}
