package com.jallevia.launcher.compat;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

/**
 * One launchable activity as the platform's LauncherApps reports it.
 */
public class LauncherActivityInfoCompat {
    private final LauncherActivityInfo mInfo;

    /**
     * Only LauncherAppsCompat creates these.
     */
    LauncherActivityInfoCompat(LauncherActivityInfo info) {
        mInfo = info;
    }

    public ComponentName getComponentName() {
        return mInfo.getComponentName();
    }

    public UserHandleCompat getUser() {
        // null when the platform reports no user, because fromUser passes null through.
        return UserHandleCompat.fromUser(mInfo.getUser());
    }

    public CharSequence getLabel() {
        return mInfo.getLabel();
    }

    /** The activity's icon at the given density (0 for the display's own). */
    public Drawable getIcon(int density) {
        return mInfo.getIcon(density);
    }

    public long getFirstInstallTime() {
        return mInfo.getFirstInstallTime();
    }
}
