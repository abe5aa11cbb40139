/*
 * Deferred action for the edit-mode widget button: logs the two edit-mode click events tagged
 * "widget" and then calls openWidgetAction.
 */
package com.jallevia.launcher;

import com.jallevia.async.EventTracker;

final class Launcher$47$1 implements Runnable {
    final Launcher$47 outer;

    Launcher$47$1(final Launcher$47 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        // Events are logged when the delayed runnable runs, not when the button is pressed.
        EventTracker.onEvent(this.outer.launcher, "202006_edit_mode_click", "widget");
        EventTracker.onEvent(this.outer.launcher, "edit_mode_click_item_p", "widget");
        this.outer.launcher.openWidgetAction();
    }
}
