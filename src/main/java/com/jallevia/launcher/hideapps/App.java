package com.jallevia.launcher.hideapps;

import android.content.ComponentName;
import android.text.TextUtils;

import com.jallevia.launcher.ItemInfo;

/**
 * One entry of the hidden-apps list that SettingData keeps as JSON (Gson reads and writes the two
 * fields): the flattened component and the hashCode of the user handle, 0 for no user.
 */
public class App {
    /**
     * The field names are the JSON keys Gson uses, so renaming them stops stored lists from
     * reading back.
     */
    private String componentName;
    /**
     * A hash, not the handle itself, so it serves only for equality checks.
     */
    private int userHandle;

    /**
     * Needed by Gson to create entries when reading.
     */
    public App() {
    }

    /** The entry for an app (an AppInfo) or the shortcut of one. */
    public App(ItemInfo info) {
        ComponentName cn = componentOf(info);
        // Null when the item has no intent or component. Such an entry matches no item, since
        // equal requires a component.
        this.componentName = cn != null ? cn.flattenToString() : null;
        this.userHandle = info.user != null ? info.user.hashCode() : 0;
    }

    private static ComponentName componentOf(ItemInfo info) {
        return info.getIntent() != null ? info.getIntent().getComponent() : null;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public void setUserHandle(int userHandle) {
        this.userHandle = userHandle;
    }

    /** The package part of the stored component, or null when none is stored. */
    public String getPackageName() {
        ComponentName cn = componentName != null ? ComponentName.unflattenFromString(componentName) : null;
        return cn != null ? cn.getPackageName() : null;
    }

    /**
     * True when the item (an AppInfo or a ShortcutInfo) launches the same component for the same
     * user as this entry.
     */
    public boolean equal(ItemInfo info) {
        if (info == null) {
            return false;
        }
        ComponentName cn = componentOf(info);
        if (cn == null || !TextUtils.equals(cn.flattenToString(), componentName)) {
            return false;
        }
        // An item without a user matches only an entry that stored 0.
        return userHandle == (info.user != null ? info.user.hashCode() : 0);
    }
}
