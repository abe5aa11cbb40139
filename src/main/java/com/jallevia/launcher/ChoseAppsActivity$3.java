package com.jallevia.launcher;

import android.view.View;

/**
 * Clicking the whole row flips the checkbox; the choice is only saved when the user confirms.
 */
final class ChoseAppsActivity$3 implements View.OnClickListener {
    final ChoseAppsActivity activity;

    ChoseAppsActivity$3(ChoseAppsActivity choseappsactivity) {
        super();
        activity = choseappsactivity;
    }

    public final void onClick(View view) {
        if (activity.hide_system_wide_checkbox != null) {
            activity.hide_system_wide_checkbox.setChecked(!activity.hide_system_wide_checkbox.isChecked());
        }
    }
}
