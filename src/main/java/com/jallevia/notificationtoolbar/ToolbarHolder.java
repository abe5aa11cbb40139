package com.jallevia.notificationtoolbar;

import android.view.View;

import com.jallevia.launcher.DragLayer;

@Deprecated
public final class ToolbarHolder {
    /**
     * Static holder shared across the launcher; instance may be null until assigned.
     */
    public static ToolbarHolder instance;
    public static boolean enabled = true;
    /**
     * True while the notification center is a system window of OverlayService, false while it lies
     * in the launcher's drag layer.
     */
    public static boolean isFloatingWindow;
    public View view;
    public NotificationCenterView notificationCenterView;
    public DragLayer dragLayer;
}
