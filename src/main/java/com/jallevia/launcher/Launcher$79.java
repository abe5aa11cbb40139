/*
 * Feeds each animated float value into the workspace, both as the hotseat page indicator alpha and
 * as the workspace alpha with zero Y translation, and skips frames while launcher.mWorkspace is
 * null.
 */
package com.jallevia.launcher;

import android.animation.ValueAnimator;

final class Launcher$79 implements ValueAnimator.AnimatorUpdateListener
{
    final Launcher launcher;
    
    Launcher$79(final Launcher launcher) {
        this.launcher = launcher;
    }
    
    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final float floatValue = (float)valueAnimator.getAnimatedValue();
        if (launcher.mWorkspace != null) {
            launcher.mWorkspace.setHotseatPageIndicatorAlpha(floatValue);
            launcher.mWorkspace.setWorkspaceYTranslationAndAlpha(0.0f, floatValue);
        }
    }
}
