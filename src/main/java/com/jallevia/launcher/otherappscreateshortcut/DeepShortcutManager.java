package com.jallevia.launcher.otherappscreateshortcut;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;

/** Pins and unpins the shortcuts that other apps offer, through the system's LauncherApps. */
public class DeepShortcutManager {
    private static DeepShortcutManager sInstance;
    private final LauncherApps mLauncherApps;

    private DeepShortcutManager(Context context) {
        mLauncherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
    }

    public static synchronized DeepShortcutManager getInstance(Context context) {
        if (sInstance == null) {
            // The application context keeps this singleton from holding on to an activity.
            sInstance = new DeepShortcutManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Unpins the shortcut {@code key} names, keeping its package's other pinned shortcuts. */
    public void unpinShortcut(ShortcutKey key) {
        String packageName = key.getPackageName();
        List<String> pinnedIds = new ArrayList<String>();
        try {
            LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery();
            query.setPackage(packageName);
            query.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
            List<ShortcutInfo> pinned = mLauncherApps.getShortcuts(query, key.user);
            if (pinned != null) {
                for (ShortcutInfo info : pinned) {
                    // Every pinned id of the package is kept except the key's.
                    if (!info.getId().equals(key.getId())) pinnedIds.add(info.getId());
                }
            }
            // pinShortcuts replaces the whole pinned set of the package for that user, so
            // unpinning one shortcut means pinning all the others again.
            mLauncherApps.pinShortcuts(packageName, pinnedIds, key.user);
        } catch (SecurityException | IllegalStateException e) {
            // Only the default home app may read and pin shortcuts.
        }
    }
}
