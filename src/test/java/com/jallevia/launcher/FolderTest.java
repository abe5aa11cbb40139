/*
 * Drives the launcher under Robolectric to check folders from end to end. A folder is made by
 * dropping one home-screen app on another, then opened and changed through its add, colour and
 * name controls. Other tests rearrange it by drag, take it apart, and rename it and give it a
 * cover through the icon editor. Before each test, installApps installs six fake apps and clears
 * the first-run welcome. Activities started for a result are built with Robolectric, and their
 * results are handed back by hand. The main looper is idled after each step so that posted work
 * finishes before the asserts.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jallevia.ad.billing.BillingUtils;
import com.jallevia.launcher.desktop.ChangeIconSelectActivity;
import com.jallevia.launcher.setting.data.SettingData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** A folder made on the home screen: its apps chosen in the chooser, its colour, its name. */
@RunWith(RobolectricTestRunner.class)
public class FolderTest {
    /**
     * Each title is installed under the package com.example plus the lowercased title, so "Maps"
     * becomes com.example.maps; newFolderIcon needs at least two of these apps on the first page.
     */
    private static final String[] APPS = {"Mail", "Maps", "Music", "Notes", "Photos", "Camera"};

    @Before
    public void installApps() {
        // Runs before each test, so every launcher started in it finds the welcome already passed.
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        for (String app : APPS) {
            HomeTestApps.install(RuntimeEnvironment.getApplication(), "com.example." + app.toLowerCase(), app);
        }
        // Adding apps and colours are prime features: this test's own purchase.
        BillingUtils.markPrimeSettingsPurchased(RuntimeEnvironment.getApplication());
    }

    /** Drops the first app of the first page on the second: the folder icon made of both. */
    private static FolderIcon newFolderIcon(Launcher launcher) {
        // Page 0 of the workspace; its first two icons in reading order become the dragged app and
        // the drop target.
        CellLayout page = (CellLayout) launcher.mWorkspace.getChildAt(0);
        ArrayList<View> apps = page.getAllChildInReadingOrder();
        // The target's cell is read before the drop, because after the drop that cell holds the
        // new FolderIcon and the return looks it up by these coordinates.
        int cellX = ((ItemInfo) apps.get(1).getTag()).cellX;
        int cellY = ((ItemInfo) apps.get(1).getTag()).cellY;
        LauncherStartTest.dropOn(launcher, apps.get(0), apps.get(1));
        return (FolderIcon) page.getChildAt(cellX, cellY);
    }

    /** Drops the first app of the first page on the second and opens the folder made of both. */
    private static Folder openNewFolder(Launcher launcher) {
        FolderIcon icon = newFolderIcon(launcher);
        // The click's opening work is posted, so the folder state is checked only after the looper
        // is idled.
        icon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Folder.STATE_OPEN, icon.mFolder.mState);
        return icon.mFolder;
    }

    /**
     * Apps are compared by component name, since the chooser and the folder hold different info
     * objects for the same app.
     */
    private static ComponentName component(ShortcutInfo info) {
        return info.intent.getComponent();
    }

    @Test
    public void theAddButtonAddsTheAppsTickedInTheChooser() throws Exception {
        Launcher launcher = LauncherStartTest.startLauncher();
        Folder folder = openNewFolder(launcher);
        FolderInfo info = folder.mInfo;
        // The open folder has its panel over a blurred home screen.
        assertNotNull(folder.mFolderView.getBackground());
        // An index above zero means the folder is drawn above at least one other child of the drag
        // layer.
        assertTrue(launcher.mDragLayer.indexOfChild(folder) > 0);

        folder.findViewById(R.id.folder_add).performClick();
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(ChoseAppsActivity.class.getName(), request.intent.getComponent().getClassName());
        // The chooser learns which folder to fill from the "folder_id" extra; the -1 default makes
        // a missing extra fail rather than match.
        assertEquals(info.id, request.intent.getLongExtra("folder_id", -1));

        // setup() runs the activity through create, start and resume, so its list is filled before
        // it is read.
        Activity chooser = Robolectric.buildActivity(ChoseAppsActivity.class, request.intent).setup().get();
        ListView list = chooser.findViewById(R.id.appList);
        // The ListView creates no child rows until it is measured and laid out, and getChildCount
        // below needs those rows to exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Starts with the two apps already in the folder; the ticked app is added to it below.
        ArrayList<ComponentName> expected = new ArrayList<ComponentName>();
        for (ShortcutInfo s : info.contents) expected.add(component(s));
        AppInfo added = null;
        // Only the first row whose app is not in the folder yet is clicked, and the loop stops
        // once added is set, so exactly one app is ticked.
        for (int i = 0; i < list.getChildCount() && added == null; i++) {
            AppInfo app = (AppInfo) list.getChildAt(i).getTag();
            if (!expected.contains(app.componentName)) {
                list.getChildAt(i).performClick();
                added = app;
            }
        }
        assertNotNull(added);
        expected.add(added.componentName);
        chooser.findViewById(R.id.done).performClick();
        assertTrue(chooser.isFinishing());

        // The chooser's result code and data are passed to the launcher together with the original
        // request intent, as the system would do when the chooser finishes.
        shadowOf(launcher).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // Three means the two apps the folder was made from plus the one ticked.
        assertEquals(3, info.contents.size());
        ArrayList<ComponentName> shown = new ArrayList<ComponentName>();
        for (View v : folder.getItemsInReadingOrder()) shown.add(component((ShortcutInfo) v.getTag()));
        // containsAll is used because the shown order need not follow expected; on failure the
        // message prints both lists.
        assertTrue(shown + " vs " + expected, shown.containsAll(expected));
        // Every app in the folder, the new one included, must record the folder's id as its
        // container.
        for (ShortcutInfo s : info.contents) assertEquals(info.id, s.container);
    }

    @Test
    public void theColourButtonColoursThePanel() throws Exception {
        Launcher launcher = LauncherStartTest.startLauncher();
        Folder folder = openNewFolder(launcher);
        folder.findViewById(R.id.folder_background_color).performClick();
        // The latest dialog is the colour picker that the click just opened.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The colour field is reached by position: the first EditText under the dialog's decor
        // view leads to its LinearLayout parent, and that layout's last child is cast to EditText
        // and given the text.
        LinearLayout root = (LinearLayout) ((EditText) findEditText(picker.getWindow().getDecorView())).getParent();
        ((EditText) root.getChildAt(root.getChildCount() - 1)).setText("#FF2196F3");
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The ARGB text "#FF2196F3" must be stored as the int 0xFF2196F3.
        assertEquals(0xFF2196F3, SettingData.getFolderBackgroundColor(launcher));

        // Closing and reopening the folder makes the panel take its background again, so the
        // stored colour is checked on the panel as well.
        launcher.closeFolder();
        shadowOf(Looper.getMainLooper()).idle();
        folder.mFolderIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The panel background is a GradientDrawable, and the default colour of its colour list is
        // compared.
        assertEquals(0xFF2196F3, ((GradientDrawable) folder.mFolderView.getBackground()).getColor().getDefaultColor());

        // The picker's default colour gives the panel its own colour back.
        folder.findViewById(R.id.folder_background_color).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // After the neutral button, a second close and reopen must leave the panel with
        // R.color.folder_panel.
        launcher.closeFolder();
        shadowOf(Looper.getMainLooper()).idle();
        folder.mFolderIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(launcher.getResources().getColor(R.color.folder_panel),
                ((GradientDrawable) folder.mFolderView.getBackground()).getColor().getDefaultColor());
    }

    /**
     * Builds a single-pointer event with its down time and event time both set to now, and
     * dispatches it into the drag layer.
     */
    private static void touch(Launcher launcher, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        launcher.mDragLayer.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void anAppHeldOverAnotherTakesItsPlaceAndOneDraggedOutLeavesTheFolder() throws Exception {
        Launcher launcher = LauncherStartTest.startLauncher();
        Folder folder = openNewFolder(launcher);
        // The first two items in reading order are the two apps the folder was made from.
        ArrayList<View> items = folder.getItemsInReadingOrder();
        View first = items.get(0);
        View second = items.get(1);
        int[] loc = new int[2];
        // loc is the second item's top-left corner in drag-layer coordinates; adding half its
        // width and height gives its centre, where the move and the release land.
        launcher.getDragLayer().getDescendantCoordRelativeToSelf(second, loc);
        // The long click starts dragging the first item.
        first.performLongClick();
        touch(launcher, MotionEvent.ACTION_MOVE, loc[0] + second.getWidth() / 2, loc[1] + second.getHeight() / 2);
        // A second of looper time lets any delayed reorder posted while hovering run before the
        // release.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        touch(launcher, MotionEvent.ACTION_UP, loc[0] + second.getWidth() / 2, loc[1] + second.getHeight() / 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Folder.STATE_OPEN, folder.mState);
        assertEquals(View.VISIBLE, folder.mFolderHeader.getVisibility());
        // After the drop, the first item stands second in reading order and its cellX is 1, the
        // other item's old place.
        assertEquals(first, folder.getItemsInReadingOrder().get(1));
        assertEquals(1, ((ShortcutInfo) first.getTag()).cellX);

        // Out of the panel the folder closes; dropped on the page, the app leaves it.
        ShortcutInfo out = (ShortcutInfo) first.getTag();
        first.performLongClick();
        // Moves first slightly, then to (5,5) near the drag layer's top-left corner, outside the
        // panel.
        touch(launcher, MotionEvent.ACTION_MOVE, loc[0] + 2, loc[1] + 2);
        touch(launcher, MotionEvent.ACTION_MOVE, 5, 5);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // A null parent means the folder view has left the drag layer, i.e. it closed while the
        // drag went on.
        assertEquals(null, folder.getParent());
        touch(launcher, MotionEvent.ACTION_UP, 5, 5);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // The release on the page removes the item from the folder's contents and gives it the
        // desktop container.
        assertTrue(!folder.mInfo.contents.contains(out));
        assertEquals(LauncherSettings.Favorites.CONTAINER_DESKTOP, out.container);
    }

    /**
     * Depth-first search returning the first EditText in child order, or null if the tree has
     * none.
     */
    private static View findEditText(View v) {
        if (v instanceof EditText) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findEditText(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taking the rarely used apps' folder apart (Launcher$33) puts its apps back on the pages, also from the first page. */
    @Test
    public void takingTheRarelyUsedFolderApartPutsItsAppsOnThePages() throws Exception {
        Launcher launcher = LauncherStartTest.startLauncher();
        // Only the FolderInfo is kept; this test checks stored rows, not views.
        FolderInfo folder = newFolderIcon(launcher).getFolderInfo();
        launcher.mWorkspace.addEmptyScreenBeforeSpecialScreen();
        SettingData.setFolderRarelyKey(launcher, String.valueOf(folder.id));
        // Called directly on the test thread rather than posted.
        new Launcher$33(launcher, false).run();

        // For each app of the folder, reads the container column of its row in the favorites table
        // by _id; each must now be the desktop.
        for (ShortcutInfo app : folder.contents) {
            android.database.Cursor c = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                    new String[]{"container"}, "_id=?", new String[]{String.valueOf(app.id)}, null);
            // A false moveToNext would mean the app's row no longer exists.
            assertTrue(c.moveToNext());
            assertEquals(LauncherSettings.Favorites.CONTAINER_DESKTOP, c.getLong(0));
            c.close();
        }
    }

    @Test
    public void aBlankNameKeepsTheFolderName() throws Exception {
        Launcher launcher = LauncherStartTest.startLauncher();
        Folder folder = openNewFolder(launcher);
        // The title before the rename, which a whitespace-only name must not change.
        String before = folder.mInfo.title.toString();
        folder.mFolderName.requestFocus();
        folder.mFolderName.setText("   ");
        // The rename is committed through the editor action, as when the keyboard's done key is
        // pressed.
        folder.mFolderName.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertEquals(before, folder.mInfo.title.toString());
        assertEquals(before, folder.mFolderName.getText().toString());

        // A folder that had no name gets the default one.
        folder.mInfo.setTitle("");
        folder.mFolderName.setText(" ");
        folder.mFolderName.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertEquals(launcher.getString(R.string.folder_default_name), folder.mInfo.title.toString());

        // A non-blank name is taken exactly as typed.
        folder.mFolderName.setText("Games");
        folder.mFolderName.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertEquals("Games", folder.mInfo.title.toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editIconOfAFolderRenamesItAndGivesItACover() throws Exception {
        Launcher launcher = LauncherStartTest.startLauncher();
        FolderIcon icon = newFolderIcon(launcher);
        // Opens the icon's menu and taps its edit-icon row, which starts EditInfoActivity for a
        // result.
        LauncherStartTest.tapMenuRow(launcher, icon, R.string.edit_icon_title);
        ShadowActivity.IntentForResult edit = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(EditInfoActivity.class.getName(), edit.intent.getComponent().getClassName());

        // The editor: a cover tapped in the icon list (its first icon row), a new name, OK.
        ActivityController<EditInfoActivity> started = Robolectric.buildActivity(EditInfoActivity.class, edit.intent);
        // The calling activity is set before setup, so the editor already has a caller when it is
        // created.
        shadowOf(started.get()).setCallingActivity(launcher.getComponentName());
        EditInfoActivity editor = started.setup().get();
        // The form is the first child of the content view; children 0, 1 and 2 are used below as
        // the cover row, the name field and the OK button.
        ViewGroup form = (ViewGroup) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
        form.getChildAt(0).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        ChangeIconSelectActivity list = Robolectric.buildActivity(ChangeIconSelectActivity.class, pick).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup row = (ViewGroup) ((ViewGroup) ((ListView) list.findViewById(R.id.change_icon_listview)).getChildAt(1)).getChildAt(0);
        ((ViewGroup) row.getChildAt(0)).getChildAt(0).performClick();
        // The picked icon's result is handed back to the editor by hand.
        shadowOf(editor).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        ((TextView) form.getChildAt(1)).setText("Work");
        form.getChildAt(2).performClick();
        // The editor's own result then goes back to the launcher's request.
        shadowOf(launcher).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // Gathers the text of each TextView child of the icon; "[Work]" means exactly one label,
        // carrying the new name.
        ArrayList<String> texts = new ArrayList<String>();
        for (int i = 0; i < icon.getChildCount(); i++) {
            if (icon.getChildAt(i) instanceof TextView) texts.add(((TextView) icon.getChildAt(i)).getText().toString());
        }
        assertEquals("[Work]", texts.toString());
        // Draws the icon into a bitmap, which needs the native graphics mode set on this test for
        // real pixels.
        Bitmap shown = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(shown));
        Bitmap cover = BitmapFactory.decodeResource(launcher.getResources(), R.drawable.ic_folder_preview_fan);
        // x is the icon's horizontal centre and y is half the height of the preview_background
        // view; that pixel must equal the centre pixel of the cover drawable.
        assertEquals(cover.getPixel(cover.getWidth() / 2, cover.getHeight() / 2), shown.getPixel(icon.getWidth() / 2, icon.findViewById(R.id.preview_background).getHeight() / 2));
    }
}
