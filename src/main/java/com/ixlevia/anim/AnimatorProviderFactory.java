/*
 * Builds an AnimationCompat backed by FrameworkAnimator on API 12 and later, and by the
 * Handler-driven HandlerAnimator on older releases.
 */
package com.ixlevia.anim;

import android.os.Build;

final class AnimatorProviderFactory implements AnimationCompat.Factory {
    AnimatorProviderFactory() {
    }

    @Override
    public final AnimationCompat create() {
        return new AnimationCompat(Build.VERSION.SDK_INT >= 12 ? new FrameworkAnimator() : new HandlerAnimator());
    }
}
