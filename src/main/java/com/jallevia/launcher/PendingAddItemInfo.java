package com.jallevia.launcher;

import android.content.ComponentName;

/**
 * An item picked in the edit mode (a shortcut or a widget) that is dropped onto a page but is
 * not placed yet.
 */
public class PendingAddItemInfo extends ItemInfo {
    /** The component that provides the item. */
    public ComponentName componentName;
}
