package com.jallevia.launcher;

import java.util.ArrayList;

/**
 * The installed apps that the drawer, the App Library and the app list show, one AppInfo per
 * launcher activity.
 */
public class AllAppsList {
    /** Every app, in no particular order. */
    public final ArrayList<AppInfo> data = new ArrayList<AppInfo>(42);

    /** Adds the app unless its activity is in the list already. */
    void add(AppInfo info) {
        // An entry counts as the same app only when both component and user match, so one activity
        // can be listed once per user.
        if (findApp(info) == null) {
            data.add(info);
        }
    }

    /** Removes every app of the package, and returns them. */
    ArrayList<AppInfo> removePackage(String packageName) {
        ArrayList<AppInfo> removed = new ArrayList<AppInfo>();
        // Runs from the end, so removing at i does not shift the entries not yet visited.
        for (int i = data.size() - 1; i >= 0; i--) {
            AppInfo info = data.get(i);
            if (info.componentName.getPackageName().equals(packageName)) {
                removed.add(data.remove(i));
            }
        }
        return removed;
    }

    /**
     * The entry with the same component and the same user, where two null users count as equal.
     * Returns null when there is none.
     */
    AppInfo findApp(AppInfo info) {
        for (AppInfo app : data) {
            if (app.componentName.equals(info.componentName)
                    && (app.user == null ? info.user == null : app.user.equals(info.user))) {
                return app;
            }
        }
        return null;
    }

    void clear() {
        data.clear();
    }
}
