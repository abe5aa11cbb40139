package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Uses a hardware layer (2) only while the animation runs, then goes back to none (0).
 */
final class FolderLayerTypeAnimatorListener extends AnimatorListenerAdapter {
    final Folder folder;

    @Override
    public final void onAnimationEnd(Animator animator) {
        folder.setLayerType(0, null);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        folder.setLayerType(2, null);
    }

    FolderLayerTypeAnimatorListener(Folder folder1) {
        folder = folder1;
    }
}
