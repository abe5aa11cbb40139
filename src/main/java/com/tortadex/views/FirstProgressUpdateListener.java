/*
 * Copies each animated float from a ValueAnimator into the button's firstAnimatedValues at a fixed
 * index and requests a redraw.
 */
package com.tortadex.views;

import android.animation.ValueAnimator;

final class FirstProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DownloadProgressButton button;
    final int index;

    FirstProgressUpdateListener(DownloadProgressButton downloadProgressButton, int i) {
        this.button = downloadProgressButton;
        this.index = i;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.button.firstAnimatedValues[this.index] = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // postInvalidate can be called from a thread other than the UI thread.
        this.button.postInvalidate();
    }
}
