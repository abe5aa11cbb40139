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
    public View view;
    public NotificationCenterView notificationCenterView;
    public DragLayer dragLayer;
}
