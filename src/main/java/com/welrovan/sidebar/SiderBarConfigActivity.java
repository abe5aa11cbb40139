package com.welrovan.sidebar;

import android.content.Context;
import android.content.Intent;

import com.jallevia.slidingmenu.custom.SidebarEditActivity;

/**
 * The sidebar settings screen: the sidebar's widget editor, opened in the dark or light look of
 * the settings.
 */
public class SiderBarConfigActivity extends SidebarEditActivity {

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so context should be an activity.
     */
    public static void startActivity(Context context, boolean isDark) {
        Intent intent = new Intent(context, SiderBarConfigActivity.class);
        intent.putExtra("isDark", isDark);
        context.startActivity(intent);
    }
}
