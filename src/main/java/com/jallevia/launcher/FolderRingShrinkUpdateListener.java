/*
 * Runs the grow curve backwards using 1 minus the animated value: at 0 the rings are 1.15 and 1.05
 * times the preview size, and at 1 both are back to it, so 115 and 105 shrink to 100. The cell
 * layout, when set, is redrawn on each frame.
 */
package com.jallevia.launcher;

import android.animation.ValueAnimator;

final class FolderRingShrinkUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    final int previewSize;
    final FolderIcon.FolderRingAnimator ringAnimator;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedValue = (Float) valueAnimator.getAnimatedValue();
        ringAnimator.mOuterRingSize = previewSize * (1.0F + 0.15F * (1.0F - animatedValue));
        ringAnimator.mInnerRingSize = previewSize * (1.0F + 0.05F * (1.0F - animatedValue));
        if (ringAnimator.mCellLayout != null) {
            ringAnimator.mCellLayout.invalidate();
        }
    }

    FolderRingShrinkUpdateListener(FolderIcon.FolderRingAnimator ringAnimator, int previewSize1) {
        this.ringAnimator = ringAnimator;
        previewSize = previewSize1;
    }
}
