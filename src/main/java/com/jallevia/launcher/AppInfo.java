package com.jallevia.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

import com.jallevia.launcher.compat.LauncherActivityInfoCompat;
import com.jallevia.launcher.compat.UserHandleCompat;

/**
 * An installed app of the all-apps list.
 */
public class AppInfo extends ItemInfo {
    /** The intent that starts the app's launcher activity. */
    public Intent intent;

    public ComponentName componentName;

    public Bitmap iconBitmap;

    /** When the app was first installed, in milliseconds. */
    public long firstInstallTime;

    public AppInfo() {
        // Every AppInfo starts as an application item; the other constructor runs this one first.
        itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
    }

    /** The app behind a launcher activity, with its title and icon from the cache. */
    public AppInfo(LauncherActivityInfoCompat info, UserHandleCompat user, IconCache iconCache) {
        this();
        componentName = info.getComponentName();
        // Not in any container yet.
        container = NO_ID;
        this.user = user;
        firstInstallTime = info.getFirstInstallTime();
        intent = makeLaunchIntent(componentName);
        // Title and icon are filled in last, after component, user and intent are set.
        iconCache.getTitleAndIcon(this, info);
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    /** The shortcut that puts this app on the home screen or into a folder. */
    public ShortcutInfo makeShortcut() {
        return new ShortcutInfo(this);
    }

    /** The MAIN/LAUNCHER intent for the component, as the home screen starts apps. */
    static Intent makeLaunchIntent(ComponentName componentName) {
        // NEW_TASK lets the start come from a context that is not an activity.
        // RESET_TASK_IF_NEEDED brings a running app's task to the front as a home-screen launch
        // does.
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }
}
