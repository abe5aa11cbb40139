/*
 * Starts the Launcher activity under Robolectric and checks what the user sees: icons on the pages
 * and dock, tapping an icon, folders, the default-home prompts, search, storage, restarts and the
 * first-run terms. Before each test, installApps clears the first-run welcome flag and installs
 * six apps through HomeTestApps, keeping their components in mInstalled in APPS order. The static
 * helpers startLauncher, waitForPages, dropOn, tapMenuRow and itemViews are shared with
 * HomeSettingsTest. The loader runs on a worker thread and binds on the main looper, so
 * waitForPages combines real sleeps with idling the looper.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

/** The home screen starts, shows the installed apps on its pages and dock, and a tap starts an app. */
@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {
    private static final String[] APPS = {"Mail", "Maps", "Music", "Notes", "Photos", "Camera"};
    /**
     * The components are kept in APPS order, so mInstalled.get(1) is the Maps component.
     */
    private final ArrayList<ComponentName> mInstalled = new ArrayList<ComponentName>();

    @Before
    public void installApps() {
        // The terms of the first start were agreed to.
        com.jallevia.launcher.setting.data.SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        for (String app : APPS) {
            mInstalled.add(HomeTestApps.install(RuntimeEnvironment.getApplication(),
                    "com.example." + app.toLowerCase(), app));
        }
    }

    /** Starts the Launcher and lets its loader (worker thread) and the binding (main thread) finish. */
    static Launcher startLauncher() throws InterruptedException {
        // setup takes the activity through create, start and resume. The loader it starts then
        // finishes inside waitForPages.
        return waitForPages(Robolectric.buildActivity(Launcher.class).setup().get());
    }

    /** Waits until the loader has put the pages of the started {@code launcher} up. */
    static Launcher waitForPages(Launcher launcher) throws InterruptedException {
        // The loop runs at most 50 rounds of a 100 ms real sleep plus 100 ms of main-looper time,
        // about 5 seconds, and stops once a page is present. If no page appears, it returns
        // without failing.
        for (int i = 0; i < 50 && launcher.mWorkspace.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        // A final idle runs any bindings still posted after the first page appeared.
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    /** Drops {@code dragged} on the middle of {@code target} on the pages, as a drag that ends there does. */
    static DropTarget.DragObject dropOn(Launcher launcher, View dragged, View target) {
        // The drag object is filled by hand: the dragged view's tag is the item being moved and
        // the view itself is the drag view.
        DropTarget.DragObject d = new DropTarget.DragObject();
        d.dragInfo = dragged.getTag();
        d.dragView = dragged;
        int[] loc = new int[2];
        // Coordinates are taken relative to the drag layer, the frame onDrop reads d.x and d.y in.
        launcher.getDragLayer().getDescendantCoordRelativeToSelf(target, loc);
        // The drop point is the target's centre. A target at (100, 200) that is 80 by 90 gives
        // (140, 245).
        d.x = loc[0] + target.getWidth() / 2;
        d.y = loc[1] + target.getHeight() / 2;
        // onDrop is called directly, so no drag controller or drag animation is involved.
        launcher.mWorkspace.onDrop(d);
        return d;
    }

    /** Long-presses {@code item} and taps the row {@code title} of the quick-action menu that opens. */
    static void tapMenuRow(Launcher launcher, View item, int title) {
        // The long press opens a popup, and idling lets it show before it is read.
        item.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest popup window is taken as the quick-action menu. In each of its rows, child 1
        // is the title text.
        android.view.ViewGroup menu = (android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getChildCount(); i++) {
            android.view.ViewGroup row = (android.view.ViewGroup) menu.getChildAt(i);
            // Every row whose title matches is clicked, not just the first one.
            if (launcher.getString(title).contentEquals(((android.widget.TextView) row.getChildAt(1)).getText())) {
                row.performClick();
            }
        }
    }

    /** Every item view of the pages and the dock, with its tag. */
    static ArrayList<View> itemViews(Launcher launcher) {
        // Pages are collected in order and the dock is appended last.
        ArrayList<View> views = new ArrayList<View>();
        ArrayList<CellLayout> layouts = new ArrayList<CellLayout>();
        for (int i = 0; i < launcher.mWorkspace.getChildCount(); i++) {
            layouts.add((CellLayout) launcher.mWorkspace.getChildAt(i));
        }
        layouts.add(launcher.mWorkspace.mHotseatCellLayout);
        for (CellLayout layout : layouts) {
            ShortcutAndWidgetContainer items = layout.getShortcutsAndWidgets();
            for (int j = 0; j < items.getChildCount(); j++) {
                views.add(items.getChildAt(j));
            }
        }
        return views;
    }

    @Test
    public void showsTheInstalledAppsOnPagesAndDock() throws Exception {
        Launcher launcher = startLauncher();
        HashSet<ComponentName> shown = new HashSet<ComponentName>();
        for (View v : itemViews(launcher)) {
            if (v.getTag() instanceof ShortcutInfo) {
                shown.add(((ShortcutInfo) v.getTag()).intent.getComponent());
            }
        }
        // containsAll allows other items to show, as long as every installed app does.
        assertTrue("shown: " + shown, shown.containsAll(mInstalled));
        assertTrue(launcher.mWorkspace.mHotseatCellLayout.getShortcutsAndWidgets().getChildCount() > 0);
        assertTrue(launcher.mWorkspace.getChildCount() > 0);
        // The first row starts below the status bar that the window draws under.
        int[] at = new int[2];
        launcher.mWorkspace.getChildAt(0).getLocationInWindow(at);
        // The top of the first page in the window must be at or below the status bar's height.
        assertTrue(at[1] >= com.jallevia.launcher.util.GestureActionUtil.getStatusBarHeight(launcher));
    }

    @Test
    public void aTapOnAnIconStartsItsAppAndRecordsItAsRecent() throws Exception {
        Launcher launcher = startLauncher();
        ComponentName mapsApp = new ComponentName("com.example.maps", "com.example.maps.Main");
        View maps = null;
        for (View v : itemViews(launcher)) {
            // Only BubbleTextView icons are taken, so a folder holding Maps would not match.
            if (v instanceof BubbleTextView && v.getTag() instanceof ShortcutInfo
                    && mapsApp.equals(((ShortcutInfo) v.getTag()).intent.getComponent())) {
                maps = v;
            }
        }
        assertNotNull(maps);
        maps.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(mapsApp, started.getComponent());
        // The start is recorded: the App Library's and sidebar's suggestions, quick search and the search screen list it.
        assertTrue(com.jallevia.launcher.data.DrawerSortByFavoriteManager.getInstance(launcher)
                .getRecentsFavoriteList(-1).contains(mapsApp.flattenToString()));
        ArrayList<com.example.search.model.SearchAppItem> recent = ((LauncherApplication) launcher.getApplication()).getRecentApps();
        // Exactly one recent app is expected, since this test starts only Maps.
        assertEquals(1, recent.size());
        assertEquals(mapsApp, recent.get(0).componentName);
    }

    @Test
    public void droppingAnAppOnAnotherMakesAFolderOfBoth() throws Exception {
        Launcher launcher = startLauncher();
        CellLayout page = (CellLayout) launcher.mWorkspace.getChildAt(0);
        // The first two children in reading order become the dragged app and the drop target.
        ArrayList<View> apps = page.getAllChildInReadingOrder();
        View dragged = apps.get(0);
        View target = apps.get(1);
        ItemInfo targetInfo = (ItemInfo) target.getTag();
        // The target's cell is read before the drop, because the folder is then looked up in that
        // cell.
        int cellX = targetInfo.cellX;
        int cellY = targetInfo.cellY;
        DropTarget.DragObject d = dropOn(launcher, dragged, target);

        View folder = page.getChildAt(cellX, cellY);
        assertTrue(String.valueOf(folder), folder instanceof FolderIcon);
        FolderInfo info = ((FolderIcon) folder).getFolderInfo();
        assertEquals(2, info.contents.size());
        assertTrue(info.contents.contains(d.dragInfo));
        assertTrue(info.contents.contains(targetInfo));
        // -1 means the dragged icon's view is no longer on the page.
        assertEquals(-1, page.getShortcutsAndWidgets().indexOfChild(dragged));
    }

    @Test
    public void theEndOfTheFirstStartGuideAsksToBeTheDefaultHomeApp() throws Exception {
        Launcher launcher = startLauncher();
        // No default home app is chosen: the system's chooser answers the home intent.
        android.content.pm.ResolveInfo chooser = new android.content.pm.ResolveInfo();
        chooser.activityInfo = new android.content.pm.ActivityInfo();
        // A resolver in the "android" package answers the home intent, so no other home app is the
        // default.
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "com.android.internal.app.ResolverActivity";
        shadowOf(launcher.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), chooser);
        IOSGuideActivity guide = Robolectric.buildActivity(IOSGuideActivity.class).setup().get();
        android.widget.Button next = (android.widget.Button) ((android.view.ViewGroup) ((android.view.ViewGroup)
                guide.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // Three taps on the guide's second child move through the guide to its end.
        for (int i = 0; i < 3; i++) {
            next.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // At its end the guide finishes and shows SetDefaultLauncherDialog.
        assertTrue(guide.isFinishing());
        assertTrue(String.valueOf(org.robolectric.shadows.ShadowDialog.getLatestDialog()),
                org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof SetDefaultLauncherDialog);
    }

    @Test
    public void withAnotherDefaultHomeAppTheSidebarOffersToSetThisOne() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        android.content.pm.ResolveInfo other = new android.content.pm.ResolveInfo();
        other.activityInfo = new android.content.pm.ActivityInfo();
        other.activityInfo.packageName = "com.example.home";
        other.activityInfo.name = "com.example.home.Home";
        // Another home app answers the home intent before the launcher starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(home, other);
        Launcher launcher = startLauncher();
        View set = launcher.getSlidingMenu().findViewById(R.id.go_to_set);
        assertNotNull(set.getBackground());
        set.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        // The sidebar's button starts a chooser whose wrapped intent carries CATEGORY_HOME.
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        assertTrue(((Intent) started.getParcelableExtra(Intent.EXTRA_INTENT)).hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void theSearchFollowsInstalledAndRemovedApps() throws Exception {
        Launcher launcher = startLauncher();
        android.content.pm.LauncherApps apps = (android.content.pm.LauncherApps)
                launcher.getSystemService(android.content.Context.LAUNCHER_APPS_SERVICE);
        // Kindle is installed after the start, so only the notification below tells the launcher
        // about it.
        ComponentName kindle = HomeTestApps.install(launcher, "com.example.kindle", "Kindle");
        shadowOf(apps).notifyPackageAdded("com.example.kindle");
        shadowOf(apps).notifyPackageRemoved("com.example.maps");
        // The loop waits at most 50 rounds of 100 ms until the Maps icon, mInstalled.get(1), has
        // no view.
        for (int i = 0; i < 50 && launcher.mWorkspace.findViewForComponent(mInstalled.get(1)) != null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        com.example.search.SearchActivity search = Robolectric.buildActivity(com.example.search.SearchActivity.class).setup().get();
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0);
        android.widget.ListView results = (android.widget.ListView) root.getChildAt(1);
        ((android.widget.EditText) root.getChildAt(0)).setText("kin");
        // "kin" matches exactly one result, which is the newly added Kindle.
        assertEquals(1, results.getCount());
        assertEquals(kindle, ((com.example.search.model.SearchAppItem) results.getItemAtPosition(0)).componentName);
        ((android.widget.EditText) root.getChildAt(0)).setText("ma");
        for (int i = 0; i < results.getCount(); i++) {
            // None of the results for "ma" may be the removed Maps app.
            assertTrue(!mInstalled.get(1).equals(((com.example.search.model.SearchAppItem) results.getItemAtPosition(i)).componentName));
        }
    }

    @Test
    public void theDrawerSettingsFolderOfChosenAppsReachesTheHomeScreen() throws Exception {
        Launcher launcher = startLauncher();
        // As DrawerPrefActivity and LauncherSetting send the chooser's result on.
        Intent data = new Intent("com.model.x.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT")
                .putParcelableArrayListExtra("intent_key_apps", new ArrayList<ComponentName>(mInstalled.subList(0, 2)))
                .putExtra("intent_key_title", "Work");
        // The broadcast carries Mail and Maps, the first two installed apps, with the title
        // "Work".
        launcher.sendBroadcast(data);
        shadowOf(Looper.getMainLooper()).idle();
        FolderInfo work = null;
        // The folder is looked up by its title in the model's static sAppsFolders map.
        for (FolderInfo folder : LauncherModel.sAppsFolders.values()) {
            if ("Work".equals(String.valueOf(folder.title))) work = folder;
        }
        assertNotNull(work);
        assertEquals(2, work.contents.size());
        // The folder keeps the order of the sent list, so its second item is Maps.
        assertEquals(mInstalled.get(1), work.contents.get(1).intent.getComponent());
    }

    @Test
    public void lowStorageOffersTheStorageScreen() throws Exception {
        // The data directory reports 5 of 100 blocks free, low enough for the launcher to offer
        // the storage screen at start.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 100, 5, 5);
        Launcher launcher = startLauncher();
        ArrayList<View> buttons = new ArrayList<View>();
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            dialog.getWindow().getDecorView().findViewsWithText(buttons, launcher.getString(R.string.panel_storage),
                    View.FIND_VIEWS_WITH_TEXT);
        }
        // Of all views in the shown dialogs with the storage text, the last one found is clicked.
        buttons.get(buttons.size() - 1).performClick();
        assertEquals(com.welrovan.sidebar.StorageManageActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSettingReadOnlyAtTheStartRestartsTheHomeScreen() throws Exception {
        // As the launcher model or the notification bar setting leaves it. The loading ripple runs
        // until the process dies: frames come only as the clock is moved, so the test moves it a while.
        LauncherSetting.mRestartLauncher = true;
        // With the Choreographer paused, the ripple's frames advance only as the clock is moved.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // The loading layout shows with the ripple animation set on wave1.
        assertEquals(View.VISIBLE, launcher.mChayeLoadingLayout.getVisibility());
        assertNotNull(launcher.mChayeLoadingLayout.findViewById(R.id.wave1).getAnimation());
        // Moving the clock 500 ms lets the restart run, which the shadow records as killing this
        // process.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
        // The flag is cleared, so the next start does not restart again.
        assertEquals(false, LauncherSetting.mRestartLauncher);
        // The loader started by this launcher is left to finish before the test ends.
        waitForPages(launcher);
    }

    @Test
    public void anAppliedThemeStartsTheHomeScreenAnewOnReturn() throws Exception {
        // The controller is kept so the test can pause and resume the launcher itself.
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = waitForPages(controller.get());
        controller.pause();
        // The theme is applied while the launcher is paused, so it acts on the next resume.
        com.welrovan.theme.store.util.ScreenUtils.applyTheme(launcher, "com.example.theme");
        shadowOf(Looper.getMainLooper()).idle();
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // On resume, the old launcher is destroyed and the controller now holds a new instance.
        assertTrue(launcher.isDestroyed());
        assertTrue(controller.get() != launcher);
        // the new home screen shows the pages and the dock again
        waitForPages(controller.get());
        // The new instance's first page and dock must be filled again.
        assertTrue(controller.get().mWorkspace.getChildCount() > 0);
        assertTrue(controller.get().mWorkspace.mHotseatCellLayout.getShortcutsAndWidgets().getChildCount() > 0);
    }

    @Test
    public void theUserGuideSettingShowsTheGuideOnReturn() throws Exception {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = waitForPages(controller.get());
        controller.pause();
        // As the settings' "User guide" row (LauncherSetting$7) leaves it before it closes.
        com.jallevia.launcher.setting.data.SettingData.setIsShowTeachingView(launcher, true);
        // The flag set while paused makes the resume start the guide.
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        boolean guide = false;
        // Every recorded start is drained, and any one of them naming IOSGuideActivity counts.
        for (Intent started; (started = shadowOf(launcher).getNextStartedActivity()) != null; ) {
            guide |= started.getComponent() != null
                    && IOSGuideActivity.class.getName().equals(started.getComponent().getClassName());
        }
        assertTrue(guide);
    }

    @Test
    public void theFirstStartShowsTheTermsOverTheHomeScreen() throws Exception {
        // Setting the flag to true overrides the value @Before set for the other tests.
        com.jallevia.launcher.setting.data.SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), true);
        Launcher launcher = startLauncher();
        boolean terms = false;
        // The terms view may be any child of the drag layer, so every child is checked.
        for (int i = 0; i < launcher.mDragLayer.getChildCount(); i++) {
            terms |= launcher.mDragLayer.getChildAt(i) instanceof LauncherLoadingTermsView;
        }
        assertTrue(terms);
        // While the terms are shown, the workspace is hidden.
        assertEquals(View.GONE, launcher.mWorkspace.getVisibility());
    }
}
