/*
 * Moves the folder between its start values and its resting transform of scale 1, no translation
 * and alpha 1, with a separate easing for alpha and for scale and position.
 */
package com.jallevia.launcher;

import android.animation.ValueAnimator;

final class FolderScaleUpdateListener2 implements android.animation.ValueAnimator.AnimatorUpdateListener {
    final Folder folder;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float convert = (Float) valueAnimator.getAnimatedValue();
        // The alpha easing must read the raw value before convert is replaced by the main
        // interpolator's output.
        float convertAlpha = folder.mAlphaInterpolator.getInterpolation(convert);
        convert = folder.mInterpolator.getInterpolation(convert);

        float scaleX = convert + folder.startScaleX * (1.0F - convert);
        float scaleY = convert + folder.startScaleY * (1.0F - convert);
        // Example: startTranslationY 200 at eased value 0.25 leaves 200 * 0.75 = 150.
        float translationX = folder.startTranslationX * (1.0F - convert);
        float translationY = folder.startTranslationY * (1.0F - convert);
        float alpha = convertAlpha + folder.startAlpha * (1.0F - convertAlpha);

        folder.setScaleX(scaleX);
        folder.setScaleY(scaleY);
        folder.setTranslationX(translationX);
        folder.setTranslationY(translationY);
        folder.setAlpha(alpha);
    }

    FolderScaleUpdateListener2(Folder folder1) {
        folder = folder1;
    }
}
