package com.welrovan.controlcenter;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.R;

/**
 * Asks the user to let the control center show over other apps. "Allow" opens this app's overlay
 * permission screen and closes the panel; "Later" only closes the dialog.
 */
final class OverlayPermissionRequest {
    final ControlCenterPanel panel;

    OverlayPermissionRequest(ControlCenterPanel panel) {
        this.panel = panel;
    }

    /**
     * Shows the dialog: over the launcher's activity, or as an overlay window when the panel has
     * no activity (then the dialog's own callback is used).
     */
    void show() {
        // Decides both the callback type and, below, whether the dialog must become an overlay
        // window.
        boolean inActivity = panel.context instanceof Activity;
        MaterialDialog dialog = new MaterialDialog.Builder(panel.context)
                .title(R.string.panel_overlay_title)
                .content(R.string.panel_overlay_content)
                .positiveText(R.string.panel_allow)
                .neutralText(R.string.panel_later)
                .callback(inActivity ? new OverlayPermissionDialogListener(this) : new OverlayPermissionDialogAction(this))
                .build();
        // Without an activity there is no window token, so the type must be set before show().
        // From API 26, apps may only use TYPE_APPLICATION_OVERLAY, not TYPE_SYSTEM_ALERT.
        if (!inActivity && dialog.getWindow() != null) {
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= 26
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.show();
    }
}
