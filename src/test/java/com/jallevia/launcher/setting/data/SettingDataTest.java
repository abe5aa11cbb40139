package com.jallevia.launcher.setting.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.jallevia.launcher.hideapps.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingDataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void defaultsOfAFreshInstall() {
        assertEquals("launcher_model_ios", SettingData.getLauncherModel(context));
        assertEquals(6, SettingData.getDesktopGridRow(context));
        assertEquals(4, SettingData.getDesktopGridColumn(context));
        assertEquals(4, SettingData.getDockIconNum(context));
        assertEquals(1.0f, SettingData.getDesktopIconScale(context), 0f);
        assertEquals(-1, SettingData.getDockWidthMarginDefault(context));
        assertFalse(SettingData.getNightModeEnable(context));
        assertTrue(SettingData.getHideApps(context).isEmpty());
    }

    @Test
    public void gridRowsFollowTheDeviceDefaultUntilTheUserChooses() {
        SettingData.setDesktopGridRowDefault(context, 5);
        assertEquals(5, SettingData.getDesktopGridRow(context));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_desktop_grid_row_size", 7).commit();
        assertEquals(7, SettingData.getDesktopGridRow(context));
    }

    @Test
    public void listPreferenceStringsReadAsNumbers() {
        // the settings screen's list preferences store their values as strings
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_dock_icons", "5").putString("pref_desktop_horizontal_margin", "2").commit();
        assertEquals(5, SettingData.getDockIconNum(context));
        assertEquals(2, SettingData.getDesktopHorizontalMargin(context));
        SettingData.setDockWidthMarginDefault(context, "0");
        assertEquals(0, SettingData.getDockWidthMarginDefault(context));
        // a dock page without its own count uses the dock's
        assertEquals(5, SettingData.getDockIconNum(context, 3L));
        SettingData.setDockIconNum(context, 3L, 6);
        assertEquals(6, SettingData.getDockIconNum(context, 3L));
    }

    @Test
    public void hiddenAppsRoundTripThroughJson() {
        App app = new App();
        app.setComponentName("com.example.mail/.Inbox");
        ArrayList<App> apps = new ArrayList<>();
        apps.add(app);
        SettingData.setHideAppsJson(context, new com.google.gson.Gson().toJson(apps), true);
        ArrayList<App> read = SettingData.getHideApps(context);
        assertEquals(1, read.size());
        assertEquals("com.example.mail", read.get(0).getPackageName());

        SettingData.setHideAppsJson(context, "{broken", false);
        assertTrue(SettingData.getHideApps(context).isEmpty());
    }

    @Test
    public void valuesTheScreensWriteAreReadBack() {
        SettingData.setDesktopIconScale(context, 1.2f);
        SettingData.setDrawerBgColorStyle(context, "Light");
        SettingData.setQuickSearchKeyboardStyle(context, "A-Z keyboard");
        SettingData.setFolderRarelyKey(context, "42");
        assertEquals(1.2f, SettingData.getDesktopIconScale(context), 0.0001f);
        assertEquals(0xFFF2F2F2, SettingData.getDrawerBgColor(context));
        assertEquals("A-Z keyboard", SettingData.getQuickSearchKeyboardStyle(context));
        assertEquals("42", SettingData.getFolderRarelyKey(context));
    }

    @Test
    public void folderSortSetIsACopyTheCallerStoresBack() {
        Set<String> ids = SettingData.getFolderSortSet(context);
        ids.add("7");
        assertTrue(SettingData.getFolderSortSet(context).isEmpty());
        SettingData.setFolderSortSet(context, ids);
        assertTrue(SettingData.getFolderSortSet(context).contains("7"));
    }

    @Test
    public void hideAppNoticeShowsOnce() {
        assertTrue(SettingData.getIsShowHideAppNotice(context));
        assertFalse(SettingData.getIsShowHideAppNotice(context));
    }
}
