/*
 * Undoes folder grouping on the workspace and lays apps out again in name order, writing directly
 * to the favorites table through the content resolver. Items on the page at index 0 and items
 * whose container is -101 stay where they are. Each folder found elsewhere is deleted and its
 * shortcuts are freed, and drawer apps with no shortcut anywhere get new records. These, plus the
 * remaining loose items, are sorted and written into free cells from the page at index 1 onward. A
 * separate thread then ends the process through KillProcessTask.
 */
package com.jallevia.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The whole pass happens in one run call; no state is kept between runs apart from the launcher
 * reference.
 */
final class CancelClassifyTask implements Runnable {
    /**
     * Supplies the content resolver, the workspace screen ids and the drawer app list;
     * KillProcessTask also reads it through this field.
     */
    final Launcher      launcher;

    CancelClassifyTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        Uri contentUri = LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION;
        ContentResolver contentResolver = this.launcher.getContentResolver();
        // Screen id of the page at index 0; items on that screen keep their place.
        long screenId = this.launcher.mWorkspace.getScreenIdForPageIndex(0);
        int numColumns = (int) Launcher.getDeviceProfile().numColumns;
        int numRows = (int) Launcher.getDeviceProfile().numRows;
        // Shallow copy, so the removals below leave LauncherModel's shared list intact while the
        // ItemInfo objects themselves stay shared.
        ArrayList workspaceItems = (ArrayList) LauncherModel.sBgWorkspaceItems.clone();
        ArrayList folders = new ArrayList();
        List itemsToPlace = new ArrayList();
        ArrayList existingShortcuts = new ArrayList();
        // Walks backwards so removing the current entry never shifts entries still to be visited.
        // Shortcuts and folder contents from every page and container are gathered before the
        // filter, so the drawer check below sees all of them.
        for (int j = -1 + workspaceItems.size(); j >= 0; j--) {
            ItemInfo itemInfo = (ItemInfo) workspaceItems.get(j);
            if ((itemInfo instanceof ShortcutInfo)) {
                existingShortcuts.add(itemInfo);
            } else if((itemInfo instanceof FolderInfo)) {
                FolderInfo folderInfo = (FolderInfo) itemInfo;
                existingShortcuts.addAll(folderInfo.contents);
            }
            // Items on the first page, in the hotseat and folders are taken out;
            // the remaining items are laid out again below
            if ((itemInfo.screenId != screenId) && (itemInfo.container != -101L)) {
                if (!(itemInfo instanceof FolderInfo)) {
                    continue;
                }
                folders.add(itemInfo);
            }
            // Reached for items on page 0, items in container -101 and collected folders; a folder
            // on page 0 is dropped from the copy without being added to folders, so it survives
            // untouched.
            workspaceItems.remove(itemInfo);
        }
        ArrayList drawerShortcuts = new ArrayList();
        ArrayList alreadyPresent = new ArrayList();
        // Turns each visible drawer app into a shortcut so it can be compared with the workspace
        // shortcuts by component.
        Iterator drawerIterator = this.launcher.mDrawerShowApps.iterator();
        while (drawerIterator.hasNext()) {
            drawerShortcuts.add(((AppInfo) drawerIterator.next()).makeShortcut());
        }
        Iterator shortcutIterator = drawerShortcuts.iterator();
        while (shortcutIterator.hasNext()) {
            ItemInfo drawerItem = (ItemInfo) shortcutIterator.next();
            boolean found = false;
            // A match needs both intents to have a component and those components to be equal;
            // existing shortcuts without an intent or component never match.
            Iterator existingIterator = existingShortcuts.iterator();
            while (existingIterator.hasNext()) {
                ItemInfo existingItem = (ItemInfo) existingIterator.next();
                if (!(existingItem instanceof ShortcutInfo)) {
                    continue;
                }
                ShortcutInfo existingShortcut = (ShortcutInfo) existingItem;
                if ((existingShortcut.intent == null)
                        || (existingShortcut.intent.getComponent() == null)) {
                    continue;
                }
                ShortcutInfo drawerShortcut = (ShortcutInfo) drawerItem;
                if ((drawerShortcut.intent.getComponent() != null)
                        && (drawerShortcut.intent.getComponent()
                        .equals(existingShortcut.intent.getComponent()))) {
                    found = true;
                    break;
                }
            }
            // Apps already on the workspace or inside a folder are set aside and removed from the
            // list below, so only the missing ones get new records.
            if (found) {
                alreadyPresent.add(drawerItem);
            } else {
                StringBuilder logMessage = new StringBuilder("cancelClassifyFolder: add ");
                logMessage.append(drawerItem.title);
            }
        }
        drawerShortcuts.removeAll(alreadyPresent);
        StringBuilder sizeMessage = new StringBuilder("cancelClassifyFolder: addSize ");
        sizeMessage.append(drawerShortcuts.size());
        Iterator addIterator = drawerShortcuts.iterator();
        while (addIterator.hasNext()) {
            ItemInfo newItem = (ItemInfo) addIterator.next();
            // Each missing app is written as a new record with container -100 and item type 0. It
            // also joins itemsToPlace below, where the layout loop writes a screen and cell for
            // its id.
            newItem.container = -100L;
            newItem.itemType = 0;
            LauncherModel.addItemToDatabase(this.launcher, newItem, -100L, 1L, 0, 0);
        }
        for (int k = 0; k < folders.size(); k++) {
            FolderInfo folderInfo = (FolderInfo) folders.get(k);
            ArrayList folderContents = folderInfo.contents;
            for (int m = 0; m < folderContents.size(); m++) {
                // Every folder entry is cast to ShortcutInfo. Each one is moved to container -100
                // in memory, and that value reaches the database through the update in the layout
                // loop.
                ShortcutInfo shortcutInfo = (ShortcutInfo) folderContents.get(m);
                shortcutInfo.container = -100L;
                itemsToPlace.add(shortcutInfo);
            }
            // The folder record itself is removed; its freed shortcuts are placed along with the
            // rest.
            LauncherModel.deleteItemFromDatabase(this.launcher, folderInfo);
        }
        itemsToPlace.addAll(workspaceItems);
        itemsToPlace.addAll(drawerShortcuts);
        // Layout starts on the page at index 1; pageScreenId tracks the screen that the next item
        // goes to.
        long pageScreenId = this.launcher.mWorkspace.getScreenIdForPageIndex(1);
        if (itemsToPlace.size() > 0) {
            // Freed folder contents, loose items and new drawer shortcuts are interleaved by app
            // name rather than grouped by origin.
            Collections.sort(itemsToPlace, LauncherModel.getAppNameComparator());
            int cellIndex = 0;
            int itemIndex = 0;
            while (itemIndex < itemsToPlace.size()) {
                ItemInfo itemInfo = (ItemInfo) itemsToPlace.get(itemIndex);
                long targetScreenId;
                int cellX;
                int cellY;
                Cursor cursor;
                while (true) {
                    // Page capacity is numColumns × numRows, or one row less when
                    // Utilities.IS_IOS_LAUNCHER is set. For example, 4 columns and 5 rows give 20
                    // cells, or 16 with the flag.
                    if (cellIndex >= (Utilities.IS_IOS_LAUNCHER ? (numRows - 1) * numColumns : numColumns * numRows)) {
                        // The page is full, continue on a new screen
                        ContentValues screenValues = new ContentValues();
                        // The new screen id is the current one plus one, and its screenRank is the
                        // current id. pageScreenId only catches up once a cell on the new screen
                        // is skipped or taken.
                        targetScreenId = 1L + pageScreenId;
                        screenValues.put("_id", Long.valueOf(targetScreenId));
                        screenValues.put("screenRank", Long.valueOf(pageScreenId));
                        contentResolver.insert(LauncherSettings.WorkspaceScreens.CONTENT_URI, screenValues);
                        cellIndex = 0;
                    } else {
                        targetScreenId = pageScreenId;
                    }
                    // Row-major index to grid cell: with 4 columns, index 6 becomes cellX 2, cellY
                    // 1.
                    cellX = cellIndex % numColumns;
                    cellY = cellIndex / numColumns;
                    // Only the first row returned for the cell is examined. The cell counts as
                    // free when there is no row or the row's itemType is none of 5, 2, -4 or -2.
                    cursor = contentResolver.query(contentUri, null, "screen= ? and cellX = ? and cellY = ?", new String[] { String.valueOf(targetScreenId),
                            String.valueOf(cellX), String.valueOf(cellY) }, null);
                    // Skip cells already taken by items of these types
                    if ((!cursor.moveToNext()) || ((cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != 5)
                            && (cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != 2)
                            && (cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != -4)
                            && (cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != -2))) {
                        break;
                    }
                    // An occupied cell is skipped by the blocking item's spanX, not by one, so a
                    // 2-wide item at index 4 moves the search to index 6.
                    cellIndex = cursor.getInt(cursor.getColumnIndexOrThrow("spanX")) + cellIndex;
                    cursor.close();
                    pageScreenId = targetScreenId;
                }
                ContentValues itemValues = new ContentValues();
                itemValues.put("screen", Long.valueOf(targetScreenId));
                itemValues.put("cellX", Integer.valueOf(cellX));
                itemValues.put("cellY", Integer.valueOf(cellY));
                // The in-memory container is copied to the record unless it is 0; this is how the
                // -100 set on freed folder contents reaches the database.
                if (itemInfo.container != 0L) {
                    itemValues.put("container", Long.valueOf(itemInfo.container));
                }
                contentResolver.update(contentUri, itemValues, "_id= ?", new String[] { String.valueOf(itemInfo.id) });
                // Closes the cursor from the final lookup; cursors for skipped cells were closed
                // inside the loop.
                cursor.close();
                cellIndex = cellIndex + 1;
                itemIndex++;
                // Carries a newly opened screen over to the next item, so later items fill it
                // instead of opening another.
                pageScreenId = targetScreenId;
            }
        }
        // Shutdown runs on its own thread, so run returns first; KillProcessTask waits about a
        // second before killing the process.
        new Thread(new KillProcessTask(this)).start();
    }
}
