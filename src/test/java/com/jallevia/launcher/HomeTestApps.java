/*
 * Registers a launchable app both in Robolectric's package manager and in its LauncherApps
 * service, so code that queries either one finds it. install builds the component packageName +
 * ".Main" and marks its activity exported, enabled and installed. It then adds a MAIN/LAUNCHER
 * intent filter, wraps the activity in a LauncherActivityInfo for the current user and adds it to
 * LauncherApps. The returned component name is what the tests compare started intents and icon
 * tags against.
 */
package com.jallevia.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.os.Process;

import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Installs apps with a launcher activity into Robolectric's package manager and LauncherApps
 * service (the stand-ins of the device), as the home screen's tests and start example need.
 */
final class HomeTestApps {

    /**
     * Holds only static members, so it is never instantiated.
     */
    private HomeTestApps() {
    }

    /** Installs {@code packageName} with the launchable activity {@code packageName}.Main labelled {@code label}. */
    static ComponentName install(Context context, String packageName, String label) {
        ComponentName cn = new ComponentName(packageName, packageName + ".Main");
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        // If the activity is already present, it is reused rather than added twice.
        ActivityInfo activity = pm.addActivityIfNotPresent(cn);
        activity.nonLocalizedLabel = label;
        activity.exported = true;
        activity.enabled = true;
        activity.applicationInfo.nonLocalizedLabel = label;
        // The flag is OR-ed in, so flags already set on the application stay set.
        activity.applicationInfo.flags |= ApplicationInfo.FLAG_INSTALLED;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Without this filter, an intent query for ACTION_MAIN with CATEGORY_LAUNCHER would not
        // resolve to the activity.
        pm.addIntentFilterForActivity(cn, filter);
        // The app is described as not loading, with progress 1, for the current user.
        LauncherActivityInfoInternal internal = new LauncherActivityInfoInternal(activity,
                new IncrementalStatesInfo(false, 1f, 0L), Process.myUserHandle());
        // LauncherActivityInfo is built through ReflectionHelpers from the context and the
        // internal info.
        LauncherActivityInfo info = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, context),
                ClassParameter.from(LauncherActivityInfoInternal.class, internal));
        LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        // Activities are listed per user, so it is added for Process.myUserHandle(), the user the
        // launcher queries.
        shadowOf(launcherApps).addActivity(Process.myUserHandle(), info);
        return cn;
    }
}
