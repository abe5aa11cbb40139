/*
 * Checks the sidebar editing screen end to end. A saved semicolon-separated widget list in the
 * "sidebar_pref_name" preferences loads into a selected list and an unselected list. Clicks on a
 * row's operation control move items between the two, and the done button writes the new list
 * back, sets SidebarLayoutCustom.needsReload and finishes the activity. The weather key follows
 * Utilities.IS_OS14_LAUNCHER, so the same assertions hold in both builds.
 */
package com.jallevia.slidingmenu.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.jallevia.launcher.R;
import com.jallevia.launcher.Utilities;
import com.jallevia.slidingmenu.lib.SidebarLayoutCustom;
import com.midelor.prefs.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SidebarEditActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Measures and lays out the list at 1000 by 3000 pixels before the lookup, because
     * findViewHolderForAdapterPosition returns null for rows that were never laid out; the tall
     * height keeps every row of these short lists bound.
     */
    private static View operationOf(RecyclerView list, int row) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.controls_operation);
    }

    @Test
    public void addsAndRemovesSidebarWidgets() {
        // The build offers one weather key ("weather" or, in the iOS 14 style, "weather_os14").
        String weather = Utilities.IS_OS14_LAUNCHER ? "weather_os14" : "weather";
        // The stored string ends with a separator; the assertion below expects only two entries
        // from it, and the done button writes back the same shape.
        PrefsManager.getInstance(app).setString("sidebar_pref_name", "sidebar_list_cfg", weather + ";clock;");
        SidebarEditActivity activity = Robolectric.buildActivity(SidebarEditActivity.class).setup().get();
        assertEquals(Arrays.asList(weather, "clock"), activity.selectedItems);
        assertEquals(Arrays.asList("recent", "calendar", "theme", "wallpaper"), activity.unselectedItems);

        // Add "calendar" (second of the others), then remove "weather".
        operationOf(activity.unselectedRecyclerView, 1).performClick();
        // Row 0 is still the weather key after the add, because the added calendar goes after
        // clock, as the expected order shows.
        operationOf(activity.selectedRecyclerView, 0).performClick();
        assertEquals(Arrays.asList("clock", "calendar"), activity.selectedItems);
        assertTrue(activity.unselectedItems.contains(weather));

        // Cleared first so the check after the click proves the done button set the flag, not
        // earlier setup.
        SidebarLayoutCustom.needsReload = false;
        activity.findViewById(R.id.select_used_done).performClick();
        assertEquals("clock;calendar;", app.getSharedPreferences("sidebar_pref_name", 0).getString("sidebar_list_cfg", null));
        assertTrue("the sidebar rebuilds with the new list", SidebarLayoutCustom.needsReload);
        assertTrue(activity.isFinishing());
    }
}
