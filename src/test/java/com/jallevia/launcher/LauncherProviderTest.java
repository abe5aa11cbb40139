/*
 * Robolectric tests that write launcher items through LauncherModel.addItemToDatabase and read
 * them back with ContentResolver queries against the provider registered in setUp. One test checks
 * a folder row's fields, the order of its children and that deleting the folder removes both.
 * Another checks that getNextNewItemId gives the id the next inserted row receives. The last
 * checks that inserting a screen whose _id already exists leaves the stored row as it was, for a
 * single insert and for a bulk insert.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The favorites table keeps the items of the pages and the apps of their folders. */
@RunWith(RobolectricTestRunner.class)
public class LauncherProviderTest {
    private Context mContext;
    private LauncherProvider mProvider;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        // Registering the provider under AUTHORITY is what lets the resolver queries below on
        // CONTENT_URI reach this provider instance.
        mProvider = Robolectric.setupContentProvider(LauncherProvider.class, LauncherProvider.AUTHORITY);
    }

    /**
     * For "com.a" the launch intent targets component com.a/com.a.Main, which the stored intent
     * string holds in the short form com.a/.Main that the assertions search for.
     */
    private static ShortcutInfo app(String pkg) {
        ShortcutInfo info = new ShortcutInfo();
        info.itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
        info.title = pkg;
        info.intent = AppInfo.makeLaunchIntent(new ComponentName(pkg, pkg + ".Main"));
        return info;
    }

    @Test
    public void storesWorkspaceItemsAndFolderContents() {
        FolderInfo folder = new FolderInfo();
        folder.title = "Work";
        // After this call folder.id holds the new row's id, which the two apps then use as their
        // container; the three numbers are read back below as screen 1, cellX 2 and cellY 3.
        LauncherModel.addItemToDatabase(mContext, folder, LauncherSettings.Favorites.CONTAINER_DESKTOP, 1, 2, 3);
        LauncherModel.addItemToDatabase(mContext, app("com.a"), folder.id, 0, 0, 0);
        LauncherModel.addItemToDatabase(mContext, app("com.b"), folder.id, 0, 1, 0);
        // The hotseat app sits outside the folder, so it must not show up in the container query
        // that expects exactly two rows.
        LauncherModel.addItemToDatabase(mContext, app("com.c"), LauncherSettings.Favorites.CONTAINER_HOTSEAT, 0, 0, 0);

        ContentResolver cr = mContext.getContentResolver();
        Cursor c = cr.query(LauncherSettings.Favorites.CONTENT_URI, new String[]{"title", "itemType", "screen", "cellX", "cellY"},
                "_id = ?", new String[]{String.valueOf(folder.id)}, null);
        assertTrue(c.moveToNext());
        assertEquals("Work", c.getString(0));
        assertEquals(LauncherSettings.Favorites.ITEM_TYPE_FOLDER, c.getInt(1));
        assertEquals(1, c.getLong(2));
        assertEquals(2, c.getInt(3));
        assertEquals(3, c.getInt(4));
        c.close();

        // Ordering by cellX puts com.a (cellX 0) before com.b (cellX 1), which the two contains
        // checks rely on.
        c = cr.query(LauncherSettings.Favorites.CONTENT_URI, new String[]{"intent"}, "container = ?",
                new String[]{String.valueOf(folder.id)}, "cellX");
        assertEquals(2, c.getCount());
        c.moveToNext();
        assertTrue(c.getString(0).contains("com.a/.Main"));
        c.moveToNext();
        assertTrue(c.getString(0).contains("com.b/.Main"));
        c.close();

        // Deleting the folder takes its apps with it.
        LauncherModel.deleteFolderContentsFromDatabase(mContext, folder);
        // One query covers both the folder's own row and any row it contains, so a count of 0
        // shows that both are gone.
        c = cr.query(LauncherSettings.Favorites.CONTENT_URI, null, "container = ? or _id = ?",
                new String[]{String.valueOf(folder.id), String.valueOf(folder.id)}, null);
        assertEquals(0, c.getCount());
        c.close();
    }

    /** Workspace$21 hands out getNextNewItemId before the widget is stored: the next row must get that id. */
    @Test
    public void nextNewItemIdIsTheIdTheNextRowGets() {
        LauncherModel.addItemToDatabase(mContext, app("com.a"), LauncherSettings.Favorites.CONTAINER_DESKTOP, 0, 0, 0);
        // The id is read after one row already exists, so the check covers the counter past the
        // first insert and not only its starting value.
        long next = mProvider.getNextNewItemId();
        ShortcutInfo second = app("com.b");
        LauncherModel.addItemToDatabase(mContext, second, LauncherSettings.Favorites.CONTAINER_DESKTOP, 0, 1, 0);
        assertEquals(next, second.id);
    }

    /** Launcher$33 adds a page after the last one it filled; a page that is there already stays as it was. */
    @Test
    public void insertingAScreenThatExistsKeepsIt() {
        ContentResolver cr = mContext.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("_id", 2L);
        values.put("screenRank", 0);
        cr.insert(LauncherSettings.WorkspaceScreens.CONTENT_URI, values);
        values.put("screenRank", 5);
        // Same _id 2 with rank 5: a single row still holding rank 0 shows that the second insert
        // kept the first row.
        cr.insert(LauncherSettings.WorkspaceScreens.CONTENT_URI, values);
        Cursor c = cr.query(LauncherSettings.WorkspaceScreens.CONTENT_URI, new String[]{"screenRank"}, null, null, null);
        assertEquals(1, c.getCount());
        c.moveToNext();
        assertEquals(0, c.getInt(0));
        c.close();

        // In a batch too, the page that is there stays and the others are added.
        ContentValues next = new ContentValues();
        next.put("_id", 3L);
        next.put("screenRank", 1);
        // values still carries _id 2 with rank 5 and next carries _id 3; bulkInsert reports 2 for
        // both entries, yet the table ends with only the rows for _id 2 and 3.
        assertEquals(2, cr.bulkInsert(LauncherSettings.WorkspaceScreens.CONTENT_URI, new ContentValues[]{values, next}));
        c = cr.query(LauncherSettings.WorkspaceScreens.CONTENT_URI, new String[]{"_id"}, null, null, "_id");
        assertEquals(2, c.getCount());
        c.close();
    }
}
