/*
 * Robolectric tests of the launcher settings screens, each run after
 * LauncherStartTest.startLauncher has brought up the home screen. Tests build a settings activity
 * and drive it through private helpers: tap finds a preference row by key in a ListView adapter
 * and clicks it, after opening a nested PreferenceScreen dialog when one is named; confirm clicks
 * a dialog button by its text; pickSwatch clicks a colour in the dock colour dialog. Each helper
 * idles the main looper, so work posted by the click runs before the assertions. Results are read
 * back through SettingData getters and the static LauncherSetting.mRestartLauncher flag, which
 * every test that sets it puts back to false.
 */
package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.dock.DockBgSettingActivity;
import com.jallevia.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.jallevia.launcher.setting.pref.DisplayPreActivity;
import com.jallevia.launcher.setting.pref.GestureAndButtonsPrefActivity;
import com.jallevia.launcher.setting.pref.LibrarySettingActivity;
import com.jallevia.notificationtoolbar.NotificationToolbarMoreActivity;
import com.welrovan.sidebar.SiderBarConfigActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherSettingTest {

    @Test
    public void changedPreferencesReachSettingData() throws Exception {
        // the settings screen is opened from the running home screen, which sets up the grid
        LauncherStartTest.startLauncher();
        // setup() takes the activity through create, start and resume, so the preferences are
        // inflated before findPreference is called.
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        assertFalse(setting.isFinishing());

        CheckBoxPreference lock = (CheckBoxPreference) setting.findPreference("pref_desktop_lock_desktop");
        assertNotNull(lock);
        assertFalse(SettingData.getDesktopLockDesktop(setting));
        // setChecked persists the new value, which is why SettingData reads true right after it
        // without any further save step.
        lock.setChecked(true);
        assertTrue(SettingData.getDesktopLockDesktop(setting));

        ListPreference model = (ListPreference) setting.findPreference("pref_launcher_model");
        // The preference starts out showing the stored model, so the preference and SettingData
        // read the same stored key.
        assertEquals(SettingData.getLauncherModel(setting), model.getValue());
        model.setValue("launcher_model_normal");
        assertEquals("launcher_model_normal", SettingData.getLauncherModel(setting));
    }

    @Test
    public void everySettingsSubScreenOpens() throws Exception {
        LauncherStartTest.startLauncher();
        // Each listed screen must build and resume without finishing; its simple name is the
        // assertion message, so a failure names the screen that closed.
        Class<?>[] screens = {DrawerPrefActivity.class, GestureAndButtonsPrefActivity.class,
                LibrarySettingActivity.class, DockBgSettingActivity.class, SearchStyleActivity.class,
                CommonSecurityAndPrivacyPrefActivity.class, DisplayPreActivity.class, ChoseAppsActivity.class};
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            assertFalse(screen.getSimpleName(), activity.isFinishing());
        }
    }

    @Test
    public void sizeDialogsStoreWhatIsConfirmed() throws Exception {
        LauncherStartTest.startLauncher();
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();

        tap(setting, "desktop", "pref_desktop_icon_scale");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.drawerIconSizeseekBar)).setProgress(38);
        confirm(dialog, setting.getString(R.string.confirm));
        assertEquals(0.8f, SettingData.getDesktopIconScale(setting), 0.001f);
        assertEquals("80%", setting.findPreference("pref_desktop_icon_scale").getSummary());
        assertTrue(LauncherSetting.mRestartLauncher);
        // The flag is static, so it is reset here before the next dialog's check can rely on it.
        LauncherSetting.mRestartLauncher = false;

        tap(setting, "desktop", "pref_desktop_grid_size");
        dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.picker1)).setValue(5);
        ((NumberPicker) dialog.findViewById(R.id.picker2)).setValue(5);
        confirm(dialog, setting.getString(R.string.confirm));
        assertEquals(5, SettingData.getDesktopGridRow(setting));
        assertEquals(5, SettingData.getDesktopGridColumn(setting));
        // back on the home screen, the launcher starts anew to lay out the new grid
        assertTrue(LauncherSetting.mRestartLauncher);
        LauncherSetting.mRestartLauncher = false;
    }

    @Test
    public void rowsStartTheirScreens() throws Exception {
        LauncherStartTest.startLauncher();
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        ShadowActivity shadow = shadowOf(setting);
        // The empty loop drains every started intent queued so far, so each getNextStartedActivity
        // below returns only what the matching tap started.
        while (shadow.getNextStartedActivity() != null) {
            // drops the prime screen that the first start may show
        }
        // Each row holds the sub-screen to open (null means the top-level list), the preference
        // key to tap and the activity class the tap must start.
        Object[][] rows = {{null, "night_mode", DisplayPreActivity.class},
                {null, "gesture", GestureAndButtonsPrefActivity.class},
                {null, "app_library", LibrarySettingActivity.class}, {null, "sidebar", SiderBarConfigActivity.class},
                {"desktop", "pref_search_bar_style", SearchStyleActivity.class},
                {"dock", "pref_dock_bg", DockBgSettingActivity.class},
                {"more", "pref_notification_toolbar_more", NotificationToolbarMoreActivity.class},
                {"about", "pref_prime", PrimeActivityShow.class}};
        for (Object[] row : rows) {
            tap(setting, (String) row[0], (String) row[1]);
            Intent started = shadow.getNextStartedActivity();
            assertNotNull((String) row[1], started);
            assertEquals(((Class<?>) row[2]).getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void aPickedColourThatIsTheSavedOneAgainIsKept() throws Exception {
        LauncherStartTest.startLauncher();
        ActivityController<DockBgSettingActivity> dock = Robolectric.buildActivity(DockBgSettingActivity.class).setup();
        // The saved colour is read before any pick; swatch 4 is picked and then swatch 0, and the
        // check runs after pause, so whatever the activity does on pause has already run.
        int saved = SettingData.getDockBgColor(dock.get());
        pickSwatch(dock.get(), 4);
        // the first swatch is white, the saved default
        pickSwatch(dock.get(), 0);
        dock.pause();
        assertEquals(saved, SettingData.getDockBgColor(dock.get()));
    }

    /** Opens the dock colour picker and clicks its swatch `index`. */
    private static void pickSwatch(Activity dock, int index) {
        dock.findViewById(R.id.dock_color_icon).performClick();
        // Walks from the dialog's android.R.id.custom frame to the custom view's root; the root's
        // first child holds the swatches in their index order.
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
        ((ViewGroup) root.getChildAt(0)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAppLibraryRowOpensTheScreenOfItsCheckbox() throws Exception {
        LauncherStartTest.startLauncher();
        LibrarySettingActivity library = Robolectric.buildActivity(LibrarySettingActivity.class).setup().get();
        // app_library is a nested PreferenceScreen, so the tap opens its dialog, whose own list
        // holds the pref_app_library checkbox.
        tap(library.getListView(), "app_library");
        Dialog dialog = ((PreferenceScreen) library.findPreference("app_library")).getDialog();
        assertTrue(dialog.isShowing());
        boolean enabled = SettingData.getAppLibraryEnable(library);
        tap((ListView) dialog.findViewById(android.R.id.list), "pref_app_library");
        // A single tap on the checkbox row must invert the stored flag, whatever its starting
        // value.
        assertEquals(!enabled, SettingData.getAppLibraryEnable(library));
    }

    @Test
    public void aHomeStyleTappedIsSavedForTheNextStart() throws Exception {
        LauncherStartTest.startLauncher();
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        tap(setting, "common", "pref_home_screen_style");
        ListView list = (ListView) ((PreferenceScreen) setting.findPreference("pref_home_screen_style")).getDialog().findViewById(android.R.id.list);
        // the screen's only row is the home style
        list.getAdapter().getView(0, null, list).findViewById(R.id.home_screen_drawer).performClick();
        assertFalse(SettingData.isDisableAllApps(setting));
        assertTrue(LauncherSetting.mRestartLauncher);
        LauncherSetting.mRestartLauncher = false;
    }

    /** Taps the row of `key`, after opening the sub-screen `screen` when it is not null. */
    private static void tap(LauncherSetting setting, String screen, String key) {
        ListView list = setting.getListView();
        // With a sub-screen, its row is tapped on the top-level list first; its dialog's list is
        // then used for key.
        if (screen != null) {
            tap(list, screen);
            list = (ListView) ((PreferenceScreen) setting.findPreference(screen)).getDialog().findViewById(android.R.id.list);
        }
        tap(list, key);
    }

    private static void tap(ListView list, String key) {
        ListAdapter adapter = list.getAdapter();
        // Linear scan over the adapter; rows that are not preferences, or whose key differs, are
        // skipped, and the test fails naming key if nothing matches.
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof android.preference.Preference && key.equals(((android.preference.Preference) item).getKey())) {
                // performItemClick with the row's view, position and id goes through the list's
                // click listener the same way a touch does.
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no row " + key);
    }

    /** Clicks the dialog button that reads `text`. */
    private static void confirm(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Collects every view in the dialog's decor that shows text; the assertion fails with the
        // text as its message when none is found, otherwise the first match is clicked.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(text, found.isEmpty());
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
