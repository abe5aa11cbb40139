/*
 * Runnable that prepares the loading ripple background and then starts its wave animation, calling
 * init before showWaveAnimation.
 */
package com.jallevia.launcher;

final class Launcher$43 implements Runnable {
    final Launcher launcher;
    /**
     * Ripple view captured when the runnable is built; it stays the same for every run.
     */
    final LauncherLoadingRippleBackground val$launcherLoadingRippleBackground;

    Launcher$43(final Launcher launcher, final LauncherLoadingRippleBackground val$launcherLoadingRippleBackground) {
        this.launcher = launcher;
        this.val$launcherLoadingRippleBackground = val$launcherLoadingRippleBackground;
    }
    
    @Override
    public final void run() {
        this.val$launcherLoadingRippleBackground.init();
        this.val$launcherLoadingRippleBackground.showWaveAnimation();
    }
}
