/*
 * Sets the status bar frame's height to the display cutout's safe top inset, then requests a new
 * layout of the status bar.
 */
package com.jallevia.launcher;

import android.view.DisplayCutout;
import android.view.ViewGroup;

final class Launcher$8 implements Runnable
{
    final Launcher launcher;
    
    Launcher$8(final Launcher launcher) {
        this.launcher = launcher;
    }
    
    @Override
    public final void run() {
        try {
            // getRootWindowInsets returns null while the decor view is detached, and
            // getDisplayCutout needs API 28; the catch of Exception and Error swallows such
            // failures and leaves the height unchanged.
            final DisplayCutout displayCutout = launcher.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if (displayCutout != null) {
                final int safeInsetTop = displayCutout.getSafeInsetTop();
                // A zero inset, as on a screen without a cutout, keeps the current height.
                if (safeInsetTop > 0) {
                    ((ViewGroup.MarginLayoutParams)launcher.statusBarFrameLayout.getLayoutParams()).height = safeInsetTop;
                    launcher.statusBar.requestLayout();
                }
            }
        }
        catch (Exception | Error ex) {}
    }
}
