/*
 * Rearranges the desktop by rewriting rows in the launcher's favorites provider, then kills the
 * process. It works on a copy of the background workspace item list. Items on the first page or in
 * container -101 are dropped, folders are set aside, and the remaining loose items either go into
 * a rarely used folder (tidyUnused true) or are repacked on the desktop (false). Apps whose
 * package appears in getSortFavorite's list are kept on the desktop. Folders are laid out first
 * from page index 1, and the queued apps continue from the same position. A full page appends a
 * new workspace screen row. The rarely used folder's id is kept as text in SettingData, read at
 * the start and set or cleared here.
 */
package com.jallevia.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;

import com.umeng.analytics.MobclickAgent;
import com.jallevia.launcher.data.DrawerSortByFavoriteManager;
import com.jallevia.launcher.data.DrawerSortByFavoriteManager.SortFavorite;
import com.jallevia.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Does all of its work synchronously with blocking ContentResolver queries and updates. The
 * tidyUnused flag given to the constructor picks between filling and dissolving the folder.
 */
final class Launcher$33 implements Runnable {
	final Launcher launcher;

	// true: move rarely used apps into a folder; false: dissolve that folder
	final boolean tidyUnused;
	
	Launcher$33(Launcher launcher, boolean tidyUnused) {
		this.launcher = launcher;
		this.tidyUnused = tidyUnused;
	}

	@Override
	public final void run() {
		Uri uri = LauncherSettings.Favorites.CONTENT_URI;
		ContentResolver resolver = launcher.getContentResolver();

		long firstScreenId = launcher.mWorkspace.getScreenIdForPageIndex(0);
		// columnCount and rowCount bound the single position counter used for every desktop
		// placement below; folderColumnCount does the same for cells inside the folder.
		int columnCount = (int) Launcher.getDeviceProfile().numColumns;
		int rowCount = (int) Launcher.getDeviceProfile().numRows;
		int folderColumnCount = Launcher.getDeviceProfile().folderNumColumns;

		// The clone is shallow, so the removals below leave the shared static list intact while
		// the ItemInfo objects themselves stay shared with it.
		ArrayList<ItemInfo> items = (ArrayList<ItemInfo>) LauncherModel.sBgWorkspaceItems.clone();
		ArrayList<ItemInfo> folders = new ArrayList<ItemInfo>();
		ArrayList<ItemInfo> appsToPlace = new ArrayList<ItemInfo>();
		String folderKey = SettingData.getFolderRarelyKey(launcher);

		boolean moveUnusedFolder = false;

		// keep only the items off the first page and the hotseat; folders among them go to their own list
		int i = items.size() - 1;
		// Iterates backwards so remove() does not shift indices not yet visited. An item matching
		// the first test falls through to the remove with nothing recorded, a folder is recorded
		// and then removed, and anything else stays in items.
		for (; i >= 0; --i) {
			ItemInfo info = items.get(i);

			if ((info.screenId == firstScreenId)
					|| (info.container == -101L)) {
			
			} else if ((info instanceof FolderInfo)){
				folders.add(info);
			}else
				continue;
			
			items.remove(info);
		}
		
		if (tidyUnused) {
			List<SortFavorite> favoritelist = DrawerSortByFavoriteManager
					.getInstance(launcher).getSortFavorite(launcher.mModel.mBgAllAppsList);
			// keep the frequently used apps out of the rarely used folder
			for (int j = items.size() - 1; j >= 0; --j) {
				ItemInfo info = items.get(j);
				Cursor cursor;
				// One lookup per item for its stored intent text. An app counts as frequently used
				// when that text contains any favorite's package name as a substring.
				cursor = resolver.query(uri,
						new String[] { "intent" }, "_id= ?",new String[] {
								String.valueOf(info.id) }, null);

				if (cursor.moveToNext()) {
					String intent = cursor.getString(cursor
							.getColumnIndexOrThrow("intent"));
					for (int k = 0; k < favoritelist.size(); k++) {
						if (!intent.contains(((SortFavorite) favoritelist
								.get(k)).mPackage))
							continue;
						// remove() succeeds only once per item, and the break stops at the first
						// matching favorite, so an app is queued at most once.
						if (items.remove(info))
							appsToPlace.add(info);						
						break;
					}
				}
				cursor.close();
			}
			// take frequently used apps back out of an existing rarely used folder
			if (!"".equals(folderKey)
					&& favoritelist.size() > 0) {
				for (int i1 = 0; i1 < favoritelist.size(); i1++) {
					// The LIKE pattern %package% finds rows inside the folder container whose
					// intent mentions the package. Each becomes a new ItemInfo with a desktop
					// container, so the placement loop moves it onto the desktop.
					Cursor cursor = resolver.query(
							uri,
							new String[] { "_id", "title","cellX", "cellY","spanX", "spanY", "screen","itemType"},
							"container = ? and intent LIKE ? ",
							new String[] {
									folderKey,
									"%"+((SortFavorite) favoritelist.get(i1)).mPackage+"%" },
							null);
					while (cursor.moveToNext()) {
						ItemInfo itemInfo = new ItemInfo();
						itemInfo.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
						itemInfo.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
						itemInfo.cellX = cursor.getInt(cursor. getColumnIndexOrThrow("cellX"));
						itemInfo.cellY = cursor.getInt(cursor.getColumnIndexOrThrow("cellY"));
						itemInfo.spanX = cursor.getInt(cursor.getColumnIndexOrThrow("spanX"));
						itemInfo.spanY = cursor.getInt(cursor.getColumnIndexOrThrow("spanY"));
						itemInfo.screenId = cursor.getLong(cursor.getColumnIndexOrThrow("screen"));
						itemInfo.itemType = cursor.getInt(cursor.getColumnIndexOrThrow("itemType"));
						itemInfo.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
						appsToPlace.add(itemInfo);
					}
					cursor.close();
				}
				// Set whenever the folder exists and favorites are present, even if no rows
				// matched; it triggers the cell renumbering at the end.
				moveUnusedFolder = true;
			}
		}
	
		// dissolve the rarely used folder and put its apps back on the desktop
		if (!tidyUnused && !"".equals(folderKey)) {
			for(int i1 = 0; i1 < LauncherModel.sBgWorkspaceItems.size(); i1++){
				ItemInfo folderInfo = LauncherModel.sBgWorkspaceItems.get(i1);
				// The stored key is the folder id as decimal text, so a key of "412" matches id
				// 412.
				if(folderInfo.id == Integer.parseInt(folderKey)){
					ArrayList<ShortcutInfo> shortcutInfos = ((FolderInfo)folderInfo).contents;
					for(int i2 = 0; i2 < shortcutInfos.size(); i2++){
						ShortcutInfo item = shortcutInfos.get(i2);
						// These shortcuts are the shared objects, so this change is also seen
						// through sBgWorkspaceItems; each is then given a desktop cell with the
						// other queued apps.
						item.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
						appsToPlace.add(item);
					}
					// Drops the folder from the list about to be laid out, since its row is
					// deleted next.
					folders.remove(folderInfo);
					break;
				}
			}
			// Only the folder row is deleted; its former contents keep their rows and get new
			// cells below. Clearing the key makes a later tidy run create a fresh folder.
			resolver.delete(uri, "_id = ?", new String[] { folderKey });
			SettingData.setFolderRarelyKey(launcher, "");
		}

		// Folders are placed in name order before any app, and the app loop continues from the
		// position where they stop.
		Collections.sort(folders,
				LauncherModel.getAppNameComparator());

		// Layout starts on the screen at page index 1, at position 0, the top-left cell.
		long deskScreenId = launcher.mWorkspace.getScreenIdForPageIndex(1);
		int position = 0;

		int i2 = 0, deskCellX = 0, deskCellY = 0;
		for (i2 = 0; i2 < folders.size(); i2++) {
			ItemInfo info = folders.get(i2);
			Cursor cursor;

			while (true) {
				// Position maps to a cell row by row: with 4 columns, position 9 gives cellX 1,
				// cellY 2.
				deskCellX = position % columnCount;
				deskCellY = position / columnCount;
				
				// A page holds columnCount*rowCount cells, or one row fewer when IS_IOS_LAUNCHER;
				// a 4x5 grid gives 20 or 16. At that limit a screen row is inserted with _id one
				// above the current screen and screenRank equal to the current id, and placement
				// restarts at its cell 0,0.
				if (Utilities.IS_IOS_LAUNCHER ? 
						position >= columnCount * rowCount - columnCount :
						position >= columnCount * rowCount) {
					deskCellX = 0;
					deskCellY = 0;
					position = 0;
					
					ContentValues values = new ContentValues();
					long newScreenId = deskScreenId + 1L;
					values.put("_id",Long.valueOf(newScreenId));
					values.put("screenRank",Long.valueOf(deskScreenId));
					resolver.insert(
							LauncherSettings.WorkspaceScreens.CONTENT_URI,
							values);
					deskScreenId = newScreenId;
				}

				cursor = resolver.query(
						uri,
						null,
						"screen= ? and cellX = ? and cellY = ?",
						new String[] {
								String.valueOf(deskScreenId),
								String.valueOf(deskCellX), 
								String.valueOf(deskCellY) }, 
						null);
				
				// if the cell holds an item of type 5, try the next free one
				if (!cursor.moveToNext()
						|| cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != 5) {
					break;
				}
				// Skipping by spanX jumps past a wide item; because position is linear, a jump
				// past the end of a row carries into the next row.
				position = position + cursor.getInt(cursor.getColumnIndexOrThrow("spanX"));
				cursor.close();
			}
			// An empty cell, or one whose occupant is not type 5, takes the folder. Its row gets
			// the found cell, and its container is left as stored.
			ContentValues values = new ContentValues();
			values.put("screen",Long.valueOf(deskScreenId));
			values.put("cellX", Integer.valueOf(deskCellX));
			values.put("cellY", Integer.valueOf(deskCellY));
			resolver.update(uri,
					values, "_id= ?",
					new String[] { String.valueOf(info.id) });
			cursor.close();
			position++;
		}
		// When dissolving, every remaining loose app off the first page is queued too, so all of
		// them are repacked in name order along with the folder's contents.
		if (!tidyUnused && items.size() > 0) {
			int n = 0;
			while (n < items.size()) {
				ItemInfo info = items
						.get(n);
				appsToPlace.add(info);
				n++;
			}
		}

		if (appsToPlace.size() > 0) {	
			// Apps continue from the position where the folders stopped, sorted by name.
			Collections.sort(appsToPlace,
					LauncherModel.getAppNameComparator());
			for (int m = 0; m < appsToPlace.size(); m++) {
				ItemInfo info = appsToPlace.get(m);
				while (true) {
					deskCellX = position % columnCount;
					deskCellY = position / columnCount;
					if (Utilities.IS_IOS_LAUNCHER ? 
							position >= columnCount * rowCount - columnCount :
							position >= columnCount * rowCount) {
						deskCellX = 0;
						deskCellY = 0;
						position = 0;
						ContentValues values = new ContentValues();
						long index = deskScreenId + 1L;
						values.put("_id",Long.valueOf(index));
						values.put("screenRank",Long.valueOf(deskScreenId));
						resolver.insert(
								LauncherSettings.WorkspaceScreens.CONTENT_URI, values);
						deskScreenId = index;
						// After a new screen is opened, the loop restarts to compute the cell for
						// position 0.
						continue;
					}
					Cursor cursor = resolver.query(
							uri,
							null,
							"screen= ? and cellX = ? and cellY = ?",
							new String[] { String.valueOf(deskScreenId),
									String.valueOf(deskCellX), String.valueOf(deskCellY) }, null);
					// By operator precedence this reads as "no row, or a type that is none of 5,
					// 2, -4, -2". Such cells are written over, while cells holding those four
					// types are stepped past by their spanX.
					if (!cursor.moveToNext()||
							cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != 5
							&& cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != 2
							&& cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != -4
							&& cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) != -2
							) {
						ContentValues values = new ContentValues();
						values.put("screen",Long.valueOf(deskScreenId));
						values.put("cellX", Integer.valueOf(deskCellX));
						values.put("cellY", Integer.valueOf(deskCellY));
						// A zero container is not written, so the row keeps the container it
						// already had.
						if(info.container != 0L){
							values.put("container", Long.valueOf(info.container));
						}
						resolver.update(uri,values, "_id= ?",
								new String[] { String.valueOf(info.id) });
						cursor.close();
						position++;
						break;
					}
					position = position + cursor.getInt(cursor.getColumnIndexOrThrow("spanX"));
					cursor.close();
				}
			}
		}

		// On the tidy path, the loose apps that remain after the favorites were pulled out go into
		// the rarely used folder.
		if(tidyUnused && items.size() > 0){
			Collections.sort(items,LauncherModel.getAppNameComparator());	
			LauncherProvider launcherProvider = LauncherAppState.getLauncherProvider();

			// If the last placement filled the page, a new folder goes on a new screen's first
			// cell; otherwise it takes the cell at the current position.
			if (Utilities.IS_IOS_LAUNCHER ?
					position >= columnCount * rowCount - columnCount :
					position >= columnCount * rowCount) {
				ContentValues values = new ContentValues();
				long newScreenId = deskScreenId + 1L;
				values.put("_id",Long.valueOf(newScreenId));
				values.put("screenRank",Long.valueOf(deskScreenId));
				resolver.insert(
						LauncherSettings.WorkspaceScreens.CONTENT_URI,
						values);
				deskScreenId = newScreenId;
				position = 0;
			}
			deskCellX = position % columnCount;
			deskCellY = position / columnCount;
			long folderId = 0;
			
			// create the rarely used folder unless one already exists
			if("".equals(folderKey)){
				// A new id from the provider is saved as the key before the folder row is inserted
				// at the computed desktop cell with a 1x1 span.
				folderId = launcherProvider.generateNewItemId();
				SettingData.setFolderRarelyKey(launcher, String.valueOf(folderId));
				ContentValues cv = new ContentValues();
				cv.put("_id", folderId);
				cv.put("cellX", deskCellX);
				cv.put("cellY", deskCellY);
				cv.put("spanX", 1);
				cv.put("spanY", 1);
				cv.put("screen", deskScreenId);
				cv.put("itemType", LauncherSettings.Favorites.ITEM_TYPE_FOLDER);
				cv.put("container", LauncherSettings.Favorites.CONTAINER_DESKTOP);
				cv.put("title", launcher.getResources().getString(R.string.tidy_rarely_folder));
				resolver.insert(uri, cv);
			}else{
				// An existing folder keeps its stored desktop cell, and the cell computed above
				// goes unused.
				folderId = Long.parseLong(folderKey);
			}
			
			// move each app into the next free cell of the folder
			for (int i1 = 0,curPosition = 0; i1 < items.size(); ) {
				ItemInfo info = items.get(i1);
				deskCellX = curPosition % folderColumnCount;
				deskCellY = curPosition / folderColumnCount;
				Cursor cursor = resolver.query(uri,
						null,"container= ? and cellX = ? and cellY = ?",new String[] {
								String.valueOf(folderId),String.valueOf(deskCellX),String.valueOf(deskCellY) }, null);
				if (!cursor.moveToNext()) {
					ContentValues values = new ContentValues();
					values.put("container", Long.valueOf(folderId));
					// Rows inside the folder are written with screen 0; the folder id in their
					// container column ties them to the folder.
					values.put("screen",Integer.valueOf(0));
					values.put("cellX",Integer.valueOf(deskCellX));
					values.put("cellY",Integer.valueOf(deskCellY));
					resolver.update(uri,values,
							"_id= ?",new String[] { String.valueOf(info.id) });
					curPosition++;
					i1++;
				} else {
					curPosition++;
				}
				cursor.close();
			}
		}
		
		if( !"".equals(folderKey) && moveUnusedFolder){
			// renumber the cells of the items left in the rarely used folder
			Cursor cursor = resolver.query(uri, null, "container = ?",
					new String[] { folderKey }, null);
			int cellIndex = 0, cellposX = 0,cellposY = 0;
			while (cursor.moveToNext()){
				int itemId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
				cellposX = cellIndex % folderColumnCount;
				cellposY = cellIndex / folderColumnCount;
				ContentValues cv = new ContentValues();
				cv.put("cellX", cellposX);
				cv.put("cellY", cellposY);
				resolver.update(uri, cv, "_id= ?",
						new String[] { String.valueOf(itemId) });
				cellIndex++;
			}
			cursor.close();
		}
		
		// Lets the analytics SDK record the end of the session, then ends the process. The
		// in-memory lists edited above are lost with it, and only the provider rows written here
		// remain.
		MobclickAgent.onKillProcess(launcher);
		Process.killProcess(Process.myPid());
	}
}
