/*
 * Checks what LauncherModel loads and binds from the apps installed in Robolectric: the
 * first-start layout, a removed app, apps installed while the launcher was off, and an update that
 * drops one activity. BoundItems records what the model binds. load() registers a fresh
 * BoundItems, starts the loader, waits for the worker thread and then idles the main looper so the
 * bindings arrive. Setting LauncherAppState.INSTANCE to null starts the state anew, so the next
 * load rebuilds it from what the earlier load stored.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLauncherApps;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The model loads the apps installed on the device and lays them out on a first start. */
@RunWith(RobolectricTestRunner.class)
public class LauncherModelTest {
    /**
     * The expected counts derive from this length. Six apps give 4 dock items and 2 desktop items
     * on a first start.
     */
    private static final String[] APPS = {"Mail", "Maps", "Music", "Notes", "Photos", "Camera"};

    /** Keeps what the model binds. */
    private static class BoundItems implements LauncherModel.Callbacks {
        final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
        final ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        boolean finished;

        public boolean setLoadOnResume() { return false; }
        public int getCurrentWorkspaceScreen() { return 0; }
        public void startBinding() { items.clear(); }
        public void bindScreens(ArrayList<Long> orderedScreenIds) { }
        /**
         * subList excludes end, so start 0 and end 3 add items 0, 1 and 2.
         */
        public void bindItems(ArrayList<ItemInfo> list, int start, int end, boolean animate) { items.addAll(list.subList(start, end)); }
        public void bindFolders(HashMap<Long, FolderInfo> folders) { }
        public void bindAppWidget(LauncherAppWidgetInfo info) { }
        public void finishBindingItems(boolean upgradePath) { finished = true; }
        /**
         * apps is never cleared, but each load uses a new BoundItems, so it holds one load's list.
         */
        public void bindAllApplications(ArrayList<AppInfo> list) { apps.addAll(list); }
        public void bindAppsAdded(ArrayList<Long> s, ArrayList<ItemInfo> a, ArrayList<ItemInfo> b, ArrayList<AppInfo> c) { }
        public void bindAppsUpdated(ArrayList<AppInfo> list) { }
        public void bindComponentsRemoved(ArrayList<String> p, ArrayList<AppInfo> list) { }
    }

    private Context mContext;

    /** Installs the package with one launchable activity, as Robolectric's package manager and LauncherApps show it. */
    private static void install(Context context, String packageName, String label) {
        install(context, packageName, label, packageName + ".Main");
    }

    /**
     * Builds the ApplicationInfo, ActivityInfo and PackageInfo by hand and installs the package.
     * It then adds the activity to LauncherApps for the current user, so both the package manager
     * and LauncherApps list it. activityName lets one package carry more than one launchable
     * activity.
     */
    private static void install(Context context, String packageName, String label, String activityName) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.nonLocalizedLabel = label;
        app.flags = ApplicationInfo.FLAG_INSTALLED;
        ActivityInfo activity = new ActivityInfo();
        activity.name = activityName;
        activity.packageName = packageName;
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = app;
        PackageInfo pi = new PackageInfo();
        pi.packageName = packageName;
        pi.applicationInfo = app;
        pi.activities = new ActivityInfo[]{activity};
        // The package is installed with only this one activity in its PackageInfo.
        shadowOf(context.getPackageManager()).installPackage(pi);
        LauncherActivityInfo info = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, context),
                ClassParameter.from(LauncherActivityInfoInternal.class, new LauncherActivityInfoInternal(activity,
                        new IncrementalStatesInfo(false, 1f, 0L), Process.myUserHandle())));
        // LauncherApps is where the model's app list is read from, so the activity must also be
        // added there.
        shadowOf((LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE))
                .addActivity(Process.myUserHandle(), info);
    }

    @Before
    public void setUp() {
        // All six apps are installed before any test loads the model.
        mContext = RuntimeEnvironment.getApplication();
        for (String app : APPS) {
            install(mContext, "com.example." + app.toLowerCase(), app);
        }
        // The manifest's provider starts on its first use, as on a device.
        LauncherAppState.setApplicationContext(mContext);
    }

    /** Runs a load and lets its binding reach the callbacks. */
    private static BoundItems load() throws InterruptedException {
        // A new receiver is created for each load, so bindings from an earlier load are not
        // counted.
        BoundItems bound = new BoundItems();
        // setLauncher registers the callbacks and returns the model they will receive bindings
        // from.
        LauncherModel model = LauncherAppState.getInstance().setLauncher(bound);
        model.startLoader(true, -1);
        // The latch is counted down by a task posted to the worker thread after startLoader. The
        // wait therefore ends once the worker thread reaches that task.
        final CountDownLatch done = new CountDownLatch(1);
        LauncherModel.runOnWorkerThread(new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        // Fails if the worker thread does not reach the task within 10 seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Bindings are posted to the main thread, so the looper must run before bound is read.
        shadowOf(Looper.getMainLooper()).idle();
        return bound;
    }

    @Test
    public void firstStartPutsTheInstalledAppsInTheDockAndOnThePages() throws InterruptedException {
        BoundItems bound = load();

        assertTrue(bound.finished);
        assertEquals(APPS.length, bound.apps.size());
        // The first bound app is Camera, so the list is not in the order of APPS.
        assertEquals("com.example.camera", bound.apps.get(0).componentName.getPackageName());
        int dock = 0;
        int desktop = 0;
        for (ItemInfo item : bound.items) {
            if (item.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
                // In the dock, each item's screenId equals its cellX, so its slot number is its
                // position in the dock.
                assertEquals(item.screenId, item.cellX);
                dock++;
            } else if (item.container == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
                assertEquals(0, item.screenId);
                // Desktop items fill page 0 from cellX 0 onward, in the order they were bound.
                assertEquals(desktop, item.cellX);
                desktop++;
            }
        }
        // Six apps give 4 in the dock and 6 - 4 = 2 on the first page.
        assertEquals(4, dock);
        assertEquals(APPS.length - 4, desktop);
        // Every app is in the App Library too.
        assertEquals(APPS.length, LauncherModel.getAppLibraryShortcuts(mContext).size());
    }

    /** An app that is gone when the launcher starts again loses its icon. */
    @Test
    public void aRemovedAppsIconIsDroppedOnTheNextLoad() throws InterruptedException {
        // The first load stores the layout that the next load reads back.
        load();
        // Removing the package alone leaves it listed in LauncherApps, so that is reset too and
        // the other five apps are added again.
        shadowOf(mContext.getPackageManager()).deletePackage("com.example.notes");
        ShadowLauncherApps.reset();
        for (String app : APPS) {
            if (!app.equals("Notes")) {
                install(mContext, "com.example." + app.toLowerCase(), app);
            }
        }
        // A new process: the state starts again from the table.
        ReflectionHelpers.setStaticField(LauncherAppState.class, "INSTANCE", null);
        // Runs after INSTANCE is cleared, so this load starts from the stored table.
        BoundItems bound = load();

        assertEquals(APPS.length - 1, bound.apps.size());
        for (ItemInfo item : bound.items) {
            if (item instanceof ShortcutInfo) {
                ComponentName cn = ((ShortcutInfo) item).intent.getComponent();
                assertFalse(cn.getPackageName().equals("com.example.notes"));
            }
        }
        // Five items remain, one for each app still installed, and no item is left for Notes.
        assertEquals(APPS.length - 1, bound.items.size());
    }

    /** Apps installed while the launcher was off get a place; one the user took off the home screen only joins the App Library. */
    @Test
    public void appsInstalledWhileTheLauncherWasOffArePlaced() throws InterruptedException {
        // The first load stores a layout of the six apps before Weather and Clock are installed.
        load();
        install(mContext, "com.example.weather", "Weather");
        install(mContext, "com.example.clock", "Clock");
        // The removal list is ';'-terminated entries of ComponentName.toShortString, here
        // "{com.example.clock/com.example.clock.Main};".
        com.jallevia.launcher.setting.data.SettingData.setOS14RemoveAppsComponentName(mContext,
                new ComponentName("com.example.clock", "com.example.clock.Main").toShortString() + ";");
        ReflectionHelpers.setStaticField(LauncherAppState.class, "INSTANCE", null);
        BoundItems bound = load();

        ArrayList<String> placed = new ArrayList<String>();
        for (ItemInfo item : bound.items) {
            // Every bound item is cast to ShortcutInfo, so a folder or widget among them would
            // throw.
            placed.add(((ShortcutInfo) item).intent.getComponent().getPackageName());
        }
        assertTrue(placed.contains("com.example.weather"));
        assertFalse(placed.contains("com.example.clock"));
        // The App Library lists all 8 apps, including Clock, even though Clock has no place on the
        // home screen.
        assertEquals(APPS.length + 2, LauncherModel.getAppLibraryShortcuts(mContext).size());
    }

    /** An update that drops one of a package's activities leaves the icon of the other where the user put it. */
    @Test
    public void anUpdateThatDropsOneActivityKeepsTheOthersIcon() throws InterruptedException {
        // Both activities belong to one package, so the first load places two icons for
        // com.example.office.
        install(mContext, "com.example.office", "Docs", "com.example.office.Docs");
        install(mContext, "com.example.office", "Sheets", "com.example.office.Sheets");
        load();
        // After the reset, LauncherApps lists the six apps and only the Docs activity of
        // com.example.office.
        ShadowLauncherApps.reset();
        for (String app : APPS) {
            install(mContext, "com.example." + app.toLowerCase(), app);
        }
        install(mContext, "com.example.office", "Docs", "com.example.office.Docs");
        // The model hears of the change before the next load, without starting the state anew.
        LauncherAppState.getInstance().getModel().getPackageCallback().onPackageChanged("com.example.office", Process.myUserHandle());
        // INSTANCE is kept here, so this load runs on the same model that received the package
        // change.
        BoundItems bound = load();

        ArrayList<String> placed = new ArrayList<String>();
        for (ItemInfo item : bound.items) {
            placed.add(((ShortcutInfo) item).intent.getComponent().getClassName());
        }
        // The message lists the placed classes if Docs is missing.
        assertTrue(placed.toString(), placed.contains("com.example.office.Docs"));
        assertFalse(placed.contains("com.example.office.Sheets"));
    }
}
