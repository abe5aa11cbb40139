/*
 * Robolectric tests of the launcher's App Library and quick search, run through a started
 * Launcher. Apps are installed with HomeTestApps before each test, package events go through the
 * LauncherApps shadow, and the helpers wait for background loading to reach the views. The checks
 * cover a Games tile that follows an installed game, a drop into its folder, the library's search
 * list and filter, the quick letter search, and the apps panel opening and closing under each
 * drawer transition.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherApps;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** The App Library (its category tiles and its search) and the quick app search, run from the Launcher. */
@RunWith(RobolectricTestRunner.class)
public class AppLibraryTest {
    /** The packages; under Robolectric an app's title is its package name. */
    private static final String[] APPS = {"mail", "maps", "music", "notes"};

    @Before
    public void installApps() {
        Context context = RuntimeEnvironment.getApplication();
        // Marks the first-run welcome as done before any test starts the Launcher.
        com.jallevia.launcher.setting.data.SettingData.setIsFirstRunWelcome(context, false);
        for (String app : APPS) {
            // Each app's package and title are the same string, which is what the label checks
            // compare against.
            HomeTestApps.install(context, app, app);
        }
    }

    /** Installs the game "chess" while the Launcher runs (the library sorts it into "Games"). */
    private static void installGame(Context context) {
        HomeTestApps.install(context, "chess", "chess");
        // The category is set on the already installed package before LauncherApps reports it as
        // added, so the reload sees it as a game.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo("chess")
                .applicationInfo.category = ApplicationInfo.CATEGORY_GAME;
        shadowOf((LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE)).notifyPackageAdded("chess");
    }

    /** Lets the pool threads and the main thread run until {@code done} holds (or 5 s pass). */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 50 rounds each sleep 100 ms of real time, for pool threads, and run 100 ms of
        // looper time, for posted work, stopping as soon as done holds. The final idle runs
        // whatever is still due; a timeout does not fail here, the caller's asserts do.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the Launcher and opens its App Library, as the swipe to it ends (LibraryController). */
    private static OSAppLibraryLayout openLibrary() throws Exception {
        final Launcher launcher = LauncherStartTest.startLauncher();
        final OSAppLibraryLayout library = launcher.mAppLibrary;
        // Waits for the adapter to hold more than one item before opening, then for the recycler
        // view to lay out more than one child.
        idleUntil(() -> library.adapter != null && library.adapter.getItemCount() > 1);
        launcher.mLibraryController.openAppLibrary();
        idleUntil(() -> library.recyclerView.getChildCount() > 1);
        return library;
    }

    /** The library's tile of the folder titled {@code title}; null when it shows none. */
    private static OSAppLibraryOuterFolder tile(OSAppLibraryLayout library, String title) {
        for (int i = 0; i < library.recyclerView.getChildCount(); i++) {
            OSAppLibraryOuterFolder tile = library.recyclerView.getChildAt(i).findViewById(R.id.app_library_folder_item_folder_one);
            // contentEquals compares the title as a CharSequence, so a title that is not a String
            // still matches.
            if (tile.folderInfo != null && title.contentEquals(tile.folderInfo.title)) return tile;
        }
        return null;
    }

    private static String labels(ViewGroup list) {
        ArrayList<String> labels = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            Object tag = list.getChildAt(i).getTag();
            // Only children tagged with an ItemInfo count, in child order, giving text such as
            // "[mail, maps]".
            if (tag instanceof ItemInfo) labels.add(String.valueOf(((ItemInfo) tag).title));
        }
        return labels.toString();
    }

    /** An installed game gets a "Games" tile, a tap on it opens its folder, and it leaves with the app. */
    @Test
    public void aCategoryTileFollowsTheAppsAndOpensItsFolder() throws Exception {
        final OSAppLibraryLayout library = openLibrary();
        Context context = RuntimeEnvironment.getApplication();
        installGame(context);
        idleUntil(() -> tile(library, "Games") != null);
        OSAppLibraryOuterFolder games = tile(library, "Games");
        assertNotNull("the library shows a Games tile", games);
        // The click goes to the tile's inner folder view, and the idle lets the folder open.
        games.findViewById(R.id.app_library_folder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Folder folder = games.folder;
        // The open folder must be attached to the launcher's drag layer.
        assertSame(library.mLauncher.getDragLayer(), folder.getParent());
        assertEquals(View.VISIBLE, folder.getVisibility());
        assertEquals("[chess]", labels(folder.mFolderPagedView.getCurrentCellLayout().getShortcutsAndWidgets()));

        // Removing the package must take the tile away once the library reloads.
        shadowOf((LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE)).notifyPackageRemoved("chess");
        idleUntil(() -> tile(library, "Games") == null);
        assertNull(tile(library, "Games"));
    }

    /** An app dropped into a library folder shows on its tile beside the one already there. */
    @Test
    public void anAppDroppedIntoALibraryFolderShowsOnItsTile() throws Exception {
        final OSAppLibraryLayout library = openLibrary();
        installGame(RuntimeEnvironment.getApplication());
        idleUntil(() -> tile(library, "Games") != null);
        OSAppLibraryOuterFolder games = tile(library, "Games");
        // The tile's second app slot starts invisible, since the Games folder holds only chess.
        assertEquals(View.INVISIBLE, games.findViewById(R.id.app_library_folder_2).getVisibility());
        DropTarget.DragObject drop = new DropTarget.DragObject();
        // The first App Library shortcut is dropped straight onto the folder, with no drag
        // gesture.
        drop.dragInfo = LauncherModel.getAppLibraryShortcuts(library.mLauncher).get(0);
        games.folder.onDrop(drop);
        assertEquals(View.VISIBLE, games.findViewById(R.id.app_library_folder_2).getVisibility());
    }

    @Test
    public void theLibrarySearchListsAndFiltersTheApps() throws Exception {
        final OSAppLibraryLayout library = openLibrary();
        installGame(RuntimeEnvironment.getApplication());
        idleUntil(() -> tile(library, "Games") != null);
        // Tapping the search bar must swap the category grid for the flat app list.
        library.searchBarBg.performClick();
        View list = library.findViewById(R.id.app_list_container_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, library.findViewById(R.id.app_library).getVisibility());
        final RecyclerView apps = library.findViewById(R.id.app_list_recyclerview);
        // Waits for at least as many rows as the four base apps; with chess there are five.
        idleUntil(() -> apps.getChildCount() >= APPS.length);
        assertTrue(labels(apps), labels(apps).contains("chess") && labels(apps).contains("notes"));

        ((EditText) library.findViewById(R.id.app_list_edittext)).setText("ma");
        // "ma" must narrow the list to mail and maps, below four rows.
        idleUntil(() -> apps.getChildCount() < APPS.length);
        assertEquals("[mail, maps]", labels(apps));
    }

    @Test
    public void theQuickSearchFindsAnAppByItsKeys() throws Exception {
        Launcher launcher = LauncherStartTest.startLauncher();
        // This opens the quick app search panel.
        launcher.onSearchRequested();
        shadowOf(Looper.getMainLooper()).idle();
        QuickAppSearch search = launcher.mQuickAppSearch;
        // Each key appends its letter, which is shown in upper case.
        search.findViewById(R.id.quick_m).performClick();
        search.findViewById(R.id.quick_u).performClick();
        assertEquals("MU", search.mSearchText.getLayout().getText().toString());
        final GridView grid = search.findViewById(R.id.quick_gridview);
        // Music is the only installed app that matches M and then U.
        idleUntil(() -> grid.getAdapter().getCount() == 1);
        assertEquals("music", String.valueOf(((AppInfo) grid.getAdapter().getItem(0)).title));

        // A click on the single result must start music's main activity, which the shadow records
        // on the launcher.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("music", "music.Main"), started.getComponent());
    }

    /** The apps panel opens (all-apps gesture) and closes (back) with each drawer transition. */
    @Test
    public void theAppsPanelOpensAndClosesWithEachTransition() throws Exception {
        final Launcher launcher = LauncherStartTest.startLauncher();
        for (String style : new String[]{"SlideUp", "Circle", "Zoom", "Fade"}) {
            // Each style is stored before the all-apps gesture so that the opening animation uses
            // it.
            com.jallevia.launcher.setting.data.SettingData.setDrawerTransitionAnimation(launcher, style);
            com.jallevia.launcher.util.GestureActionUtil.startGestureAction(0, launcher,
                    com.jallevia.launcher.util.GestureActionUtil.ACTION_ALL_APPS, null, null, null);
            shadowOf(Looper.getMainLooper()).idle();
            // A frame is drawn (Robolectric draws none): the transitions that wait for it start.
            launcher.mAppsCustomizeTabHost.getViewTreeObserver().dispatchOnDraw();
            // mStateAnimation is null once a transition has finished.
            idleUntil(() -> launcher.mStateAnimation == null);
            assertTrue(style, launcher.isAllAppsVisible());
            assertEquals(style, View.VISIBLE, launcher.mAppsCustomizeTabHost.getVisibility());
            // Full alpha and full scale show the animation reached its end state.
            assertEquals(style, 1f, launcher.mAppsCustomizeTabHost.getAlpha(), 0f);
            assertEquals(style, 1f, launcher.mAppsCustomizeTabHost.getScaleX(), 0f);

            // Back must hide the panel and leave the workspace fully opaque.
            launcher.onBackPressed();
            idleUntil(() -> launcher.mStateAnimation == null);
            assertEquals(style, View.GONE, launcher.mAppsCustomizeTabHost.getVisibility());
            assertEquals(style, 1f, launcher.mWorkspace.getAlpha(), 0f);
        }
    }
}
