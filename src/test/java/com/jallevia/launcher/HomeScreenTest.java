/*
 * Runs the launcher under Robolectric on a 360x640dp xhdpi screen, with thirty fake apps installed
 * by installApps. The tests act through real touch events, shadowed system services and stored
 * settings. The touch helper builds the events, and idle advances the main looper by one second
 * and steps the workspace scroll so page moves finish. Results are read back from views, ItemInfo
 * fields, the InstallShortcutReceiver queue, started intents and shown dialogs. The rate test
 * changes the static Launcher.laterCount and the stored last-show time, and restores both in a
 * finally block.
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
import android.content.pm.LauncherApps;
import android.app.Dialog;
import android.widget.Button;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.GestureActionUtil;
import com.tortadex.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The home screen follows removed apps, takes drags across pages in edit mode, places pending
 * shortcuts, moves down for reach, asks for a rating and opens the search page left of the first page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeScreenTest {
    /**
     * The component of each installed app, in install order.
     */
    private final ArrayList<ComponentName> mApps = new ArrayList<ComponentName>();

    @Before
    public void installApps() {
        com.jallevia.launcher.setting.data.SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        // Thirty apps named App 0 to App 29 under com.example.app0 to com.example.app29; the drag
        // test asserts that they fill at least two pages.
        for (int i = 0; i < 30; i++) {
            mApps.add(HomeTestApps.install(RuntimeEnvironment.getApplication(), "com.example.app" + i, "App " + i));
        }
    }

    private static void idle(Launcher launcher) {
        // One second of looper time runs posted work; the fifty computeScroll calls step the
        // workspace scroll toward its target without a draw pass to drive it.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        for (int i = 0; i < 50; i++) {
            launcher.mWorkspace.computeScroll();
        }
    }

    private static void touch(View v, int action, int x, int y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time share one stamp; the event comes from the pool via obtain and
        // is recycled after dispatch.
        MotionEvent ev = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(ev);
        ev.recycle();
    }

    /** Long-presses {@code icon}, pulls it to the right edge (the next page comes) and lets it go over a free cell there. */
    private static CellLayout dragToNextPage(Launcher launcher, View icon, int[] freeCell) throws InterruptedException {
        Workspace ws = launcher.mWorkspace;
        View dragLayer = launcher.getDragLayer();
        // Both arrays hold window coordinates; subtracting origin turns the icon's position into
        // drag-layer coordinates.
        int[] at = new int[2], origin = new int[2];
        dragLayer.getLocationInWindow(origin);
        icon.getLocationInWindow(at);
        icon.performLongClick();
        // The press lands 10 px inside the icon's top-left corner.
        touch(dragLayer, MotionEvent.ACTION_DOWN, at[0] - origin[0] + 10, at[1] - origin[1] + 10);
        // The edge turns the page at most every half second (wall clock).
        Thread.sleep(600);
        // The move goes to 5 px inside the drag layer's right edge, where the page turn starts.
        touch(dragLayer, MotionEvent.ACTION_MOVE, dragLayer.getWidth() - 5, at[1] - origin[1] + 10);
        idle(launcher);
        CellLayout page = (CellLayout) ws.getChildAt(ws.getCurrentPage());
        // findCellForSpan writes a free 1x1 cell into freeCell and returns false when the page has
        // none; the caller reads freeCell afterwards.
        assertTrue(page.findCellForSpan(freeCell, 1, 1));
        // The centre of the free cell as it shows on the smaller pages of edit mode.
        float scale = ws.getScaleX();
        // Cell size in unscaled page pixels: the inner width over the column count, e.g. 1000 px
        // over 4 columns gives 250.
        int cw = (page.getWidth() - page.getPaddingLeft() - page.getPaddingRight()) / page.getCountX();
        int ch = (page.getHeight() - page.getPaddingTop() - page.getPaddingBottom()) / page.getCountY();
        page.getLocationInWindow(at);
        // The cell centre in page pixels is scaled, then offset by the page's window position less
        // the drag-layer origin; e.g. padding 20, cw 250, column 1 and scale 0.8 give
        // (20+250+125)*0.8 = 316 px from the page's left.
        int x = at[0] - origin[0] + Math.round((page.getPaddingLeft() + cw * freeCell[0] + cw / 2) * scale);
        int y = at[1] - origin[1] + Math.round((page.getPaddingTop() + ch * freeCell[1] + ch / 2) * scale);
        touch(dragLayer, MotionEvent.ACTION_MOVE, x, y);
        touch(dragLayer, MotionEvent.ACTION_UP, x, y);
        idle(launcher);
        return page;
    }

    @Test
    public void anIconDraggedInEditModeLandsOnTheNextPageAndOnTheNewEmptyPage() throws Exception {
        Launcher launcher = LauncherStartTest.startLauncher();
        Workspace ws = launcher.mWorkspace;
        int pages = ws.getChildCount();
        // A second page is needed to drag onto.
        assertTrue(pages >= 2);
        // Edit mode shrinks the pages, so dragToNextPage scales its drop point by the workspace
        // scale.
        ws.enterOverviewMode();
        idle(launcher);

        View first = ((CellLayout) ws.getChildAt(0)).getAllChildInReadingOrder().get(0);
        int[] cell = new int[2];
        CellLayout second = dragToNextPage(launcher, first, cell);
        // The page reached is index 1, and the icon's parent is now that page.
        assertSame(second, ws.getChildAt(1));
        assertSame(second, ws.getParentCellLayoutForView(first));
        ItemInfo info = (ItemInfo) first.getTag();
        // The saved screen id matches the page, and the cell matches the free cell found there.
        assertEquals(ws.getIdForScreen(second), info.screenId);
        assertEquals(cell[0], info.cellX);
        assertEquals(cell[1], info.cellY);

        // From the last page to the empty page that edit mode adds: it becomes a page of its own.
        ws.snapToPage(pages - 1);
        idle(launcher);
        // The first icon on the last page becomes the second drag.
        View last = ((CellLayout) ws.getChildAt(pages - 1)).getAllChildInReadingOrder().get(0);
        CellLayout added = dragToNextPage(launcher, last, cell);
        // Edit mode is left before checking; one more page than at the start means the empty page
        // was kept as a page of its own.
        ws.exitOverviewMode(false);
        idle(launcher);
        assertSame(added, ws.getParentCellLayoutForView(last));
        assertEquals(pages + 1, ws.getChildCount());
        assertEquals(ws.getIdForScreen(added), ((ItemInfo) last.getTag()).screenId);
        // A non-negative screenId shows the new page got a real id.
        assertTrue(((ItemInfo) last.getTag()).screenId >= 0);
    }

    @Test
    public void aRemovedAppLeavesThePagesTheDockAndItsFolder() throws Exception {
        Launcher launcher = LauncherStartTest.startLauncher();
        Workspace ws = launcher.mWorkspace;
        CellLayout page = (CellLayout) ws.getChildAt(0);
        ArrayList<View> icons = page.getAllChildInReadingOrder();
        // The first app is dropped on the second: a folder of both.
        View dragged = icons.get(0), target = icons.get(1);
        int cellX = ((ItemInfo) target.getTag()).cellX, cellY = ((ItemInfo) target.getTag()).cellY;
        // The returned DragObject's dragInfo is the dragged app's ShortcutInfo, now inside the
        // folder.
        DropTarget.DragObject d = LauncherStartTest.dropOn(launcher, dragged, target);
        FolderInfo folder = ((FolderIcon) page.getChildAt(cellX, cellY)).getFolderInfo();

        // Three apps are removed: the one inside the folder, the third icon on the page and the
        // first dock icon.
        ArrayList<ComponentName> removed = new ArrayList<ComponentName>();
        removed.add(((ShortcutInfo) d.dragInfo).intent.getComponent());
        removed.add(((ShortcutInfo) icons.get(2).getTag()).intent.getComponent());
        removed.add(((ShortcutInfo) ws.mHotseatCellLayout.getAllChildInReadingOrder().get(0).getTag()).intent.getComponent());
        LauncherApps apps = (LauncherApps) launcher.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        for (ComponentName cn : removed) {
            // Each app must be on screen before its package is reported removed.
            assertNotNull(ws.findViewForComponent(cn));
            shadowOf(apps).notifyPackageRemoved(cn.getPackageName());
        }
        // Waits in real time as well as idling, up to 50 rounds of 100 ms (about five seconds),
        // and stops early once the dock app's view is gone.
        for (int i = 0; i < 50 && ws.findViewForComponent(removed.get(2)) != null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (ComponentName cn : removed) {
            assertNull(cn.toString(), ws.findViewForComponent(cn));
        }
        // The folder keeps one of its two apps.
        assertEquals(1, folder.contents.size());
    }

    @Test
    public void aShortcutAskedForBeforeTheHomeScreenRunsIsPlacedOnceItIsBound() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent shortcut = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://example.com/news"));
        // onReceive is called directly before any launcher exists, so the request can only be
        // queued as pending.
        new InstallShortcutReceiver().onReceive(context, new Intent(InstallShortcutReceiver.ACTION_INSTALL_SHORTCUT)
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut).putExtra(Intent.EXTRA_SHORTCUT_NAME, "News"));
        assertEquals(1, InstallShortcutReceiver.getPendingShortcuts(context).size());

        Launcher launcher = LauncherStartTest.startLauncher();
        int found = 0;
        // Counts views whose title is "News" and whose intent has the same data URI; exactly one
        // means placed once, with no duplicate.
        for (View v : LauncherStartTest.itemViews(launcher)) {
            if (v.getTag() instanceof ShortcutInfo && "News".equals(String.valueOf(((ShortcutInfo) v.getTag()).title))
                    && shortcut.getData().equals(((ShortcutInfo) v.getTag()).intent.getData())) {
                found++;
            }
        }
        assertEquals(1, found);
        // Placing the shortcut also empties the pending queue.
        assertTrue(InstallShortcutReceiver.getPendingShortcuts(context).isEmpty());
    }

    @Test
    public void theReachabilityGestureMovesTheHomeScreenDownAndBack() throws Exception {
        Launcher launcher = LauncherStartTest.startLauncher();
        // Maps the swipe-down gesture to the reachability action.
        SettingData.setGuestureAction(launcher, "pref_guesture_swipe_down", String.valueOf(GestureActionUtil.ACTION_REACHABILITY));
        View home = launcher.getDragLayer();
        // The expected shift is a third of the drag layer's height, e.g. 1280 px gives 426.
        int third = home.getHeight() / 3;
        assertTrue(third > 0);
        // Two swipes: the first must shift the screen down by a third, the second back to 0.
        for (int expected : new int[]{third, 0}) {
            float x = launcher.mWorkspace.getWidth() / 2f;
            touch(launcher.mWorkspace, MotionEvent.ACTION_DOWN, (int) x, 10);
            touch(launcher.mWorkspace, MotionEvent.ACTION_MOVE, (int) x, 400);
            touch(launcher.mWorkspace, MotionEvent.ACTION_UP, (int) x, 400);
            // Waits out MOVE_LAUNCHER_VIEW_MS so the move has finished before its result is read.
            shadowOf(Looper.getMainLooper()).idleFor(Launcher.MOVE_LAUNCHER_VIEW_MS, TimeUnit.MILLISECONDS);
            android.widget.FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) home.getLayoutParams();
            // The shift is held in the margins, top plus and bottom minus the same amount, with no
            // animation left on the view.
            assertEquals(expected, lp.topMargin);
            assertEquals(-expected, lp.bottomMargin);
            assertNull(home.getAnimation());
        }
    }

    /** Clicks the button {@code text} of the showing dialog that has one, and returns that dialog (null when none shows). */
    private static Dialog clickButton(String text) {
        // The shown list can hold dismissed dialogs, hence the isShowing check below.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            ArrayList<View> found = new ArrayList<View>();
            // findViewsWithText also matches views whose text only contains the string, so exact
            // text and the Button type are checked as well.
            dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View view : found) {
                if (dialog.isShowing() && view instanceof Button && text.equals(((Button) view).getText().toString())) {
                    view.performClick();
                    return dialog;
                }
            }
        }
        return null;
    }

    @Test
    public void theRateDialogOpensTheStoreAndStaysAwayAfterLater() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Two days in milliseconds, 172,800,000.
        long twoDays = 2 * 24 * 60 * 60 * 1000L;
        // A last-show time two days back lets the launcher show the rate dialog when it starts.
        AppPreferences.setLastShowRateTime(context, System.currentTimeMillis() - twoDays);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        LauncherStartTest.waitForPages(controller.get());
        Dialog dialog = clickButton("Rate");
        Intent store = shadowOf(controller.get()).getNextStartedActivity();
        // Rate must start a view intent for this package's store page and close the dialog.
        assertEquals("https://play.google.com/store/apps/details?id=" + context.getPackageName(), store.getDataString());
        assertTrue(!dialog.isShowing());
        try {
            // shown less than a day ago: it stays away
            controller.pause().resume();
            // Null means no showing dialog had a Later button.
            assertNull(clickButton("Later"));
            // Moving the time back again lets the dialog show; pressing Later once makes
            // laterCount 1.
            AppPreferences.setLastShowRateTime(context, System.currentTimeMillis() - twoDays);
            controller.pause().resume();
            assertNotNull(clickButton("Later"));
            assertEquals(1, Launcher.laterCount);
            // put off for the rest of this run
            AppPreferences.setLastShowRateTime(context, System.currentTimeMillis() - twoDays);
            controller.pause().resume();
            // Even with the time moved back, no dialog shows after Later.
            assertNull(clickButton("Later"));
        } finally {
            // Resets the static count and stores the current time, so later tests in the same
            // process start without the dialog.
            Launcher.laterCount = 0;
            AppPreferences.setLastShowRateTime(context, System.currentTimeMillis());
        }
    }

    @Test
    public void withGoogleSearchPickedTheLeftPageOpensTheSearchInsteadOfTheSidebar() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Installs an app under the Google search package, which the search page setting below
        // relies on.
        HomeTestApps.install(context, "com.google.android.googlequicksearchbox", "Google");
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        LauncherStartTest.waitForPages(controller.get());
        Launcher launcher = controller.get();
        // by default the page is the sidebar
        launcher.openSidebar();
        assertTrue(launcher.getSlidingMenu().isMenuShowing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // Closes the sidebar without animation before the setting changes.
        launcher.getSlidingMenu().showContent(false);

        SettingData.setDesktopSearchPage(context, "google_search_page");
        launcher.openSidebar();
        // With the search page chosen, the same call starts an activity with this action instead
        // of opening the menu.
        assertEquals("com.google.android.googlequicksearchbox.GOOGLE_SEARCH", shadowOf(launcher).getNextStartedActivity().getAction());
        // After a pause and resume, the menu must stay closed and Launcher.isGoogleNow must be
        // false.
        controller.pause().resume();
        assertTrue(!launcher.getSlidingMenu().isMenuShowing());
        assertTrue(!Launcher.isGoogleNow);
    }
}
