/*
 * Runnable that hides the status bar. On API 16 and above it hands the work to hideNotificationBar
 * and returns at once.
 */
package com.jallevia.launcher;

import android.os.Build;

import com.jallevia.launcher.util.GestureActionUtil;

final class Launcher$142 implements Runnable {
    final Launcher launcher;

    Launcher$142(Launcher launcher2) {
        this.launcher = launcher2;
    }

    @Override
    public final void run() {
        if (Build.VERSION.SDK_INT >= 16) {
            this.launcher.hideNotificationBar();
            return;
        }
        // Below API 16 it sets full screen through GestureActionUtil, then makes the status bar
        // clone visible when isShowStatusBarClone is set.
        GestureActionUtil.setFullScreen(this.launcher, true);
        if (this.launcher.isShowStatusBarClone) {
            this.launcher.setStatusBarCloneVisibility(Boolean.TRUE);
        }
    }
}
