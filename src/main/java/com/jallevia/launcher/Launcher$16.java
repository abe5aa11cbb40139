/*
 * Runnable that finishes adding a widget and then leaves spring-loaded drag mode after a delay. It
 * takes the container and screen from the launcher's pending add info, and the widget id and host
 * view from the captured values.
 */
package com.jallevia.launcher;

import android.appwidget.AppWidgetHostView;

final class Launcher$16 implements Runnable {
    final Launcher launcher;
    final int val$appWidgetId;
    final AppWidgetHostView val$layout;
    final int val$resultCode;

    Launcher$16(Launcher launcher2, int i, AppWidgetHostView appWidgetHostView, int i2) {
        this.launcher = launcher2;
        this.val$appWidgetId = i;
        this.val$layout = appWidgetHostView;
        this.val$resultCode = i2;
    }

    @Override
    public final void run() {
        this.launcher.completeAddAppWidget(this.val$appWidgetId, this.launcher.mPendingAddInfo.container, this.launcher.mPendingAddInfo.screenId, this.val$layout, this.launcher.mPendingAddWidgetInfo);
        // A nonzero result code is passed as true, and zero as false.
        this.launcher.exitSpringLoadedDragModeDelayed(this.val$resultCode != 0, false);
    }
}
