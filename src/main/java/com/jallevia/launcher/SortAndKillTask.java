/*
 * Rearranges the workspace by name without breaking folders apart, writing new screens and cells
 * straight into the favorites table. Items on the page at index 0 and in container -101 are left
 * alone. Folders from elsewhere are sorted and placed first from the page at index 1, and the
 * remaining loose items follow in name order in the cells after them. Unlike CancelClassifyTask,
 * it adds and deletes no records and kills the process at once on the running thread.
 */
package com.jallevia.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;

final class SortAndKillTask implements Runnable {
/**
 * Supplies the content resolver and workspace screen ids, and is passed to the analytics agent on
 * kill.
 */
final Launcher  launcher;

    SortAndKillTask(Launcher launcher) {
    this.launcher = launcher;
    }

    @Override
    public final void run() {
Uri contentUri = LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION;
ContentResolver contentResolver = this.launcher.getContentResolver();
        long screenId = this.launcher.mWorkspace.getScreenIdForPageIndex(0);
        int numColumns = (int) Launcher.getDeviceProfile().numColumns;
        int numRows = (int) Launcher.getDeviceProfile().numRows;
        // Shallow copy, so removals here do not touch LauncherModel's shared list.
        ArrayList workspaceItems = (ArrayList) LauncherModel.sBgWorkspaceItems.clone();
        ArrayList folders = new ArrayList();
        // Walks backwards so removals keep the remaining indices valid. Afterwards workspaceItems
        // holds only non-folder items off page 0 and outside container -101; folders on page 0 are
        // dropped without being collected.
        for (int j = -1 + workspaceItems.size(); j >= 0; j--) {
            ItemInfo itemInfo = (ItemInfo) workspaceItems.get(j);
            // Items on the first page, in the hotseat and folders are taken out;
            // folders outside the first page are placed first, the rest afterwards
            if ((itemInfo.screenId != screenId) && (itemInfo.container != -101L)) {
                if (!(itemInfo instanceof FolderInfo)) {
                    continue;
                }
                folders.add(itemInfo);
            }
            workspaceItems.remove(itemInfo);
        }
        // Folders are ordered by the same name comparator used for apps.
        Collections.sort(folders, LauncherModel.getAppNameComparator());
        long pageScreenId = this.launcher.mWorkspace.getScreenIdForPageIndex(1);
        // One cell counter spans both passes, so loose items start right after the last folder.
        // With 4 columns, three folders fill indexes 0 to 2 and the first app lands at cellX 3,
        // cellY 0.
        int cellIndex = 0;
        for (int folderIndex = 0; folderIndex < folders.size(); folderIndex++) {
            ItemInfo folderItem = (ItemInfo) folders.get(folderIndex);
            int cellX;
            int cellY;
            Cursor cursor;
            while (true) {
                // In this pass capacity is always numColumns × numRows, and the new screen is
                // adopted at once; its screenRank is the previous screen id.
                if (cellIndex >= numColumns * numRows) {
                    // The page is full, continue on a new screen
                    ContentValues screenValues = new ContentValues();
                    long newScreenId = pageScreenId + 1L;
                    screenValues.put("_id", Long.valueOf(newScreenId));
                    screenValues.put("screenRank", Long.valueOf(pageScreenId));
                    contentResolver.insert(LauncherSettings.WorkspaceScreens.CONTENT_URI, screenValues);
                    pageScreenId = newScreenId;
                    cellIndex = 0;
                }
                cellX = cellIndex % numColumns;
                cellY = cellIndex / numColumns;
                cursor = contentResolver.query(contentUri, null, "screen= ? and cellX = ? and cellY = ?",
                        new String[] { String.valueOf(pageScreenId), String.valueOf(cellX), String.valueOf(cellY) }, null);
                // In the folder pass, only an existing row of itemType 5 blocks a cell; a row of
                // any other type does not stop the folder taking it.
                if ((!cursor.moveToNext()) || (cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != 5)) {
                    break;
                }
                // Skips past the blocking item by its spanX, so a 2-wide item at index 5 sends the
                // search to index 7.
                cellIndex += cursor.getInt(cursor.getColumnIndexOrThrow("spanX"));
                cursor.close();
            }
            ContentValues folderValues = new ContentValues();
            folderValues.put("screen", Long.valueOf(pageScreenId));
            folderValues.put("cellX", Integer.valueOf(cellX));
            folderValues.put("cellY", Integer.valueOf(cellY));
            // Only screen and cell change; the folder keeps its container and contents.
            contentResolver.update(contentUri, folderValues, "_id= ?",
                    new String[] { String.valueOf(folderItem.id) });
            // Closes the cursor from the final lookup; skipped cells closed theirs inside the
            // loop.
            cursor.close();
            cellIndex++;
        }
        if (workspaceItems.size() > 0) {
            Collections.sort(workspaceItems, LauncherModel.getAppNameComparator());
            int itemIndex = 0;
            while (itemIndex < workspaceItems.size()) {
                ItemInfo itemInfo = (ItemInfo) workspaceItems.get(itemIndex);
                long targetScreenId;
                int cellX;
                int cellY;
                Cursor cursor;
                while (true) {
                    // Same page-full handling as the folder pass, but the new id is held in
                    // targetScreenId and reaches pageScreenId only after a skip or a placement.
                    if (cellIndex >= numColumns * numRows) {
                        // The page is full, continue on a new screen
                        ContentValues screenValues = new ContentValues();
                        targetScreenId = pageScreenId + 1L;
                        screenValues.put("_id", Long.valueOf(targetScreenId));
                        screenValues.put("screenRank", Long.valueOf(pageScreenId));
                        contentResolver.insert(LauncherSettings.WorkspaceScreens.CONTENT_URI, screenValues);
                        cellIndex = 0;
                    } else {
                        targetScreenId = pageScreenId;
                    }
                    cellX = cellIndex % numColumns;
                    cellY = cellIndex / numColumns;
                    // Here rows of itemType 5, 2, -4 or -2 block the cell, a wider set than in the
                    // folder pass.
                    cursor = contentResolver.query(contentUri, null, "screen= ? and cellX = ? and cellY = ?",
                            new String[] { String.valueOf(targetScreenId), String.valueOf(cellX),
                                    String.valueOf(cellY) }, null);
                    // Skip cells already taken by items of these types
                    if ((!cursor.moveToNext())
                            || ((cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != 5)
                            && (cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != 2)
                            && (cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != -4) && (cursor
                            .getInt(cursor.getColumnIndexOrThrow("itemType")) != -2))) {
                        break;
                    }
                    cellIndex += cursor.getInt(cursor.getColumnIndexOrThrow("spanX"));
                    cursor.close();
                    pageScreenId = targetScreenId;
                }
                ContentValues itemValues = new ContentValues();
                itemValues.put("screen", Long.valueOf(targetScreenId));
                itemValues.put("cellX", Integer.valueOf(cellX));
                itemValues.put("cellY", Integer.valueOf(cellY));
                // The container goes into the record only when the in-memory value is nonzero.
                if (itemInfo.container != 0L) {
                    itemValues.put("container", Long.valueOf(itemInfo.container));
                }
                contentResolver.update(contentUri, itemValues, "_id= ?",
                        new String[] { String.valueOf(itemInfo.id) });
                cursor.close();
                cellIndex++;
                itemIndex++;
                // Keeps a newly opened screen as the page for the next item.
                pageScreenId = targetScreenId;
            }
        }
        // The process ends right here with no delay, after the analytics agent is told.
        MobclickAgent.onKillProcess(this.launcher);
        Process.killProcess(Process.myPid());
    }
}
