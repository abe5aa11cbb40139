/*
 * Blends the folder from its start transform to its resting one: at 0 it has the start scale,
 * translation and alpha, and at 1 scale 1, translation 0 and alpha 1.
 */
package com.jallevia.launcher;

import android.animation.ValueAnimator;

final class FolderScaleUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    final Folder folder;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float convert = (Float) valueAnimator.getAnimatedValue();
        // Alpha uses its own interpolator on the raw value, read before convert is overwritten
        // with the scale-and-move easing.
        float convertAlpha = folder.mAlphaInterpolator.getInterpolation(convert);
        convert = folder.mInterpolator.getInterpolation(convert);

        // Example: startScaleX 0.5 at eased value 0.4 gives 0.4 + 0.5 * 0.6 = 0.7.
        float scaleX = convert + folder.startScaleX * (1.0F - convert);
        float scaleY = convert + folder.startScaleY * (1.0F - convert);
        float translationX = folder.startTranslationX * (1.0F - convert);
        float translationY = folder.startTranslationY * (1.0F - convert);
        float alpha = convertAlpha + folder.startAlpha * (1.0F - convertAlpha);

        folder.setScaleX(scaleX);
        folder.setScaleY(scaleY);
        folder.setTranslationX(translationX);
        folder.setTranslationY(translationY);
        folder.setAlpha(alpha);
    }

    FolderScaleUpdateListener(Folder folder1) {
        folder = folder1;
    }
}
