/*
 * Closes the given popup window when run, so the dismissal can be posted to a handler or view for
 * later execution.
 */
package com.jallevia.launcher;

import android.widget.PopupWindow;

final class DismissPopupRunnable implements Runnable {
    final RemoveItemPopupHandler outer;
    final PopupWindow window;

    DismissPopupRunnable(RemoveItemPopupHandler outer, PopupWindow window) {
        this.outer = outer;
        this.window = window;
    }

    @Override
    public final void run() {
        window.dismiss();
    }
}
