/*
 * Grows the folder rings with the animated value: at 0 both equal the preview size, and at 1 the
 * outer is 1.15 times and the inner 1.05 times it, so a size of 100 ends at 115 and 105.
 */
package com.jallevia.launcher;

import android.animation.ValueAnimator;

final class FolderRingGrowUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    final int previewSize;
    final FolderIcon.FolderRingAnimator ringAnimator;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedValue = (Float) valueAnimator.getAnimatedValue();
        ringAnimator.mOuterRingSize = previewSize * (1.0F + 0.15F * animatedValue);
        ringAnimator.mInnerRingSize = previewSize * (1.0F + 0.05F * animatedValue);
        if (ringAnimator.mCellLayout != null) {
            ringAnimator.mCellLayout.invalidate();
        }
    }

    FolderRingGrowUpdateListener(FolderIcon.FolderRingAnimator ringAnimator, int previewSize1) {
        this.ringAnimator = ringAnimator;
        previewSize = previewSize1;
    }
}
