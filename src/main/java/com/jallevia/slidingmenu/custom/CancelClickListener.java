/*
 * Click handler that closes the edit screen through finish without writing the edited lists
 * anywhere.
 */
package com.jallevia.slidingmenu.custom;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final SidebarEditActivity activity;

    CancelClickListener(SidebarEditActivity sidebarEditActivity) {
        activity = sidebarEditActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
