package com.jallevia.launcher;

import android.content.ContentValues;
import android.content.Intent;

import com.jallevia.launcher.compat.UserHandleCompat;

/**
 * One item of the home screen as the favorites table stores it: where it sits (container, page,
 * cell and span) and what it is (item type, title).
 */
public class ItemInfo {
    /** Id of an item that has no row in the database yet. */
    static final int NO_ID = -1;

    /** The row id in the favorites table. */
    public long id = NO_ID;

    /** One of the LauncherSettings.Favorites.ITEM_TYPE_* values (5 for the launcher's widgets, -4 for a private folder). */
    public int itemType;

    /** CONTAINER_DESKTOP, CONTAINER_HOTSEAT, -111 for the App Library, -200 for a drawer folder, or the id of the folder holding it. */
    public long container = NO_ID;

    /** The workspace screen (or, in the dock, the position) of the item. */
    public long screenId = -1;

    /**
     * A cell of -1 means the item has no cell yet. Spans count cells, and the minimum spans are
     * the smallest size the item may be resized to.
     */
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public int minSpanX = 1;
    public int minSpanY = 1;

    /** The dock page the item sits on, when the dock has several pages. */
    public int mCurrentHotseatPageId;

    /** Set when the item's cell changed and its row must be written again. */
    public boolean requiresDbUpdate = false;

    public CharSequence title;

    public UserHandleCompat user;

    /**
     * A new item belongs to the current user until a loader or copy sets another.
     */
    public ItemInfo() {
        user = UserHandleCompat.myUserHandle();
    }

    ItemInfo(ItemInfo info) {
        copyFrom(info);
    }

    /**
     * Copies every field except requiresDbUpdate. title and user are copied as references, so both
     * items share the same objects.
     */
    void copyFrom(ItemInfo info) {
        id = info.id;
        itemType = info.itemType;
        container = info.container;
        screenId = info.screenId;
        cellX = info.cellX;
        cellY = info.cellY;
        spanX = info.spanX;
        spanY = info.spanY;
        minSpanX = info.minSpanX;
        minSpanY = info.minSpanY;
        mCurrentHotseatPageId = info.mCurrentHotseatPageId;
        title = info.title;
        user = info.user;
    }

    /** The intent that starts the item; null for items that start nothing. */
    public Intent getIntent() {
        return null;
    }

    /** The package that the intent's component (or else the intent) names; "" when none. */
    public static String getPackageName(Intent intent) {
        // The intent's own package wins over its component's. An intent with package "a" and
        // component "b/.Main" gives "a"; one with neither gives "".
        if (intent != null) {
            String packageName = intent.getPackage();
            if (packageName == null && intent.getComponent() != null) {
                packageName = intent.getComponent().getPackageName();
            }
            if (packageName != null) {
                return packageName;
            }
        }
        return "";
    }

    /** Writes the item's columns for an insert or update of its row. */
    void onAddToDatabase(ContentValues values) {
        // Writes only type and position. id, title, user, the minimum spans and the dock page are
        // not put here.
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", screenId);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
    }
}
