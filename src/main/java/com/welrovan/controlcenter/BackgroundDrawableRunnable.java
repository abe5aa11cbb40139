/*
 * Applies the drawable prepared for one shortcut as that shortcut view's background.
 */
package com.welrovan.controlcenter;

final class BackgroundDrawableRunnable implements Runnable {
    final BackgroundDrawableCallback callback;

    BackgroundDrawableRunnable(final BackgroundDrawableCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Callback state is read when this runs, and only slot 0 of the array is used.
        this.callback.panel.shortcutViews[this.callback.index].setBackgroundDrawable(this.callback.drawables[0]);
    }
}
