/*
 * Each long press calls launcher.handleDesktopLongClick, and returning false leaves the long click
 * unconsumed.
 */
package com.jallevia.launcher;

import android.view.View;

final class DesktopLongClickListener2 implements View.OnLongClickListener {
    final Launcher launcher;

    DesktopLongClickListener2(Launcher launcher) {
        super();
        this.launcher = launcher;

    }

    @Override
    public final boolean onLongClick(View view) {
        launcher.handleDesktopLongClick();
        return false;
    }
}
