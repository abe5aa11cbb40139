/*
 * Opens EyeProtectionActivity from the panel when the view is clicked, then closes the panel.
 */
package com.welrovan.controlcenter;

import android.content.Intent;
import android.view.View;

import com.welrovan.sidebar.EyeProtectionActivity;

final class EyeProtectionClickListener implements View.OnClickListener {
    final ControlCenterPanel panel;

    EyeProtectionClickListener(final ControlCenterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent(this.panel.getContext(), EyeProtectionActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the panel's context may not be an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.panel.getContext().startActivity(intent);
        // Dismissal follows the launch call; if startActivity throws, the panel stays open.
        this.panel.dismissPanel();
    }
}
