/*
 * Ends a launcher view move by calling Launcher.clearMovingLauncherView and clearing the view's
 * animation.
 */
package com.jallevia.launcher;

import android.widget.FrameLayout;

final class Launcher$80 implements Runnable {
    final Launcher launcher;
    
    Launcher$80(final Launcher launcher) {
        this.launcher = launcher;
    }
    
    @Override
    public final void run() {
        Launcher.clearMovingLauncherView(launcher);
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)launcher.mLauncherView.getLayoutParams();
        // Opposite margins shift the view without changing its height; moveY = 120 gives top 120
        // and bottom -120.
        layoutParams.topMargin = launcher.moveY;
        layoutParams.bottomMargin = -launcher.moveY;
        launcher.mLauncherView.setLayoutParams(layoutParams);
        launcher.mLauncherView.clearAnimation();
    }
}
