package com.jallevia.launcher.otherappscreateshortcut;

import android.content.ComponentName;
import android.content.Intent;
import android.os.UserHandle;

import com.jallevia.launcher.ItemInfo;

/** Names a pinned shortcut of another app: its package, its shortcut id and its user. */
public class ShortcutKey {
    /** Extra of a deep shortcut's intent that holds the shortcut id. */
    public static final String EXTRA_SHORTCUT_ID = "shortcut_id";

    public final ComponentName componentName;
    public final UserHandle user;

    public ShortcutKey(String packageName, UserHandle user, String id) {
        // The shortcut id stands in the class-name part, so equal keys mean the same shortcut.
        this.componentName = new ComponentName(packageName, id);
        this.user = user;
    }

    /**
     * The id is stored as the class name of componentName.
     */
    public String getId() {
        return componentName.getClassName();
    }

    public String getPackageName() {
        return componentName.getPackageName();
    }

    /** The key of the deep shortcut that {@code info} shows. */
    public static ShortcutKey fromItemInfo(ItemInfo info) {
        Intent intent = info.getIntent();
        // The package comes from the intent's package, else from its component, else it is empty.
        String pkg = intent.getPackage() != null ? intent.getPackage()
                : intent.getComponent() != null ? intent.getComponent().getPackageName() : "";
        String id = intent.getStringExtra(EXTRA_SHORTCUT_ID);
        // Without a user on the item, the key takes this process's user. A missing id becomes
        // empty.
        return new ShortcutKey(pkg, info.user != null ? info.user.getUser() : android.os.Process.myUserHandle(),
                id != null ? id : "");
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ShortcutKey)) return false;
        ShortcutKey other = (ShortcutKey) o;
        // The user is part of the key, so the same shortcut in another profile is a different key.
        return componentName.equals(other.componentName) && user.equals(other.user);
    }

    @Override
    public int hashCode() {
        // The hash combines the same two fields as equals, so equal keys hash alike.
        return componentName.hashCode() * 31 + user.hashCode();
    }
}
