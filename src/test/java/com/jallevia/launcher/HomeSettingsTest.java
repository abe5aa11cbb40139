package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.jallevia.launcher.setting.data.SettingData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The running home screen follows what the settings store. */
@RunWith(RobolectricTestRunner.class)
public class HomeSettingsTest {
    private final ArrayList<ComponentName> mInstalled = new ArrayList<ComponentName>();

    @Before
    public void installApps() {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        for (String app : new String[]{"Mail", "Maps", "Music", "Notes", "Photos", "Camera"}) {
            mInstalled.add(HomeTestApps.install(RuntimeEnvironment.getApplication(),
                    "com.example." + app.toLowerCase(), app));
        }
    }

    @Test
    public void theGridAndIconSizeOfTheSettingsAreLaidOut() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // the grid dialog of the settings stores rows and columns under these keys
        SettingData.getPrefs(context).edit().putInt("pref_desktop_grid_row_size", 5)
                .putInt("pref_desktop_grid_cloumn_size", 5).commit();
        SettingData.setDesktopIconScale(context, 1.2f);
        Launcher launcher = LauncherStartTest.startLauncher();
        CellLayout page = (CellLayout) launcher.mWorkspace.getChildAt(0);
        assertEquals(5, page.getCountX());
        assertEquals(5, page.getCountY());
        int iconSize = Launcher.getDeviceProfile().iconSizePx;
        for (View v : LauncherStartTest.itemViews(launcher)) {
            if (v instanceof BubbleTextView && v.getParent().getParent() == page) {
                assertEquals((int) (iconSize * 1.2f), ((BubbleTextView) v).getIcon().getBounds().width());
            }
        }
    }
}
