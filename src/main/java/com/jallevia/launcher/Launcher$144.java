/*
 * When a first animation ends, this listener opens the given folder and then pulses one view with
 * a scale animation. If positionFolderPageIndex is nonzero, the folder's paged view jumps to that
 * page before the pulse plays. A nested listener calls Launcher.clearPositioning when the pulse
 * set ends. Positioning is therefore cleared only after the whole pulse finishes, not when the
 * first animation ends.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

        final class Launcher$144 extends AnimatorListenerAdapter {
            final Launcher launcher;
            final FolderIcon folderIcon;
            final View view;
            final int positionFolderPageIndex;
            final FolderPagedView folderPagedView;

            Launcher$144(final Launcher launcher, FolderIcon folderIcon2, View view2, int positionFolderPageIndex2, FolderPagedView folderPagedView2) {
                this.launcher = launcher;
                this.folderIcon = folderIcon2;
                this.view = view2;
                this.positionFolderPageIndex = positionFolderPageIndex2;
                this.folderPagedView = folderPagedView2;
            }

            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public final void onAnimationEnd(Animator animation) {
                launcher.openFolder(folderIcon);
                AnimatorSet createAnimatorSet = LauncherAnimUtils.createAnimatorSet();
                // Alpha stays at 1 the whole time, while both scale axes go 1 → 1.5 → 1. Each
                // cycle grows the view by half and brings it back to normal size.
                ValueAnimator ofPropertyValuesHolder = LauncherAnimUtils.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("alpha", 1.0F, 1.0F, 1.0F), PropertyValuesHolder.ofFloat("scaleX", 1.0F, 1.5F, 1.0F), PropertyValuesHolder.ofFloat("scaleY", 1.0F, 1.5F, 1.0F));
                ofPropertyValuesHolder.setDuration(500L);
                // A repeat count of 2 means three cycles in all. After the 300 ms start delay, the
                // pulse runs for about 3 × 500 = 1500 ms.
                ofPropertyValuesHolder.setRepeatCount(2);
                ofPropertyValuesHolder.setInterpolator(new SmoothPagedView.OvershootInterpolator());
                ofPropertyValuesHolder.setStartDelay(300L);
                int i = positionFolderPageIndex;
                // Only a nonzero index snaps. At index 0 the paged view stays on whatever page it
                // shows, and snapToPageImmediately jumps there without animating.
                if (i != 0) {
                    folderPagedView.snapToPageImmediately(i);
                }
                createAnimatorSet.play(ofPropertyValuesHolder);
                createAnimatorSet.addListener(new AnimatorListenerAdapter() {

                    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                    public final void onAnimationEnd(Animator animation) {
                        Launcher.clearPositioning(launcher);
                    }
                });
                createAnimatorSet.start();
            }
        }
