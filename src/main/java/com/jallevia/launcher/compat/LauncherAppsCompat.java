/*
 * Wraps the platform LauncherApps service in one shared instance and turns its
 * LauncherActivityInfo results into LauncherActivityInfoCompat wrappers. getInstance creates that
 * instance lazily under a lock, from the application context. The list and resolve methods then go
 * through toUser, which maps a null user to the profile of the calling process.
 */
package com.jallevia.launcher.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists and resolves launchable activities through the platform's LauncherApps service.
 */
public class LauncherAppsCompat {
    private static LauncherAppsCompat sInstance;
    private static final Object sInstanceLock = new Object();

    private final LauncherApps mLauncherApps;

    private LauncherAppsCompat(Context context) {
        mLauncherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
    }

    public static LauncherAppsCompat getInstance(Context context) {
        synchronized (sInstanceLock) {
            if (sInstance == null) {
                // Keeps the application context, so the singleton does not hold on to whatever
                // shorter-lived context the first caller passed in.
                sInstance = new LauncherAppsCompat(context.getApplicationContext());
            }
            return sInstance;
        }
    }

    /**
     * The launchable activities of a package, or of every package when packageName is null.
     */
    public List<LauncherActivityInfoCompat> getActivityList(String packageName, UserHandleCompat user) {
        List<LauncherActivityInfo> list = mLauncherApps.getActivityList(packageName, toUser(user));
        // Sized to the platform list, since each entry is wrapped one to one in the same order.
        ArrayList<LauncherActivityInfoCompat> result = new ArrayList<LauncherActivityInfoCompat>(list.size());
        for (LauncherActivityInfo info : list) {
            result.add(new LauncherActivityInfoCompat(info));
        }
        return result;
    }

    /**
     * The launchable activity the intent names (its component, or else the first launchable
     * activity of its package); null when there is none.
     */
    public LauncherActivityInfoCompat resolveActivity(Intent intent, UserHandleCompat user) {
        if (intent == null) {
            return null;
        }
        ComponentName component = intent.getComponent();
        // An explicit component's package comes before the intent's own package. With neither set,
        // the platform's intent resolution below decides.
        String packageName = component != null ? component.getPackageName() : intent.getPackage();
        if (packageName == null) {
            LauncherActivityInfo info = mLauncherApps.resolveActivity(intent, toUser(user));
            return info == null ? null : new LauncherActivityInfoCompat(info);
        }
        // With a package known, its launchable activities are searched in the platform's order: a
        // null component takes the first one, otherwise only the entry with an equal component
        // matches.
        List<LauncherActivityInfo> list = mLauncherApps.getActivityList(packageName, toUser(user));
        for (LauncherActivityInfo info : list) {
            if (component == null || component.equals(info.getComponentName())) {
                return new LauncherActivityInfoCompat(info);
            }
        }
        // Reached when the package has no launchable activity for that user, or when none of them
        // equals the named component.
        return null;
    }

    private static UserHandle toUser(UserHandleCompat user) {
        return user != null ? user.getUser() : android.os.Process.myUserHandle();
    }
}
