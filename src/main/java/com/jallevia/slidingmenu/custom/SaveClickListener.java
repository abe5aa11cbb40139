/*
 * Joins the selected entries, each followed by a semicolon (for example "a;b;"), and stores the
 * result in shared preferences. It then flags the sidebar for reload and closes the screen.
 */
package com.jallevia.slidingmenu.custom;

import android.view.View;

import com.jallevia.slidingmenu.lib.SidebarLayoutCustom;

final class SaveClickListener implements View.OnClickListener {
    final SidebarEditActivity activity;

    SaveClickListener(SidebarEditActivity sidebarEditActivity) {
        activity = sidebarEditActivity;
    }

    @Override
    public final void onClick(View v) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < activity.selectedItems.size(); i++) {
            sb.append(activity.selectedItems.get(i));
            sb.append(";");
        }

        // commit writes synchronously, so the stored list is in place before finish runs.
        activity.getSharedPreferences("sidebar_pref_name", 0).edit().putString("sidebar_list_cfg", sb.toString()).commit();
        SidebarLayoutCustom.needsReload = true;
        activity.finish();
    }
}
