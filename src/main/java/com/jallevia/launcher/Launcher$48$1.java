/*
 * Deferred action for the edit-mode wallpaper button: logs the two edit-mode click events tagged
 * "wallpaper" and then calls showWallpaper.
 */
package com.jallevia.launcher;

import com.jallevia.async.EventTracker;

final class Launcher$48$1 implements Runnable {
    final Launcher$48 outer;

    Launcher$48$1(final Launcher$48 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        EventTracker.onEvent(this.outer.launcher, "202006_edit_mode_click", "wallpaper");
        EventTracker.onEvent(this.outer.launcher, "edit_mode_click_item_p", "wallpaper");
        // Runs on the decor view's handler after the delay set in Launcher$48.
        this.outer.launcher.showWallpaper();
    }
}
