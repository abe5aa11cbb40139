/*
 * Runnable that records the current app version through AppUtil.setCurrentVersion. It does so only
 * for users that AppUtil.isOldUser reports as old, and does nothing for everyone else.
 */
package com.jallevia.launcher;

import com.jallevia.launcher.util.AppUtil;

final class Launcher$141 implements Runnable {
    final Launcher launcher;

    Launcher$141(Launcher launcher2) {
        this.launcher = launcher2;
    }

    @Override
    public final void run() {
        if (AppUtil.isOldUser(this.launcher)) {
            AppUtil.setCurrentVersion(this.launcher);
        }
    }
}
