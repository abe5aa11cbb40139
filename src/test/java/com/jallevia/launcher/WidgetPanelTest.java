/*
 * Drives the launcher's widget list under Robolectric. An entry is found by its appWidgetId tag
 * and tapped or long-pressed. The test then builds whatever setup activity the tap started from
 * the captured intent and clicks through it. A widget counts as placed once an instance of the
 * expected class shows up among the launcher's item views after the main looper has drained.
 * Options are checked again on a second launcher from startLauncher, so they must come from stored
 * state rather than from the old views.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jallevia.switchwidget.SettingSwitchActivity;
import com.jallevia.switchwidget.SwitchWidgetView;
import com.jallevia.widget.ClearViewIconCircle;
import com.jallevia.widget.clock.ClockAppResolver;
import com.jallevia.widget.clock.ClockSettingActivity;
import com.jallevia.widget.clock.ClockWidget4x4;
import com.jallevia.widget.freestyle.FreeStyleSelectStyleActivity;
import com.jallevia.widget.freestyle.FreeStyleSettingActivity;
import com.jallevia.widget.freestyle.FreeStyleWidgetHostView;
import com.jallevia.widget.freestyle.util.WidgetPrefs;
import com.jallevia.widget.rahmen.PhotoFrameWidget;
import com.jallevia.widget.rahmen.SelectRahmenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** Edit mode → Widgets: each widget with a setup screen is placed through it, keeps what was set, and is set up again later. */
@RunWith(RobolectricTestRunner.class)
public class WidgetPanelTest {
    /**
     * Reassigned on each restart; every helper reads this field, so after a restart they all look
     * at the new launcher.
     */
    private Launcher launcher;

    @Before
    public void start() throws Exception {
        // Set before startLauncher so the launcher comes up with the first-run welcome flag
        // already false.
        com.jallevia.launcher.setting.data.SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        HomeTestApps.install(RuntimeEnvironment.getApplication(), "com.example.mail", "Mail");
        launcher = LauncherStartTest.startLauncher();
    }

    /** Taps the widget {@code id} in the widget list and returns the screen that the tap started. */
    private Intent pick(int id) {
        listItem(id).performClick();
        // Returns null if the tap started nothing; the intent is taken off Robolectric's queue, so
        // a second call returns the next one.
        return shadowOf(launcher).getNextStartedActivity();
    }

    /**
     * Reopens the widget list on each call, scans every page's cells and keeps the last match;
     * fails the test if no entry carries that id.
     */
    private View listItem(int id) {
        launcher.showWidgetsView(false);
        View item = null;
        for (int p = 0; p < launcher.mAppsCustomizeContent.getChildCount(); p++) {
            ViewGroup items = ((CellLayout) launcher.mAppsCustomizeContent.getChildAt(p)).getShortcutsAndWidgets();
            for (int i = 0; i < items.getChildCount(); i++) {
                Object tag = items.getChildAt(i).getTag();
                // Other list entries carry other tag types, so the instanceof guard comes before
                // the cast.
                if (tag instanceof LauncherAppWidgetInfo && ((LauncherAppWidgetInfo) tag).appWidgetId == id) {
                    item = items.getChildAt(i);
                }
            }
        }
        assertNotNull("in the list: " + id, item);
        return item;
    }

    /**
     * Idles the main looper first so posted bind work has run; returns the first instance in
     * itemViews order.
     */
    private <T extends View> T placed(Class<T> kind) {
        shadowOf(Looper.getMainLooper()).idle();
        for (View v : LauncherStartTest.itemViews(launcher)) {
            if (kind.isInstance(v)) return kind.cast(v);
        }
        throw new AssertionError("not placed: " + kind.getSimpleName());
    }

    @Test
    public void widgetsArePlacedThroughTheirSetupScreens() throws Exception {
        // Boost: dragged from the list onto the last cell of the page, where it stays.
        listItem(8092).performLongClick();
        CellLayout page = (CellLayout) launcher.mWorkspace.getChildAt(launcher.mWorkspace.getCurrentPage());
        int[] at = new int[2];
        launcher.getDragLayer().getDescendantCoordRelativeToSelf(page, at);
        // Usable width divided by columns. For example, a width of 1080 with 40 px padding on each
        // side and 5 columns gives a cell width of 200.
        int cellW = (page.getWidth() - page.getPaddingLeft() - page.getPaddingRight()) / page.getCountX();
        int cellH = (page.getHeight() - page.getPaddingTop() - page.getPaddingBottom()) / page.getCountY();
        // An ACTION_UP sent straight to the drag controller ends the drag the long click began.
        // With the numbers above, x is 40 + 1000 - 100 = 940 past the page's left edge, the centre
        // of the last column; y is worked out the same way.
        launcher.mDragController.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                at[0] + page.getPaddingLeft() + cellW * page.getCountX() - cellW / 2,
                at[1] + page.getPaddingTop() + cellH * page.getCountY() - cellH / 2, 0));
        ItemInfo boost = (ItemInfo) placed(ClearViewIconCircle.class).getTag();
        // Cells are zero-based, so the last column and row are count - 1.
        assertEquals(page.getCountX() - 1, boost.cellX);
        assertEquals(page.getCountY() - 1, boost.cellY);

        // Switches: placed at once; its last icon opens the screen where Wi-Fi is taken off.
        pick(8089);
        SwitchWidgetView switches = placed(SwitchWidgetView.class);
        // Four icons before one is removed; the click below is on the fourth, index 3.
        assertEquals(4, switches.getChildCount());
        switches.getChildAt(3).performClick();
        // Built from the intent the icon click started, so the activity sees the same extras the
        // widget sent.
        Activity chooser = Robolectric.buildActivity(SettingSwitchActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        ((ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        // Lets the change reach the widget view before its children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, switches.getChildCount());

        // Clock: the dark dial chosen, then the seconds taken off through the widget's menu.
        Activity clockSetting = Robolectric.buildActivity(ClockSettingActivity.class, pick(8090)).setup().get();
        clockSetting.findViewById(R.id.clock_setting_dark).performClick();
        clockSetting.findViewById(R.id.clock_setting_ok).performClick();
        ClockAppResolver clock = placed(ClockAppResolver.class);
        assertTrue(clock.isDark());
        // A second clock given up on its setup screen is not placed by the later edit.
        Robolectric.buildActivity(ClockSettingActivity.class, pick(8090)).setup().get().findViewById(R.id.clock_setting_cancel).performClick();
        Intent edit = widgetSettings(clock);
        clockSetting = Robolectric.buildActivity(ClockSettingActivity.class, edit).setup().get();
        clockSetting.findViewById(R.id.clock_setting_seconds).performClick();
        clockSetting.findViewById(R.id.clock_setting_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A negative second rotation is what this test reads as the seconds hand being off.
        assertTrue(clock.getSecondRotation() < 0);
        // count checks every item view, not just the first match, so a second clock left over from
        // the cancelled setup would fail here.
        assertEquals(1, count(ClockAppResolver.class));

        // Free style: the heart, set up and then placed.
        Activity select = Robolectric.buildActivity(FreeStyleSelectStyleActivity.class, pick(8091)).setup().get();
        select.findViewById(R.id.heart_style).performClick();
        // The style screen starts the setting screen itself, so the intent is taken from the
        // select activity's shadow, not the launcher's.
        Intent settingIntent = shadowOf(select).getNextStartedActivity();
        Activity setting = Robolectric.buildActivity(FreeStyleSettingActivity.class, settingIntent).setup().get();
        setting.findViewById(R.id.ok).performClick();
        // receiveResult hands the setting screen's OK to the select screen's onActivityResult by
        // hand, since the two activities were built separately.
        shadowOf(select).receiveResult(settingIntent, Activity.RESULT_OK, null);
        FreeStyleWidgetHostView freeStyle = placed(FreeStyleWidgetHostView.class);
        assertEquals(WidgetPrefs.SHAPE_HEART, shapeOf(freeStyle));
        assertEquals(FreeStyleSettingActivity.class.getName(), widgetSettings(freeStyle).getComponent().getClassName());

        // Photo frame: a photo and the black frame.
        Activity frame = Robolectric.buildActivity(SelectRahmenActivity.class, pick(8087)).setup().get();
        // The test relies on child positions under the content root: 1 opens the photo picker, 2
        // holds the frame choices and 3 confirms.
        ViewGroup root = (ViewGroup) ((ViewGroup) frame.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(1).performClick();
        Intent getContent = shadowOf(frame).getNextStartedActivity();
        // A real 40x40 PNG in the cache dir, so the file URI returned below points at a decodable
        // image.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(frame).receiveResult(getContent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ((ViewGroup) root.getChildAt(2)).getChildAt(1).performClick();
        root.getChildAt(3).performClick();
        PhotoFrameWidget placedFrame = placed(PhotoFrameWidget.class);
        // A further idle after placed, for work posted while the frame widget was being placed.
        shadowOf(Looper.getMainLooper()).idle();
        // 0xFF000000 is opaque black in ARGB.
        assertEquals(0xFF000000, ((ColorDrawable) placedFrame.getBackground()).getColor());
        assertNotNull(((ImageView) placedFrame.getChildAt(0)).getDrawable());

        // After a restart the widgets come back as they were set up.
        launcher = LauncherStartTest.startLauncher();
        assertTrue(placed(ClockAppResolver.class).isDark());
        assertEquals(WidgetPrefs.SHAPE_HEART, shapeOf(placed(FreeStyleWidgetHostView.class)));
        assertEquals(0xFF000000, ((ColorDrawable) placed(PhotoFrameWidget.class).getBackground()).getColor());
        assertEquals(3, placed(SwitchWidgetView.class).getChildCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aWidgetPutOnEditModesNewPageStaysThere() throws Exception {
        Workspace ws = launcher.mWorkspace;
        int pages = ws.getChildCount();
        ws.enterOverviewMode();
        // Index pages is one past the pages counted before overview mode, so it targets the page
        // added at the end.
        ws.snapToPage(pages);
        shadowOf(Looper.getMainLooper()).idle();
        pick(8017);
        ItemInfo clock = (ItemInfo) placed(ClockWidget4x4.class).getTag();
        ws.exitOverviewMode(false);
        assertEquals(pages + 1, ws.getChildCount());
        // Reads the widget's row straight from the favorites provider, so the stored screen can be
        // checked against the in-memory one.
        try (Cursor row = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[]{"screen"}, "_id = ?", new String[]{String.valueOf(clock.id)}, null)) {
            assertTrue(row.moveToNext());
            assertEquals(clock.screenId, row.getLong(0));
            assertTrue(clock.screenId >= 0);
        }
        // After a restart the widget is on that page.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        launcher = LauncherStartTest.startLauncher();
        ws = launcher.mWorkspace;
        assertEquals(pages + 1, ws.getChildCount());
        // The widget's parent must be the page at index pages, the last one.
        assertEquals(ws.getChildAt(pages), ws.getParentCellLayoutForView(placed(ClockWidget4x4.class)));
    }

    private static int shapeOf(View freeStyle) {
        // The item id is cast to int for the WidgetPrefs key, so this assumes ids fit in an int.
        return WidgetPrefs.getShapeId(RuntimeEnvironment.getApplication(), (int) ((ItemInfo) freeStyle.getTag()).id);
    }

    /** Long-presses a placed widget and taps "Widget settings" in its menu; returns the screen started. */
    private Intent widgetSettings(View widget) {
        // Starts the long-press path; the drag is then cancelled so only the popup menu is left.
        launcher.mWorkspace.startDragOrQuickAction(widget, (ItemInfo) widget.getTag());
        shadowOf(Looper.getMainLooper()).idle();
        launcher.mDragController.cancelDrag();
        // Each menu row is a ViewGroup whose child 1 holds the title text.
        ViewGroup rows = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        String title = launcher.getString(R.string.quickmenu_widget_setting);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            // contentEquals compares the text as a CharSequence, so styled text still matches the
            // plain string.
            if (title.contentEquals(((android.widget.TextView) row.getChildAt(1)).getText())) {
                row.performClick();
                return shadowOf(launcher).getNextStartedActivity();
            }
        }
        throw new AssertionError("no widget settings in the menu");
    }

    private int count(Class<?> kind) {
        int n = 0;
        for (View v : LauncherStartTest.itemViews(launcher)) {
            if (kind.isInstance(v)) n++;
        }
        return n;
    }
}
