/*
 * Drives the folder close animation's callbacks: at start it sends a folder-closed accessibility
 * announcement, and at end it runs Folder.onCloseComplete and may reset the layer type.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Keeps mState in step with the close: STATE_ANIMATING while it animates, STATE_SMALL once it
 * has ended.
 */
final class FolderCloseAnimatorListener extends AnimatorListenerAdapter {
    final Folder folder;
    /**
     * When true, the end callback leaves the layer type as it is instead of setting it to
     * LAYER_TYPE_NONE.
     */
    final boolean isUnableHardware;

    @Override
    public final void onAnimationEnd(Animator animator) {
        Folder.onCloseComplete(folder);
        if(!isUnableHardware)
            folder.setLayerType(View.LAYER_TYPE_NONE, null);
        folder.mState = Folder.STATE_SMALL;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        folder.sendCustomAccessibilityEvent$4f708078(folder.getContext().getString(R.string.folder_closed));
        folder.mState = Folder.STATE_ANIMATING;
    }

    FolderCloseAnimatorListener(Folder folder1, boolean flag) {
        folder = folder1;
        isUnableHardware = flag;
    }
}
