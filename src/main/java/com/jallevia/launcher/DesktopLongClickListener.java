/*
 * Long-press handler that forwards every long click to Launcher.handleDesktopLongClick and returns
 * false, so the event is reported as not consumed.
 */
package com.jallevia.launcher;

import android.view.View;

final class DesktopLongClickListener implements View.OnLongClickListener {
    final Launcher launcher;

    DesktopLongClickListener(Launcher launcher) {
        super();
        this.launcher = launcher;

    }


    @Override
    public final boolean onLongClick(View view) {
        launcher.handleDesktopLongClick();
        return false;
    }
}
