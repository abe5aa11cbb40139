/*
 * Keeps the launcher's in-memory picture of the installed apps and the placed items in step with
 * the favorites and workspace-screens tables. A LoaderTask on the shared loader thread loads the
 * apps and the widget providers. Once per model, or again after forceReload, it also loads the
 * workspace: it writes a first layout when the table is empty, places apps not yet shown, and
 * posts binds to the main thread. LauncherApps callbacks queue a PackageUpdatedTask on the same
 * thread, which edits memory and the table and posts its results to the Callbacks. The static
 * lists are shared state guarded by the lock of sBgWorkspaceItems, and the App Library map also by
 * its own lock.
 */
package com.jallevia.launcher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherApps;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;
import android.text.TextUtils;

import com.jallevia.launcher.compat.LauncherActivityInfoCompat;
import com.jallevia.launcher.compat.LauncherAppsCompat;
import com.jallevia.launcher.compat.UserHandleCompat;
import com.jallevia.launcher.hideapps.App;
import com.jallevia.launcher.setting.data.SettingData;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Holds the launcher's items in memory and keeps them in step with the favorites table and the
 * installed apps. A worker thread loads the apps (through LauncherApps) and the items (from
 * LauncherProvider) and hands them to the Callbacks (the Launcher) on the main thread.
 */
public class LauncherModel {
    /** Container of the App Library's folders. */
    static final int CONTAINER_APP_LIBRARY = -111;
    /** Container of the drawer's folders. */
    static final int CONTAINER_DRAWER = -200;

    /**
     * Private preferences file that holds one value: the id of the system-apps folder written by
     * createDefaultLayout and read back in loadWorkspace.
     */
    private static final String PREFS = "com.model.x.launcher.prefs";
    private static final String KEY_SYSTEM_FOLDER_ID = "system_folder_id";

    /**
     * One loader thread is shared by every model, so loads and package tasks run strictly in the
     * order they were posted.
     */
    private static final HandlerThread sWorkerThread = new HandlerThread("launcher-loader");
    static {
        // The thread must be running before the handler below asks for its looper, so the static
        // block sits between the two.
        sWorkerThread.start();
    }
    /**
     * Every LoaderTask and PackageUpdatedTask is posted here, so a package change queued during a
     * load runs only after the load returns.
     */
    private static final Handler sWorker = new Handler(sWorkerThread.getLooper());

    /** Every item on the workspace pages and in the dock (apps, shortcuts, folders, widgets). */
    static final ArrayList<ItemInfo> sBgWorkspaceItems = new ArrayList<ItemInfo>();
    /** The folders on the workspace pages and in the dock, by id. */
    static final HashMap<Long, FolderInfo> sBgFolders = new HashMap<Long, FolderInfo>();
    /** The widgets on the workspace pages. */
    static final ArrayList<LauncherAppWidgetInfo> sBgAppWidgets = new ArrayList<LauncherAppWidgetInfo>();
    /** The workspace screen ids, in page order. */
    static final ArrayList<Long> sBgWorkspaceScreens = new ArrayList<Long>();
    /** The App Library's folders (container -111), by id. */
    static final HashMap<Long, FolderInfo> sAppLibraryFolders = new HashMap<Long, FolderInfo>();
    /** The drawer's folders (container -200), by id. */
    static final HashMap<Long, FolderInfo> sAppsFolders = new HashMap<Long, FolderInfo>();
    /** The system widget providers, by package. */
    static final HashMap<String, List<AppWidgetProviderInfo>> sWidgetCache = new HashMap<String, List<AppWidgetProviderInfo>>();

    /** The installed apps. */
    final AllAppsList mBgAllAppsList = new AllAppsList();

    /**
     * Used only for its context and, through getLauncherProvider, to find out whether the table is
     * empty.
     */
    private final LauncherAppState mApp;
    private final IconCache mIconCache;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards mCallbacks writes and mLoaderTask, so startLoader and stopLoader never interleave
     * with each other.
     */
    private final Object mLock = new Object();
    /**
     * Weak, so the model holds no strong reference to the Launcher; every posted bind reads it
     * again through getCallback and skips the work when it is gone.
     */
    private WeakReference<Callbacks> mCallbacks;
    /**
     * The task that is running or queued, so the next startLoader can stop it; the task clears it
     * when it finishes, if no newer task has replaced it.
     */
    private LoaderTask mLoaderTask;
    /**
     * Set on the worker once the app list is filled; a PackageUpdatedTask that runs before then
     * does nothing.
     */
    private volatile boolean mAllAppsLoaded;
    /**
     * Volatile because forceReload clears it on the caller's thread while the worker reads and
     * sets it.
     */
    private volatile boolean mWorkspaceLoaded;

    /** What the Launcher does with the items the model loads and changes. */
    public interface Callbacks {
        boolean setLoadOnResume();

        int getCurrentWorkspaceScreen();

        void startBinding();

        void bindScreens(ArrayList<Long> orderedScreenIds);

        /** Apps, shortcuts and folders of the pages and the dock. */
        void bindItems(ArrayList<ItemInfo> items, int start, int end, boolean forceAnimateIcons);

        void bindFolders(HashMap<Long, FolderInfo> folders);

        void bindAppWidget(LauncherAppWidgetInfo info);

        void finishBindingItems(boolean upgradePath);

        void bindAllApplications(ArrayList<AppInfo> apps);

        /**
         * PackageUpdatedTask passes the new page ids, an empty not-animated list, the placed
         * shortcuts as the animated list, and the added apps.
         */
        void bindAppsAdded(ArrayList<Long> newScreens, ArrayList<ItemInfo> addNotAnimated,
                           ArrayList<ItemInfo> addAnimated, ArrayList<AppInfo> addedApps);

        void bindAppsUpdated(ArrayList<AppInfo> apps);

        void bindComponentsRemoved(ArrayList<String> packageNames, ArrayList<AppInfo> appInfos);
    }

    /** Picks items out of the workspace and the folders on it. */
    public interface ItemInfoFilter {
        /**
         * parent is the folder when info sits in one and null otherwise; componentName is the
         * component a shortcut starts, or the provider for a widget.
         */
        boolean filterItem(ItemInfo parent, ItemInfo info, ComponentName componentName);
    }

    LauncherModel(LauncherAppState app, IconCache iconCache) {
        mApp = app;
        mIconCache = iconCache;
    }

    /** Sets the Launcher that gets the loaded items; null when it goes away. */
    public void initialize(Callbacks callbacks) {
        synchronized (mLock) {
            // A null Launcher clears the field, so getCallback returns null and every pending bind
            // is dropped.
            mCallbacks = callbacks != null ? new WeakReference<Callbacks>(callbacks) : null;
        }
    }

    private Callbacks getCallback() {
        // Read once into a local, so the null test and get act on the same reference even if
        // initialize runs at the same moment.
        WeakReference<Callbacks> ref = mCallbacks;
        return ref != null ? ref.get() : null;
    }

    /**
     * Loads the apps (and, the first time, the workspace) on the worker thread and binds them.
     * Every page is bound at once, so the page arguments leave the Launcher's page as it is.
     */
    public void startLoader(boolean isLaunching, int synchronousBindPage) {
        synchronized (mLock) {
            // With no Launcher the results would have nowhere to go, so no task is made.
            if (getCallback() == null) {
                return;
            }
            // The old task is only flagged; because the worker runs posts in order, the new task
            // starts after the old run returns.
            stopLoader();
            mLoaderTask = new LoaderTask(mApp.getContext());
            sWorker.post(mLoaderTask);
        }
    }

    /** Loads the pages and the dock again from the table, as a start does (the hidden apps changed). */
    public void forceReload() {
        // Clearing the flag makes the next LoaderTask read the table again and run
        // placeMissingApps; if startLoader returns early, the flag stays cleared for the next
        // load.
        mWorkspaceLoaded = false;
        startLoader(false, -1);
    }

    /** Stops a load that is running; what it bound so far stays. */
    public void stopLoader() {
        synchronized (mLock) {
            if (mLoaderTask != null) {
                // Only sets a flag: the task checks it between steps and on each row in
                // loadWorkspace, and the posted binds check it too, so the stop takes effect at
                // the next check.
                mLoaderTask.stopLocked();
            }
        }
    }

    /** Runs the task on the loader's thread (at once when already on it). */
    static void runOnWorkerThread(Runnable r) {
        // Calling a task inline on the worker keeps it from being queued behind the task that is
        // already running there.
        if (sWorkerThread.getThreadId() == Process.myTid()) {
            r.run();
        } else {
            sWorker.post(r);
        }
    }

    // ---- writes to the favorites table ----

    private static ContentResolver resolver(Context context) {
        return context.getContentResolver();
    }

    /** Keeps the in-memory lists in step with an item that was added or moved. */
    private static void placeInMemory(ItemInfo item) {
        // Lock order is sBgWorkspaceItems outside and sAppLibraryFolders inside, the same in
        // forgetInMemory and loadWorkspace.
        synchronized (sBgWorkspaceItems) {
            // Removing first means an item placed again is never listed twice; an item whose
            // container is a folder id ends up in none of these lists, since its folder's contents
            // track it.
            sBgWorkspaceItems.remove(item);
            sBgAppWidgets.remove(item);
            if (item.container == LauncherSettings.Favorites.CONTAINER_DESKTOP
                    || item.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
                sBgWorkspaceItems.add(item);
                // Folders also go into sBgFolders by id, so findFolderById and the binds can reach
                // them; a later put with the same id replaces the old entry.
                if (item instanceof FolderInfo) {
                    sBgFolders.put(item.id, (FolderInfo) item);
                } else if (item instanceof LauncherAppWidgetInfo) {
                    sBgAppWidgets.add((LauncherAppWidgetInfo) item);
                }
            } else if (item.container == CONTAINER_APP_LIBRARY && item instanceof FolderInfo) {
                // The App Library map takes its own lock, because getAppLibraryShortcuts and
                // addToAppLibrary lock only this map.
                synchronized (sAppLibraryFolders) {
                    sAppLibraryFolders.put(item.id, (FolderInfo) item);
                }
            } else if (item.container == CONTAINER_DRAWER && item instanceof FolderInfo) {
                sAppsFolders.put(item.id, (FolderInfo) item);
            }
        }
    }

    private static void forgetInMemory(ItemInfo item) {
        synchronized (sBgWorkspaceItems) {
            // A folder's id could sit in any of the three maps, so all three are cleared; the
            // shortcuts inside it are not touched here.
            sBgWorkspaceItems.remove(item);
            sBgAppWidgets.remove(item);
            if (item instanceof FolderInfo) {
                sBgFolders.remove(item.id);
                synchronized (sAppLibraryFolders) {
                    sAppLibraryFolders.remove(item.id);
                }
                sAppsFolders.remove(item.id);
            }
        }
    }

    /** Stores a new item at the given place; the item gets the id of its new row. */
    static void addItemToDatabase(Context context, ItemInfo item, long container,
                                  long screenId, int cellX, int cellY) {
        // notify defaults to true; the loader and package tasks call the longer form with false
        // for their many inserts.
        addItemToDatabase(context, item, container, screenId, cellX, cellY, true);
    }

    static void addItemToDatabase(Context context, ItemInfo item, long container,
                                  long screenId, int cellX, int cellY, boolean notify) {
        // The place is set on the item before it fills its values, so the row gets the new place.
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        // notify picks between the two favorites URIs; everything else about the insert is the
        // same.
        Uri uri = notify ? LauncherSettings.Favorites.CONTENT_URI
                : LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION;
        Uri result = resolver(context).insert(uri, values);
        // The new row's id is the last segment of the returned URI, so a result ending in 42 sets
        // id 42. A null result leaves the old id, and the item still goes into memory.
        if (result != null) {
            item.id = Long.parseLong(result.getLastPathSegment());
        }
        placeInMemory(item);
    }

    /** Moves a stored item to a new place and writes the place to its row. */
    static void moveItemInDatabase(Context context, ItemInfo item, long container,
                                   long screenId, int cellX, int cellY) {
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        ContentValues values = new ContentValues();
        // Only the four place columns are written; title, intent, spans and icon in the row stay
        // as they were.
        values.put("container", container);
        values.put("screen", screenId);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        resolver(context).update(LauncherSettings.Favorites.getContentUri(item.id), values, null, null);
        placeInMemory(item);
    }

    /** Adds the item when it has no row yet, else moves it. */
    static void addOrMoveItemInDatabase(Context context, ItemInfo item, long container,
                                        long screenId, int cellX, int cellY) {
        // NO_ID marks an item that has never been stored.
        if (item.id == ItemInfo.NO_ID) {
            addItemToDatabase(context, item, container, screenId, cellX, cellY);
        } else {
            moveItemInDatabase(context, item, container, screenId, cellX, cellY);
        }
    }

    /** Writes every column of the item (title, intent, place) to its row. */
    static void updateItemInDatabase(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        // The row is found by item.id, so the item must have been stored before.
        resolver(context).update(LauncherSettings.Favorites.getContentUri(item.id), values, null, null);
        placeInMemory(item);
    }

    /** Removes the item's row. */
    static void deleteItemFromDatabase(Context context, ItemInfo item) {
        resolver(context).delete(LauncherSettings.Favorites.getContentUri(item.id), null, null);
        forgetInMemory(item);
    }

    /** Removes the folder's row and the rows of every app in it. */
    static void deleteFolderContentsFromDatabase(Context context, FolderInfo info) {
        ContentResolver cr = resolver(context);
        // Two deletes are needed: the folder's own row by id, then every row whose container is
        // the folder's id, so folder 12 takes all rows with container 12 with it.
        cr.delete(LauncherSettings.Favorites.getContentUri(info.id), null, null);
        cr.delete(LauncherSettings.Favorites.CONTENT_URI, "container=?", new String[]{String.valueOf(info.id)});
        forgetInMemory(info);
    }

    /** Stores the order of the workspace screens. */
    static void updateWorkspaceScreenOrder(Context context, ArrayList<Long> screens) {
        // The copy lets the caller keep its list, and lets the clear at the end work even if
        // screens were sBgWorkspaceScreens itself.
        final ArrayList<Long> screensCopy = new ArrayList<Long>(screens);
        ContentResolver cr = resolver(context);
        Uri uri = LauncherSettings.WorkspaceScreens.CONTENT_URI;
        // An extra empty screen at the end has a negative id and is not stored.
        for (int i = screensCopy.size() - 1; i >= 0; i--) {
            // Walking from the end lets removal go on without skipping the element after a removed
            // one.
            if (screensCopy.get(i) < 0) {
                screensCopy.remove(i);
            }
        }
        // All rows are deleted and written again, so a screen's rank is its index: the list [3, 0,
        // 7] stores ranks 0, 1, 2.
        cr.delete(uri, null, null);
        ContentValues[] values = new ContentValues[screensCopy.size()];
        for (int i = 0; i < screensCopy.size(); i++) {
            values[i] = new ContentValues();
            values[i].put("_id", screensCopy.get(i));
            values[i].put("screenRank", i);
        }
        cr.bulkInsert(uri, values);
        // Memory takes the list only after the rows are written, under the same lock as the other
        // workspace lists.
        synchronized (sBgWorkspaceItems) {
            sBgWorkspaceScreens.clear();
            sBgWorkspaceScreens.addAll(screensCopy);
        }
    }

    // ---- lookups ----

    /** Orders items by title, as a reader of the device's language sorts words. */
    public static Comparator<ItemInfo> getAppNameComparator() {
        // The Collator follows the default locale at the moment the comparator is made, not when
        // it later compares.
        final Collator collator = Collator.getInstance();
        return new Comparator<ItemInfo>() {
            public final int compare(ItemInfo a, ItemInfo b) {
                // A null title sorts as an empty one, and trimming keeps leading spaces from
                // moving a title to the front.
                String titleA = a.title != null ? a.title.toString().trim() : "";
                String titleB = b.title != null ? b.title.toString().trim() : "";
                int result = collator.compare(titleA, titleB);
                // Two apps with the same title are ordered by component, so the sort is stable
                // between loads; items of other types still tie at 0.
                if (result == 0 && a instanceof AppInfo && b instanceof AppInfo) {
                    result = ((AppInfo) a).componentName.compareTo(((AppInfo) b).componentName);
                }
                return result;
            }
        };
    }

    /** The folder with the id among the workspace and the drawer folders; null if none. */
    static FolderInfo findFolderById(long id) {
        // The workspace folders are searched first, then the drawer's; App Library folders are not
        // searched here.
        synchronized (sBgWorkspaceItems) {
            FolderInfo folder = sBgFolders.get(id);
            return folder != null ? folder : sAppsFolders.get(id);
        }
    }

    /** Every app in the App Library's folders. */
    static ArrayList<ShortcutInfo> getAppLibraryShortcuts(Context context) {
        ArrayList<ShortcutInfo> result = new ArrayList<ShortcutInfo>();
        // Returns a new list holding the shortcut objects themselves; the folders' contents are
        // read under the library lock.
        synchronized (sAppLibraryFolders) {
            for (FolderInfo folder : sAppLibraryFolders.values()) {
                result.addAll(folder.contents);
            }
        }
        return result;
    }

    /** The items (and the apps in folders) the filter picks, with the component each starts. */
    static ArrayList<ItemInfo> filterItemInfos(Iterable<ItemInfo> infos, ItemInfoFilter f) {
        ArrayList<ItemInfo> filtered = new ArrayList<ItemInfo>();
        for (ItemInfo i : infos) {
            // A shortcut whose intent has no component is never offered to the filter.
            if (i instanceof ShortcutInfo) {
                ComponentName cn = componentOf((ShortcutInfo) i);
                if (cn != null && f.filterItem(null, i, cn)) {
                    filtered.add(i);
                }
            } else if (i instanceof FolderInfo) {
                // For a folder, each app inside is offered with the folder as parent, and the app
                // is added, not the folder.
                for (ShortcutInfo s : ((FolderInfo) i).contents) {
                    ComponentName cn = componentOf(s);
                    if (cn != null && f.filterItem(i, s, cn)) {
                        filtered.add(s);
                    }
                }
            } else if (i instanceof LauncherAppWidgetInfo) {
                // A launcher widget has no provider, so only system widgets can match.
                ComponentName cn = ((LauncherAppWidgetInfo) i).providerName;
                if (cn != null && f.filterItem(null, i, cn)) {
                    filtered.add(i);
                }
            }
        }
        return filtered;
    }

    private static ComponentName componentOf(ShortcutInfo info) {
        return info.intent != null ? info.intent.getComponent() : null;
    }

    // ---- app changes ----

    private final LauncherApps.Callback mPackageCallback = new LauncherApps.Callback() {
        @Override
        public void onPackageRemoved(String packageName, UserHandle user) {
            // Each callback becomes a task on the worker thread, so package changes and loads
            // never run at the same time.
            enqueuePackageUpdated(PackageUpdatedTask.OP_REMOVE, packageName, user);
        }

        @Override
        public void onPackageAdded(String packageName, UserHandle user) {
            enqueuePackageUpdated(PackageUpdatedTask.OP_ADD, packageName, user);
        }

        @Override
        public void onPackageChanged(String packageName, UserHandle user) {
            enqueuePackageUpdated(PackageUpdatedTask.OP_UPDATE, packageName, user);
        }

        @Override
        public void onPackagesAvailable(String[] packageNames, UserHandle user, boolean replacing) {
            // Each package that becomes available is treated as an add; the task turns apps it
            // already had into updates.
            for (String packageName : packageNames) {
                enqueuePackageUpdated(PackageUpdatedTask.OP_ADD, packageName, user);
            }
        }

        @Override
        public void onPackagesUnavailable(String[] packageNames, UserHandle user, boolean replacing) {
            // A package that is only being replaced will come back, so it is not removed.
            if (!replacing) {
                for (String packageName : packageNames) {
                    enqueuePackageUpdated(PackageUpdatedTask.OP_REMOVE, packageName, user);
                }
            }
        }
    };

    LauncherApps.Callback getPackageCallback() {
        return mPackageCallback;
    }

    private void enqueuePackageUpdated(int op, String packageName, UserHandle user) {
        // Goes through runOnWorkerThread, so a callback that arrives on the worker runs at once
        // instead of being queued.
        runOnWorkerThread(new PackageUpdatedTask(op, packageName, UserHandleCompat.fromUser(user)));
    }

    /** Adds, updates or removes the apps of one package, in memory, in the table and on screen. */
    private class PackageUpdatedTask implements Runnable {
        /**
         * ADD and UPDATE take the same path; only OP_REMOVE skips reading the package's activities
         * back.
         */
        static final int OP_ADD = 1;
        static final int OP_UPDATE = 2;
        static final int OP_REMOVE = 3;

        final int mOp;
        final String mPackageName;
        final UserHandleCompat mUser;

        PackageUpdatedTask(int op, String packageName, UserHandleCompat user) {
            mOp = op;
            mPackageName = packageName;
            mUser = user;
        }

        public void run() {
            // The change is dropped, not queued; loadAllApps reads every installed activity
            // anyway.
            if (!mAllAppsLoaded) {
                // The next load reads the packages as they are.
                return;
            }
            final Context context = mApp.getContext();
            // Every op first takes all of the package's apps out of the list, then adds back what
            // is installed now. Example: A and B replaced by A and C gives removed [A, B], updated
            // [A], added [C], gone [B].
            final ArrayList<AppInfo> removed = mBgAllAppsList.removePackage(mPackageName);
            for (AppInfo info : removed) {
                // The cached icons go before the AppInfo objects below are built, so the rebuilt
                // apps don't take the old ones.
                mIconCache.remove(info.componentName, info.user);
            }
            final ArrayList<AppInfo> added = new ArrayList<AppInfo>();
            final ArrayList<AppInfo> updated = new ArrayList<AppInfo>();
            // A removal adds nothing back, so every removed app ends up in gone.
            if (mOp != OP_REMOVE) {
                for (LauncherActivityInfoCompat info : LauncherAppsCompat.getInstance(context)
                        .getActivityList(mPackageName, mUser)) {
                    AppInfo app = new AppInfo(info, mUser, mIconCache);
                    mBgAllAppsList.add(app);
                    // A component that was there before is an update and keeps its placed items;
                    // only a new component is placed anew.
                    if (containsComponent(removed, app.componentName)) {
                        updated.add(app);
                    } else {
                        added.add(app);
                    }
                }
            }
            // Removed apps with no updated match are the ones that left the package.
            final ArrayList<AppInfo> gone = new ArrayList<AppInfo>();
            for (AppInfo info : removed) {
                if (!containsComponent(updated, info.componentName)) {
                    gone.add(info);
                }
            }
            final ArrayList<ItemInfo> addedItems = new ArrayList<ItemInfo>();
            final ArrayList<Long> newScreens = new ArrayList<Long>();
            // New apps go into the first free cells of the pages and into the App Library before
            // the Launcher hears of them.
            if (!added.isEmpty()) {
                placeNewApps(context, added, addedItems, newScreens);
                addToAppLibrary(context, added);
            }
            // Called with the package name only; removeItemsOfPackage keeps the items whose
            // component is still in mBgAllAppsList, so a package that lost B but kept A loses only
            // B's icons.
            if (!gone.isEmpty()) {
                removeItemsOfPackage(context, mPackageName);
            }
            // The Launcher is only touched on the main thread; the lists handed over are locals
            // that nothing changes after this post.
            mHandler.post(new Runnable() {
                public void run() {
                    Callbacks callbacks = getCallback();
                    if (callbacks == null) {
                        return;
                    }
                    if (!added.isEmpty()) {
                        callbacks.bindAppsAdded(newScreens, new ArrayList<ItemInfo>(), addedItems, added);
                    }
                    if (!updated.isEmpty()) {
                        callbacks.bindAppsUpdated(updated);
                    }
                    if (!gone.isEmpty()) {
                        ArrayList<String> packages = new ArrayList<String>();
                        packages.add(mPackageName);
                        callbacks.bindComponentsRemoved(packages, gone);
                    }
                }
            });
        }
    }

    /**
     * Linear scan with equals; package lists are short.
     */
    private static boolean containsComponent(ArrayList<AppInfo> apps, ComponentName cn) {
        for (AppInfo app : apps) {
            if (app.componentName.equals(cn)) {
                return true;
            }
        }
        return false;
    }

    /** Deletes every row (and in-memory item) that starts an activity of the package that is no longer installed. */
    private void removeItemsOfPackage(Context context, String packageName) {
        ArrayList<ItemInfo> toDelete = new ArrayList<ItemInfo>();
        synchronized (sBgWorkspaceItems) {
            // Folders from all three maps are searched, so an app leaves the pages, the dock, the
            // drawer and the App Library alike.
            ArrayList<FolderInfo> folders = new ArrayList<FolderInfo>(sBgFolders.values());
            folders.addAll(sAppLibraryFolders.values());
            folders.addAll(sAppsFolders.values());
            // Matches are only collected here; the deletes run after the lock, because
            // deleteItemFromDatabase edits these same lists.
            for (ItemInfo item : sBgWorkspaceItems) {
                if (item instanceof ShortcutInfo
                        && packageName.equals(ItemInfo.getPackageName(((ShortcutInfo) item).intent))
                        && !stillInstalled(componentOf((ShortcutInfo) item), packageName)) {
                    toDelete.add(item);
                }
            }
            for (FolderInfo folder : folders) {
                // Iterates a copy because the folder's contents shrink inside the loop.
                for (ShortcutInfo item : new ArrayList<ShortcutInfo>(folder.contents)) {
                    if (packageName.equals(ItemInfo.getPackageName(item.intent))
                            && !stillInstalled(componentOf(item), packageName)) {
                        // The folder's list is edited here; deleteItemFromDatabase below drops
                        // only the row, since a shortcut inside a folder is in none of the lists
                        // forgetInMemory clears.
                        folder.contents.remove(item);
                        toDelete.add(item);
                    }
                }
            }
        }
        for (ItemInfo item : toDelete) {
            deleteItemFromDatabase(context, item);
        }
    }

    private boolean stillInstalled(ComponentName cn, String packageName) {
        // With a component the match is exact; a shortcut without one counts as installed while
        // any app of its package remains.
        for (AppInfo app : mBgAllAppsList.data) {
            if (cn != null ? app.componentName.equals(cn)
                    : app.componentName.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Places newly installed apps in the first free cells of the pages (after the last used
     * page when all pages are full) and stores them.
     */
    private void placeNewApps(Context context, ArrayList<AppInfo> apps,
                              ArrayList<ItemInfo> addedItems, ArrayList<Long> newScreens) {
        // Cells are keyed as screenId * 10000 + row * columns + column. With 4 columns, an item on
        // screen 2 at cellX 1, cellY 3 with spanX 2 takes keys 20013 and 20014.
        int columns = SettingData.getDesktopGridColumn(context);
        int cellsPerPage = cellsPerPage(context);
        ArrayList<Long> screens;
        // Only desktop items mark cells; dock items have their own container and don't block page
        // cells.
        HashSet<Long> taken = new HashSet<Long>();
        synchronized (sBgWorkspaceItems) {
            screens = new ArrayList<Long>(sBgWorkspaceScreens);
            for (ItemInfo item : sBgWorkspaceItems) {
                if (item.container == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
                    for (int x = 0; x < item.spanX; x++) {
                        for (int y = 0; y < item.spanY; y++) {
                            taken.add(item.screenId * 10000 + (item.cellY + y) * columns + item.cellX + x);
                        }
                    }
                }
            }
        }
        // The screen index and position carry over from one app to the next, so each search starts
        // where the last app landed.
        int screenIndex = 0;
        int position = 0;
        ArrayList<App> hiddenApps = SettingData.getHideApps(context);
        for (AppInfo app : apps) {
            if (isHidden(hiddenApps, app)) {
                continue;
            }
            while (true) {
                if (screenIndex >= screens.size()) {
                    // Past the last page a new page is made with the largest id plus one, or 0
                    // when there are none: screens [0, 1, 5] give 6.
                    long newId = screens.isEmpty() ? 0 : Collections.max(screens) + 1;
                    screens.add(newId);
                    newScreens.add(newId);
                    position = 0;
                }
                // A full page moves the search to the first cell of the next one.
                if (position >= cellsPerPage) {
                    screenIndex++;
                    position = 0;
                    continue;
                }
                long screenId = screens.get(screenIndex);
                // The first key not yet taken is the free cell; later apps go on past it, because
                // it is marked taken below.
                if (!taken.contains(screenId * 10000 + position)) {
                    break;
                }
                position++;
            }
            long screenId = screens.get(screenIndex);
            ShortcutInfo shortcut = app.makeShortcut();
            // Position becomes a cell in reading order: position 9 with 4 columns is cellX 1,
            // cellY 2.
            addItemToDatabase(context, shortcut, LauncherSettings.Favorites.CONTAINER_DESKTOP,
                    screenId, position % columns, position / columns, false);
            // Marked so the next app in this call doesn't land on the same cell.
            taken.add(screenId * 10000 + position);
            addedItems.add(shortcut);
        }
        if (!newScreens.isEmpty()) {
            // The stored screen order is rewritten only when pages were added; it is rewritten
            // whole.
            updateWorkspaceScreenOrder(context, screens);
        }
    }

    /** The cells of a page that apps fill: with the iOS style the last row stays free. */
    private static int cellsPerPage(Context context) {
        int columns = SettingData.getDesktopGridColumn(context);
        int rows = SettingData.getDesktopGridRow(context);
        // With the flag set and more than one row, the last row stays free: 4 columns by 6 rows
        // give 20 cells, and 4 by 1 give all 4.
        return Utilities.IS_IOS_LAUNCHER && rows > 1 ? columns * (rows - 1) : columns * rows;
    }

    private static boolean isHidden(ArrayList<App> hiddenApps, ItemInfo info) {
        for (App hidden : hiddenApps) {
            // Each hidden entry decides with its own equal method whether it means this item.
            if (hidden.equal(info)) {
                return true;
            }
        }
        return false;
    }

    // ---- the App Library ----

    /** The App Library's folder for an app category (ApplicationInfo.CATEGORY_*). */
    private static int libraryTitle(int category) {
        switch (category) {
            case ApplicationInfo.CATEGORY_GAME:
                return R.string.library_folder_games;
            case ApplicationInfo.CATEGORY_AUDIO:
            case ApplicationInfo.CATEGORY_VIDEO:
                return R.string.library_folder_entertainment;
            case ApplicationInfo.CATEGORY_IMAGE:
                return R.string.library_folder_photo;
            case ApplicationInfo.CATEGORY_SOCIAL:
                return R.string.library_folder_social;
            case ApplicationInfo.CATEGORY_NEWS:
                return R.string.library_folder_news;
            case ApplicationInfo.CATEGORY_MAPS:
                return R.string.library_folder_travel;
            case ApplicationInfo.CATEGORY_PRODUCTIVITY:
            case ApplicationInfo.CATEGORY_ACCESSIBILITY:
                return R.string.library_folder_productivity;
            default:
                return R.string.library_folder_other;
        }
    }

    /**
     * Sorts apps into the App Library's category folders (made when missing), by the category
     * each app declares; apps without one go to "Other".
     */
    private void addToAppLibrary(Context context, ArrayList<AppInfo> apps) {
        HashMap<String, FolderInfo> byTitle = new HashMap<String, FolderInfo>();
        synchronized (sAppLibraryFolders) {
            for (FolderInfo folder : sAppLibraryFolders.values()) {
                byTitle.put(String.valueOf(folder.title), folder);
            }
        }
        for (AppInfo app : apps) {
            // Any failure in the lookup, such as a package that is no longer installed, leaves the
            // category undefined, so the app goes to Other.
            int category = ApplicationInfo.CATEGORY_UNDEFINED;
            try {
                category = context.getPackageManager()
                        .getApplicationInfo(app.componentName.getPackageName(), 0).category;
            } catch (Exception e) {
                // Unknown package: "Other".
            }
            int titleRes = libraryTitle(category);
            String title = context.getString(titleRes);
            // Folders are matched by their title text in the current language, so every app of one
            // category shares a folder.
            FolderInfo folder = byTitle.get(title);
            if (folder == null) {
                folder = new FolderInfo();
                folder.title = title;
                // A new folder's cellX is the count of known folders, so folders take cells 0, 1,
                // 2 of row 0 in the order they are made.
                addItemToDatabase(context, folder, CONTAINER_APP_LIBRARY, 0, byTitle.size(), 0, false);
                byTitle.put(title, folder);
                // The Other folder's id is kept in the settings, so it can be found later without
                // matching its title.
                if (titleRes == R.string.library_folder_other) {
                    SettingData.setAppLibraryOtherFolderId(context, folder.id);
                }
            }
            ShortcutInfo shortcut = app.makeShortcut();
            // Apps fill a folder three to a row in arrival order: rank 4 becomes cellX 1, cellY 1.
            int rank = folder.contents.size();
            addItemToDatabase(context, shortcut, folder.id, 0, rank % 3, rank / 3, false);
            synchronized (sAppLibraryFolders) {
                // The shortcut's container is the folder id, so placeInMemory put it in no list;
                // it reaches memory only through the folder's contents, here under the library
                // lock.
                folder.contents.add(shortcut);
            }
        }
    }

    // ---- loading ----

    /**
     * Loads the apps and the items and binds them. A first start (an empty table) lays out the
     * apps first: the dock, then the pages in reading order, the system apps in one folder, and
     * every app in the App Library.
     */
    private class LoaderTask implements Runnable {
        private final Context mContext;
        /**
         * Volatile because stopLocked writes it from the caller's thread while the worker and the
         * main thread read it.
         */
        private volatile boolean mStopped;

        LoaderTask(Context context) {
            mContext = context;
        }

        void stopLocked() {
            mStopped = true;
        }

        public void run() {
            // The priority holds for the worker thread from then on, so later package tasks run at
            // background priority too.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            loadAllApps();
            // A stop during the app scan skips everything else, so nothing is bound.
            if (mStopped) {
                return;
            }
            loadWidgetProviders();
            // The workspace is read once per model; later loads bind what is in memory, with only
            // the apps and widgets read again.
            if (!mWorkspaceLoaded) {
                LauncherProvider provider = LauncherAppState.getLauncherProvider();
                // An empty favorites table gets a first layout written, and loadWorkspace then
                // reads it back like any other.
                if (provider != null && provider.isFavoritesEmpty()) {
                    createDefaultLayout();
                }
                loadWorkspace();
                if (mStopped) {
                    return;
                }
                // Runs after the workspace is in memory, since it compares every app against the
                // loaded lists.
                placeMissingApps();
                mWorkspaceLoaded = true;
            }
            if (mStopped) {
                return;
            }
            bindWorkspace();
            bindAllApps();
            // The field is cleared only when no newer startLoader has replaced this task in the
            // meantime.
            synchronized (mLock) {
                if (mLoaderTask == this) {
                    mLoaderTask = null;
                }
            }
        }

        private void loadAllApps() {
            // Only the current user's activities are listed.
            final UserHandleCompat user = UserHandleCompat.myUserHandle();
            List<LauncherActivityInfoCompat> apps = LauncherAppsCompat.getInstance(mContext)
                    .getActivityList(null, user);
            synchronized (mBgAllAppsList) {
                mBgAllAppsList.clear();
                for (LauncherActivityInfoCompat info : apps) {
                    // The launcher itself is no app of its own list.
                    if (mContext.getPackageName().equals(info.getComponentName().getPackageName())) {
                        continue;
                    }
                    mBgAllAppsList.add(new AppInfo(info, user, mIconCache));
                }
                // Sorted once, inside the lock; createDefaultLayout and bindAllApps take the apps
                // in this title order.
                Collections.sort(mBgAllAppsList.data, getAppNameComparator());
            }
            // Set after the list is filled; from here on PackageUpdatedTask changes the list
            // instead of dropping the event.
            mAllAppsLoaded = true;
        }

        private void loadWidgetProviders() {
            AppWidgetManager manager = AppWidgetManager.getInstance(mContext);
            if (manager == null) {
                return;
            }
            // The cache is built in a local map and swapped in under the lock, so a reader never
            // sees it half built.
            HashMap<String, List<AppWidgetProviderInfo>> cache = new HashMap<String, List<AppWidgetProviderInfo>>();
            for (AppWidgetProviderInfo info : manager.getInstalledProviders()) {
                String pkg = info.provider.getPackageName();
                List<AppWidgetProviderInfo> list = cache.get(pkg);
                if (list == null) {
                    list = new ArrayList<AppWidgetProviderInfo>();
                    cache.put(pkg, list);
                }
                // Each provider is converted with spans for the grid as it stands now.
                list.add(LauncherAppWidgetProviderInfo.fromProviderInfo(mContext, info));
            }
            synchronized (sWidgetCache) {
                sWidgetCache.clear();
                sWidgetCache.putAll(cache);
            }
        }

        private void createDefaultLayout() {
            ArrayList<AppInfo> apps;
            synchronized (mBgAllAppsList) {
                apps = new ArrayList<AppInfo>(mBgAllAppsList.data);
            }
            ArrayList<App> hiddenApps = SettingData.getHideApps(mContext);
            // Walking backward lets hidden apps be removed without skipping the next one.
            for (int i = apps.size() - 1; i >= 0; i--) {
                if (isHidden(hiddenApps, apps.get(i))) {
                    apps.remove(i);
                }
            }
            int dockCount = SettingData.getDockIconNum(mContext);
            int columns = SettingData.getDesktopGridColumn(mContext);
            int cellsPerPage = cellsPerPage(mContext);
            ArrayList<AppInfo> systemApps = new ArrayList<AppInfo>();
            ArrayList<AppInfo> userApps = new ArrayList<AppInfo>();
            for (AppInfo app : apps) {
                if (isSystemApp(app)) {
                    systemApps.add(app);
                } else {
                    userApps.add(app);
                }
            }
            // The dock takes the first system apps (the phone's own dialer, messages, browser and
            // camera come first when they are system apps), then user apps.
            ArrayList<AppInfo> ordered = new ArrayList<AppInfo>(systemApps);
            ordered.addAll(userApps);
            // Example: 4 dock slots, 10 system apps and 20 user apps put the first 4 system apps
            // in the dock and leave 6 system apps.
            int dock = Math.min(dockCount, ordered.size());
            ArrayList<ItemInfo> placed = new ArrayList<ItemInfo>();
            for (int i = 0; i < dock; i++) {
                AppInfo app = ordered.get(i);
                ShortcutInfo shortcut = app.makeShortcut();
                // For a dock item, screenId and cellX both carry the slot index.
                addItemToDatabase(mContext, shortcut, LauncherSettings.Favorites.CONTAINER_HOTSEAT, i, i, 0, false);
                placed.add(shortcut);
                // The app is in only one of the two lists; removing it from both saves looking up
                // which.
                systemApps.remove(app);
                userApps.remove(app);
            }
            // Pages: the user's apps, then one folder with the remaining system apps.
            int position = 0;
            long screen = 0;
            ArrayList<Long> screens = new ArrayList<Long>();
            screens.add(screen);
            // Example: 20 cells per page and 45 user apps fill screen 0 with 20, screen 1 with 20
            // and screen 2 with 5, leaving position at 5.
            for (AppInfo app : userApps) {
                if (position >= cellsPerPage) {
                    screens.add(++screen);
                    position = 0;
                }
                addItemToDatabase(mContext, app.makeShortcut(), LauncherSettings.Favorites.CONTAINER_DESKTOP,
                        screen, position % columns, position / columns, false);
                position++;
            }
            // Two or more leftover system apps go into a folder in the next free cell; a single
            // one is placed as a plain icon; none add nothing.
            if (systemApps.size() > 1) {
                if (position >= cellsPerPage) {
                    screens.add(++screen);
                    position = 0;
                }
                FolderInfo folder = new FolderInfo();
                folder.title = mContext.getString(R.string.system_apps_folder);
                addItemToDatabase(mContext, folder, LauncherSettings.Favorites.CONTAINER_DESKTOP,
                        screen, position % columns, position / columns, false);
                // The folder's apps are laid out row by row at the widest folder grid from the
                // settings.
                int folderColumns = SettingData.getMaxFolderGridColumn(mContext);
                for (int i = 0; i < systemApps.size(); i++) {
                    addItemToDatabase(mContext, systemApps.get(i).makeShortcut(), folder.id, 0,
                            i % folderColumns, i / folderColumns, false);
                }
                // The folder's id is saved so loadWorkspace can find the folder again after the
                // rows are read back.
                mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                        .putLong(KEY_SYSTEM_FOLDER_ID, folder.id).apply();
            } else if (systemApps.size() == 1) {
                addItemToDatabase(mContext, systemApps.get(0).makeShortcut(),
                        LauncherSettings.Favorites.CONTAINER_DESKTOP,
                        screen, position % columns, position / columns, false);
            }
            // Stores screens 0 up to the last page used, ranked in that order.
            updateWorkspaceScreenOrder(mContext, screens);
            // All visible apps go into the App Library, including those just put in the dock and
            // on the pages.
            addToAppLibrary(mContext, apps);
            // The rows are read back by loadWorkspace.
            synchronized (sBgWorkspaceItems) {
                // The inserts above put items into memory through placeInMemory; the lists are
                // emptied so loadWorkspace rebuilds them from the rows alone.
                sBgWorkspaceItems.clear();
                sBgFolders.clear();
                sBgAppWidgets.clear();
                synchronized (sAppLibraryFolders) {
                    sAppLibraryFolders.clear();
                }
                sAppsFolders.clear();
            }
        }

        private boolean isSystemApp(AppInfo app) {
            try {
                ApplicationInfo info = mContext.getPackageManager()
                        .getApplicationInfo(app.componentName.getPackageName(), 0);
                // Apps flagged as system apps go into the system folder; a failed lookup counts as
                // a user app.
                return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            } catch (Exception e) {
                return false;
            }
        }

        private void loadWorkspace() {
            final ContentResolver cr = mContext.getContentResolver();
            final HashMap<Long, ItemInfo> itemsIdMap = new HashMap<Long, ItemInfo>();
            final HashMap<Long, FolderInfo> folders = new HashMap<Long, FolderInfo>();
            final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
            final ArrayList<Long> deleteIds = new ArrayList<Long>();
            // Flattened component strings give a quick test of whether an application row still
            // has an installed activity.
            final HashSet<String> installed = new HashSet<String>();
            synchronized (mBgAllAppsList) {
                for (AppInfo app : mBgAllAppsList.data) {
                    installed.add(app.componentName.flattenToString());
                }
            }
            final String coverKey = SettingData.getFolderMakeCoverKey(mContext);
            final ArrayList<App> hiddenApps = SettingData.getHideApps(mContext);

            // Folder contents are attached only after every row is read, so row order doesn't
            // matter for that.
            Cursor c = cr.query(LauncherSettings.Favorites.CONTENT_URI, null, null, null, "container, _id");
            if (c == null) {
                return;
            }
            try {
                final int idIndex = c.getColumnIndexOrThrow("_id");
                final int intentIndex = c.getColumnIndexOrThrow("intent");
                final int titleIndex = c.getColumnIndexOrThrow("title");
                final int containerIndex = c.getColumnIndexOrThrow("container");
                final int itemTypeIndex = c.getColumnIndexOrThrow("itemType");
                final int appWidgetIdIndex = c.getColumnIndexOrThrow("appWidgetId");
                final int appWidgetProviderIndex = c.getColumnIndexOrThrow("appWidgetProvider");
                final int screenIndex = c.getColumnIndexOrThrow("screen");
                final int cellXIndex = c.getColumnIndexOrThrow("cellX");
                final int cellYIndex = c.getColumnIndexOrThrow("cellY");
                final int spanXIndex = c.getColumnIndexOrThrow("spanX");
                final int spanYIndex = c.getColumnIndexOrThrow("spanY");
                final int iconIndex = c.getColumnIndexOrThrow("icon");
                // The stop flag is checked before each row is read.
                while (!mStopped && c.moveToNext()) {
                    ItemInfo item;
                    int itemType = c.getInt(itemTypeIndex);
                    switch (itemType) {
                        case LauncherSettings.Favorites.ITEM_TYPE_APPLICATION:
                        case LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT: {
                            Intent intent;
                            try {
                                // A null or unparsable intent queues the row for deletion.
                                intent = Intent.parseUri(c.getString(intentIndex), 0);
                            } catch (URISyntaxException | NullPointerException e) {
                                deleteIds.add(c.getLong(idIndex));
                                continue;
                            }
                            // A shortcut row keeps its row even when its target is gone; only
                            // application rows are tested against the installed list.
                            ComponentName cn = intent.getComponent();
                            // An app that is gone takes its icon with it.
                            if (itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION
                                    && (cn == null || !installed.contains(cn.flattenToString()))) {
                                deleteIds.add(c.getLong(idIndex));
                                continue;
                            }
                            // A hidden app is left out of items and out of deleteIds, so it is
                            // neither bound nor deleted.
                            ShortcutInfo info = new ShortcutInfo();
                            info.itemType = itemType;
                            info.intent = intent;
                            info.componentName = cn;
                            // A hidden app keeps its row and place, off the pages until it is shown again.
                            if (isHidden(hiddenApps, info)) {
                                continue;
                            }
                            info.title = c.getString(titleIndex);
                            // A stored icon blob makes the icon custom; a blob that does not
                            // decode is ignored, and the app's icon is used.
                            byte[] icon = c.getBlob(iconIndex);
                            if (icon != null) {
                                Bitmap bitmap = BitmapFactory.decodeByteArray(icon, 0, icon.length);
                                if (bitmap != null) {
                                    info.customIcon = true;
                                    info.setIcon(bitmap);
                                }
                            }
                            // Application rows take the install time from the app list, and also
                            // its title and icon when the row has none of its own.
                            if (cn != null && itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION) {
                                AppInfo app = findApp(cn);
                                if (app != null) {
                                    info.firstInstallTime = app.firstInstallTime;
                                    if (TextUtils.isEmpty(info.title)) {
                                        info.title = app.title;
                                    }
                                    if (!info.customIcon) {
                                        info.setIcon(app.iconBitmap);
                                    }
                                }
                            }
                            item = info;
                            break;
                        }
                        case LauncherSettings.Favorites.ITEM_TYPE_FOLDER:
                        // Rows of type -4 load as folders too, keeping their own item type.
                        case -4: {
                            // Folders are keyed by row id so the attaching pass below can find a
                            // parent by container.
                            FolderInfo folder = folders.get(c.getLong(idIndex));
                            if (folder == null) {
                                folder = new FolderInfo();
                                folders.put(c.getLong(idIndex), folder);
                            }
                            folder.itemType = itemType;
                            folder.title = c.getString(titleIndex);
                            // isMakefolder is true when the cover key from the settings does not
                            // name this folder's id.
                            folder.isMakefolder = !FolderInfo.hasMakeCoverKey(coverKey, c.getLong(idIndex));
                            byte[] icon = c.getBlob(iconIndex);
                            if (icon != null) {
                                folder.bitmapIcon = BitmapFactory.decodeByteArray(icon, 0, icon.length);
                                folder.customIcon = folder.bitmapIcon != null;
                            }
                            item = folder;
                            break;
                        }
                        case LauncherSettings.Favorites.ITEM_TYPE_APPWIDGET:
                        case 5: {
                            String provider = c.getString(appWidgetProviderIndex);
                            // A row with a provider is a system widget; without one it is a
                            // launcher widget known only by its appWidgetId.
                            LauncherAppWidgetInfo widget = provider != null
                                    ? new LauncherAppWidgetInfo(c.getInt(appWidgetIdIndex),
                                    ComponentName.unflattenFromString(provider))
                                    : new LauncherAppWidgetInfo(c.getInt(appWidgetIdIndex), itemType);
                            // The row's type is set again, since the provider constructor always
                            // sets ITEM_TYPE_APPWIDGET.
                            widget.itemType = itemType;
                            item = widget;
                            break;
                        }
                        default:
                            continue;
                    }
                    item.id = c.getLong(idIndex);
                    item.container = c.getLong(containerIndex);
                    item.screenId = c.getLong(screenIndex);
                    item.cellX = c.getInt(cellXIndex);
                    item.cellY = c.getInt(cellYIndex);
                    item.spanX = c.getInt(spanXIndex);
                    item.spanY = c.getInt(spanYIndex);
                    // Each item is kept by id for the parent lookup and in row order for the
                    // placing pass.
                    itemsIdMap.put(item.id, item);
                    items.add(item);
                }
            } finally {
                c.close();
            }

            // Put the apps into their folders, in reading order.
            synchronized (sBgWorkspaceItems) {
                sBgWorkspaceItems.clear();
                sBgFolders.clear();
                sBgAppWidgets.clear();
                synchronized (sAppLibraryFolders) {
                    sAppLibraryFolders.clear();
                }
                sAppsFolders.clear();
                for (ItemInfo item : items) {
                    // A non-negative container is a parent's row id.
                    if (item.container >= 0) {
                        ItemInfo parent = itemsIdMap.get(item.container);
                        if (parent instanceof FolderInfo && item instanceof ShortcutInfo) {
                            ((FolderInfo) parent).contents.add((ShortcutInfo) item);
                        } else {
                            // Only a shortcut whose parent is a loaded folder is kept; a missing
                            // parent, a folder in a folder or a widget in a folder has its row
                            // deleted.
                            deleteIds.add(item.id);
                        }
                    } else {
                        // Negative containers go through placeInMemory; one that is not the
                        // desktop, dock, App Library or drawer leaves its item in no list.
                        placeInMemory(item);
                    }
                }
                // Reading order goes row first, then column: cell (2, 0) comes before (0, 1).
                Comparator<ItemInfo> readingOrder = new Comparator<ItemInfo>() {
                    public int compare(ItemInfo a, ItemInfo b) {
                        return a.cellY != b.cellY ? a.cellY - b.cellY : a.cellX - b.cellX;
                    }
                };
                for (FolderInfo folder : folders.values()) {
                    Collections.sort(folder.contents, readingOrder);
                }
                // The saved system folder id is published only while that folder is on the pages
                // or in the dock; otherwise -1.
                long systemFolderId = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                        .getLong(KEY_SYSTEM_FOLDER_ID, -1);
                LauncherProvider.S_SYSTEM_FOLDER_ID = sBgFolders.containsKey(systemFolderId) ? systemFolderId : -1;
            }
            // Rows are deleted after the lock is released, one call per row.
            for (long id : deleteIds) {
                cr.delete(LauncherSettings.Favorites.getContentUri(id), null, null);
            }

            // The screens: those of the table in rank order, then any screen an item names
            // that the table lacks.
            ArrayList<Long> screens = new ArrayList<Long>();
            // Stored screens are read in rank order.
            Cursor sc = cr.query(LauncherSettings.WorkspaceScreens.CONTENT_URI, null, null, null, "screenRank");
            if (sc != null) {
                try {
                    int idIndex = sc.getColumnIndexOrThrow("_id");
                    while (sc.moveToNext()) {
                        screens.add(sc.getLong(idIndex));
                    }
                } finally {
                    sc.close();
                }
            }
            boolean screensChanged = false;
            synchronized (sBgWorkspaceItems) {
                // Screens that an item names but the table lacks are appended in the order they
                // are met.
                for (ItemInfo item : sBgWorkspaceItems) {
                    if (item.container == LauncherSettings.Favorites.CONTAINER_DESKTOP
                            && !screens.contains(item.screenId)) {
                        screens.add(item.screenId);
                        screensChanged = true;
                    }
                }
            }
            // Only a changed list is written back; otherwise memory just takes the stored order.
            if (screensChanged) {
                updateWorkspaceScreenOrder(mContext, screens);
            } else {
                synchronized (sBgWorkspaceItems) {
                    sBgWorkspaceScreens.clear();
                    sBgWorkspaceScreens.addAll(screens);
                }
            }
        }

        /**
         * Puts the apps installed while the launcher was not running on the pages and into the
         * App Library; an app the user took off the home screen stays off it.
         */
        private void placeMissingApps() {
            HashSet<ComponentName> onWorkspace = new HashSet<ComponentName>();
            HashSet<ComponentName> inLibrary = new HashSet<ComponentName>();
            synchronized (sBgWorkspaceItems) {
                // Components already on the pages or in the dock are collected, both direct and
                // inside workspace folders; drawer folders are not counted.
                for (ItemInfo item : sBgWorkspaceItems) {
                    if (item instanceof ShortcutInfo && componentOf((ShortcutInfo) item) != null) {
                        onWorkspace.add(componentOf((ShortcutInfo) item));
                    }
                }
                for (FolderInfo folder : sBgFolders.values()) {
                    for (ShortcutInfo item : folder.contents) {
                        if (componentOf(item) != null) {
                            onWorkspace.add(componentOf(item));
                        }
                    }
                }
                for (FolderInfo folder : sAppLibraryFolders.values()) {
                    for (ShortcutInfo item : folder.contents) {
                        if (componentOf(item) != null) {
                            inLibrary.add(componentOf(item));
                        }
                    }
                }
            }
            // The setting holds removed components; an app counts as removed when its short
            // component string followed by ";" occurs in it.
            String removed = SettingData.getOS14RemoveAppsComponentName(mContext);
            ArrayList<App> hiddenApps = SettingData.getHideApps(mContext);
            ArrayList<AppInfo> toWorkspace = new ArrayList<AppInfo>();
            ArrayList<AppInfo> toLibrary = new ArrayList<AppInfo>();
            synchronized (mBgAllAppsList) {
                for (AppInfo app : mBgAllAppsList.data) {
                    // Hidden apps go neither to the pages nor to the App Library.
                    if (isHidden(hiddenApps, app)) {
                        continue;
                    }
                    // An app is checked separately for the pages and for the App Library, so it
                    // can go to one, both or neither.
                    if (!onWorkspace.contains(app.componentName)
                            && !removed.contains(app.componentName.toShortString() + ";")) {
                        toWorkspace.add(app);
                    }
                    if (!inLibrary.contains(app.componentName)) {
                        toLibrary.add(app);
                    }
                }
            }
            if (!toWorkspace.isEmpty()) {
                // The output lists are thrown away: bindWorkspace binds the new items later from
                // memory.
                placeNewApps(mContext, toWorkspace, new ArrayList<ItemInfo>(), new ArrayList<Long>());
            }
            if (!toLibrary.isEmpty()) {
                addToAppLibrary(mContext, toLibrary);
            }
        }

        private AppInfo findApp(ComponentName cn) {
            synchronized (mBgAllAppsList) {
                for (AppInfo app : mBgAllAppsList.data) {
                    if (app.componentName.equals(cn)) {
                        return app;
                    }
                }
            }
            return null;
        }

        private void bindWorkspace() {
            final ArrayList<Long> screens;
            final ArrayList<ItemInfo> items;
            final HashMap<Long, FolderInfo> folders;
            final ArrayList<LauncherAppWidgetInfo> widgets;
            synchronized (sBgWorkspaceItems) {
                // Everything is copied under the lock, so the posted runnable never iterates lists
                // the worker may change; widgets are kept apart from the other items.
                screens = new ArrayList<Long>(sBgWorkspaceScreens);
                items = new ArrayList<ItemInfo>();
                widgets = new ArrayList<LauncherAppWidgetInfo>(sBgAppWidgets);
                for (ItemInfo item : sBgWorkspaceItems) {
                    if (!(item instanceof LauncherAppWidgetInfo)) {
                        items.add(item);
                    }
                }
                folders = new HashMap<Long, FolderInfo>(sBgFolders);
            }
            mHandler.post(new Runnable() {
                public void run() {
                    Callbacks callbacks = getCallback();
                    // A Launcher that went away or a stopped task skips the whole bind.
                    if (callbacks == null || mStopped) {
                        return;
                    }
                    // Screens and folders are handed over before the items that name them, and
                    // finishBindingItems comes last.
                    callbacks.startBinding();
                    callbacks.bindScreens(screens);
                    callbacks.bindFolders(folders);
                    callbacks.bindItems(items, 0, items.size(), false);
                    for (LauncherAppWidgetInfo widget : widgets) {
                        callbacks.bindAppWidget(widget);
                    }
                    callbacks.finishBindingItems(false);
                }
            });
        }

        private void bindAllApps() {
            final ArrayList<AppInfo> apps;
            synchronized (mBgAllAppsList) {
                // A copy, so later package tasks can change the list while the main thread binds.
                apps = new ArrayList<AppInfo>(mBgAllAppsList.data);
            }
            mHandler.post(new Runnable() {
                public void run() {
                    Callbacks callbacks = getCallback();
                    // Runs after the workspace bind, since both are posted in order to the main
                    // thread.
                    if (callbacks != null && !mStopped) {
                        callbacks.bindAllApplications(apps);
                    }
                }
            });
        }
    }
}
