package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Uses a hardware layer only while the animation runs, then goes back to none.
 */
final class FolderLayerTypeAnimatorListener extends AnimatorListenerAdapter {
    final Folder folder;

    @Override
    public final void onAnimationEnd(Animator animator) {
        folder.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        folder.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    FolderLayerTypeAnimatorListener(Folder folder1) {
        folder = folder1;
    }
}
