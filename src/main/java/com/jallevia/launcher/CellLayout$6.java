package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Cleans up after an animation: once it ends, the ring view is taken out of the cell's
 * shortcuts-and-widgets container; a null ring is skipped.
 */
final class CellLayout$6 extends AnimatorListenerAdapter {
    final CellLayout cellLayout;
    final SearchRingView ringView;

    CellLayout$6(CellLayout cellLayout, SearchRingView searchview) {
        super();
        this.cellLayout = cellLayout;
        ringView = searchview;
    }

    public final void onAnimationEnd(Animator animator) {
        if (ringView != null)
            ((CellLayout) (cellLayout)).mShortcutsAndWidgets.removeView(ringView);
        super.onAnimationEnd(animator);
    }
}
