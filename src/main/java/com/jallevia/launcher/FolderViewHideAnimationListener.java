/*
 * Hides the given view when its Animation ends; INVISIBLE keeps its space in the layout, and start
 * and repeat need no action.
 */
package com.jallevia.launcher;

import android.view.View;
import android.view.animation.Animation;

final class FolderViewHideAnimationListener implements android.view.animation.Animation.AnimationListener {
    final Folder folder;
    final View view;

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    FolderViewHideAnimationListener(Folder folder1, View view1) {
        folder = folder1;
        view = view1;
    }
}
