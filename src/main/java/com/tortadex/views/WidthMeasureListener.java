/*
 * Runs once on the next global layout. It takes the measured width as maxWidth unless one is
 * already set, re-lays out the labels and then unregisters itself.
 */
package com.tortadex.views;

import android.view.ViewTreeObserver;

final class WidthMeasureListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AutoLineBreakLayout layout;

    WidthMeasureListener(AutoLineBreakLayout autoLineBreakLayout) {
        this.layout = autoLineBreakLayout;
    }

    public final void onGlobalLayout() {
        if (this.layout.maxWidth == 0) {
            this.layout.maxWidth = this.layout.getMeasuredWidth();
        }
        this.layout.relayoutLabels();
        // Unregistering makes this a one-shot callback, so later layout passes do not repeat the
        // relayout.
        this.layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
