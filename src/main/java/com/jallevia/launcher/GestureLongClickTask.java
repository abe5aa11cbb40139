/*
 * Runnable posted by GestureLongClickListener; when the handler runs it, it reads the launcher
 * through its owner and asks GestureActionUtil to open system settings.
 */
package com.jallevia.launcher;

import com.jallevia.launcher.util.GestureActionUtil;

final class GestureLongClickTask implements Runnable {

    final GestureLongClickListener owner;

    GestureLongClickTask(GestureLongClickListener listener) {
        super();
        this.owner = listener;
    }

    @Override
    public final void run() {
        GestureActionUtil.startSystemSettings(this.owner.launcher);
    }
}
