/*
 * Checks that a running home screen reflects what SettingData stores: grid and icon sizes, a
 * swipe-down gesture bound to an app, hidden apps and a renamed icon. Before each test,
 * installApps clears the first-run welcome flag and installs six apps through HomeTestApps. Each
 * test then writes settings, either before LauncherStartTest.startLauncher or through the screens
 * that change them, and checks the views. toggleHidden drives the hide-apps chooser and waits
 * until an icon appears or disappears. shows searches the pages and the dock for an icon through
 * LauncherStartTest.itemViews.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jallevia.launcher.gesture.AppChooserActivity;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.GestureActionUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** The running home screen follows what the settings store. */
@RunWith(RobolectricTestRunner.class)
public class HomeSettingsTest {
    @Before
    public void installApps() {
        // With the flag true, the terms view covers the home screen and the workspace is GONE, as
        // theFirstStartShowsTheTermsOverTheHomeScreen in LauncherStartTest checks, so it is
        // cleared before each start.
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        for (String app : new String[]{"Mail", "Maps", "Music", "Notes", "Photos", "Camera"}) {
            // Each label maps to a package and activity, for example "Maps" becomes
            // com.example.maps with the activity com.example.maps.Main, which the tests below look
            // up.
            HomeTestApps.install(RuntimeEnvironment.getApplication(), "com.example." + app.toLowerCase(), app);
        }
    }

    @Test
    public void theGridAndIconSizeOfTheSettingsAreLaidOut() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // These are written before the launcher starts, so the first layout already uses them: a 5
        // by 5 grid, desktop icons at 1.2 times and drawer text at 1.3 times.
        SettingData.setDesktopGridSize(context, 5, 5);
        SettingData.setDesktopIconScale(context, 1.2f);
        SettingData.setDrawerTextSize(context, 1.3f);
        Launcher launcher = LauncherStartTest.startLauncher();
        CellLayout page = (CellLayout) launcher.mWorkspace.getChildAt(0);
        assertEquals(5, page.getCountX());
        assertEquals(5, page.getCountY());
        // the drawer's icons carry the drawer's text size
        View drawerIcon = ((CellLayout) launcher.mAppsCustomizeContent.getChildAt(0)).getShortcutsAndWidgets().getChildAt(0);
        // getTextSize is in pixels, so dividing by scaledDensity turns it back into the profile's
        // unit. If iconTextSize were 12, the expected size would be 15.6, within 0.01.
        assertEquals(Launcher.getDeviceProfile().iconTextSize * 1.3f, ((TextView) drawerIcon).getTextSize()
                / launcher.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        // the iOS-style dock that shows carries the dock background
        assertTrue(Utilities.IS_IOS_LAUNCHER);
        // The dock background is only expected because IS_IOS_LAUNCHER is true, which the line
        // above checks first.
        assertNotNull(launcher.mWorkspace.mHotseatCellLayout.getBackground());
        BubbleTextView icon = (BubbleTextView) page.getShortcutsAndWidgets().getChildAt(0);
        // The int cast truncates the scaled size. For example, an iconSizePx of 48 gives 57.6, so
        // a width of 57 is expected.
        assertEquals((int) (Launcher.getDeviceProfile().iconSizePx * 1.2f), icon.getIcon().getBounds().width());
    }

    @Test
    public void aSwipeDownStartsTheAppPickedForIt() throws Exception {
        // The launcher is started first, so the setting below is read back through its context
        // after the chooser writes it.
        Launcher launcher = LauncherStartTest.startLauncher();
        // the gesture settings go on to the app chooser for "Open an app"; Maps is picked there
        AppChooserActivity chooser = Robolectric.buildActivity(AppChooserActivity.class,
                new Intent().putExtra("gesture_key", "pref_guesture_swipe_down")).setup().get();
        // The list is taken by position, as the first child of the chooser's content view.
        ListView apps = (ListView) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < apps.getCount(); i++) {
            // Rows are matched by the string form of each item, and every row that reads "Maps" is
            // clicked.
            if ("Maps".equals(String.valueOf(apps.getItemAtPosition(i)))) {
                // The click is made with no row view, with position i and id i.
                apps.performItemClick(null, i, i);
            }
        }
        // Picking an app in the chooser stores ACTION_OPEN_APP for the swipe-down gesture.
        assertEquals(GestureActionUtil.ACTION_OPEN_APP, SettingData.getGuestureSwipeDown(launcher));

        Workspace workspace = launcher.mWorkspace;
        // The swipe runs at the horizontal centre from y 10 to y 400, which is 390 pixels down in
        // 150 ms.
        float x = workspace.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10f, 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, 400f, 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, 400f, 0));
        // The gesture must have started exactly the activity picked in the chooser, not just any
        // app.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.Main"), started.getComponent());
    }

    @Test
    public void aHiddenAppLeavesThePagesAndComesBackWhenShown() throws Exception {
        Launcher launcher = LauncherStartTest.startLauncher();
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Main");
        // The icon must show first, so the later check proves the hide setting removed it.
        assertTrue(shows(launcher, maps));
        toggleHidden(launcher, maps);
        assertFalse(shows(launcher, maps));
        // Hiding also drops the app from the drawer's list, not only from the pages.
        for (AppInfo app : launcher.mAppsCustomizeContent.getApps()) {
            assertFalse(maps.equals(app.componentName));
        }
        // The application's app list, which search uses, loses the hidden app as well.
        for (com.example.search.model.SearchAppItem app : ((LauncherApplication) launcher.getApplication()).getAllApps()) {
            assertFalse(maps.equals(app.componentName));
        }
        // A second toggle unticks the app in the same chooser, so its icon comes back.
        toggleHidden(launcher, maps);
        assertTrue(shows(launcher, maps));
    }

    @Test
    public void editIconOfTheMenuRenamesTheIconOnThePage() throws Exception {
        Launcher launcher = LauncherStartTest.startLauncher();
        ComponentName app = new ComponentName("com.example.maps", "com.example.maps.Main");
        BubbleTextView maps = null;
        // The last matching view wins. If none matches, maps stays null and the long-press below
        // fails.
        for (View v : LauncherStartTest.itemViews(launcher)) {
            if (v.getTag() instanceof ShortcutInfo && app.equals(((ShortcutInfo) v.getTag()).intent.getComponent())) {
                maps = (BubbleTextView) v;
            }
        }
        // The edit row of the quick-action menu starts the editor rather than changing the icon
        // itself.
        LauncherStartTest.tapMenuRow(launcher, maps, R.string.edit_icon_title);
        Intent edit = shadowOf(launcher).getNextStartedActivity();
        // The editor is then built from the very intent the menu started, so it receives the
        // extras that name the icon.
        assertEquals(EditInfoActivity.class.getName(), edit.getComponent().getClassName());
        EditInfoActivity editor = Robolectric.buildActivity(EditInfoActivity.class, edit).setup().get();
        // The form is read by position: child 1 is the text field and child 2 is the button that
        // confirms.
        ViewGroup form = (ViewGroup) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
        ((TextView) form.getChildAt(1)).setText("Atlas");
        form.getChildAt(2).performClick();
        // The rename reaches the page's icon through work posted to the main looper, so the looper
        // is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Atlas", maps.getText().toString());
    }

    /** Ticks or unticks the app in the hide-apps chooser (request 33), confirms and waits for the pages. */
    private static void toggleHidden(Launcher launcher, ComponentName app) throws Exception {
        // The chooser opens with the current hide-apps JSON. Robolectric only records the started
        // intent, so the next line builds the chooser activity from it.
        ChoseAppsActivity.startActivityForJsonResult(launcher, SettingData.getHideAppsJson(launcher), "Hide", 33);
        ChoseAppsActivity chooser = Robolectric.buildActivity(ChoseAppsActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        ListView apps = (ListView) chooser.findViewById(R.id.appList);
        for (int i = 0; i < apps.getCount(); i++) {
            // Each row holds an AppInfo. Clicking the view the adapter builds for the matching row
            // ticks it if unticked, or unticks it if ticked.
            if (app.equals(((AppInfo) apps.getItemAtPosition(i)).componentName)) {
                apps.getAdapter().getView(i, null, apps).performClick();
            }
        }
        // The state before confirming is recorded, so the loop below can wait until it flips.
        boolean shown = shows(launcher, app);
        chooser.findViewById(R.id.done).performClick();
        // The loop runs at most 50 rounds of a 100 ms real sleep plus 100 ms of main-looper time,
        // about 5 seconds. It stops as soon as the icon's presence changes and does not fail on
        // its own; the caller's assertion does.
        for (int i = 0; i < 50 && shows(launcher, app) == shown; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Returns true for the first page or dock view whose ShortcutInfo tag has an intent component
     * equal to app.
     */
    private static boolean shows(Launcher launcher, ComponentName app) {
        for (View v : LauncherStartTest.itemViews(launcher)) {
            if (v.getTag() instanceof ShortcutInfo && app.equals(((ShortcutInfo) v.getTag()).intent.getComponent())) {
                return true;
            }
        }
        return false;
    }
}
