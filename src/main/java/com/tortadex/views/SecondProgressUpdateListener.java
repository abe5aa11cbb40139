/*
 * Copies each animated float from a ValueAnimator into the button's secondAnimatedValues at a
 * fixed index and requests a redraw.
 */
package com.tortadex.views;

import android.animation.ValueAnimator;

final class SecondProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DownloadProgressButton button;
    final int index;

    SecondProgressUpdateListener(DownloadProgressButton downloadProgressButton, int i) {
        this.button = downloadProgressButton;
        this.index = i;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.button.secondAnimatedValues[this.index] = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.button.postInvalidate();
    }
}
