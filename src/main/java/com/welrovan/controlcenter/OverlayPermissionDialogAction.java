/*
 * Button handler for a dialog about the draw-over-other-apps permission: neutral just closes the
 * dialog, positive opens the system overlay settings for this package.
 */
package com.welrovan.controlcenter;

import android.content.Intent;
import android.net.Uri;

import com.jallevia.launcher.dialog.MaterialDialog;

final class OverlayPermissionDialogAction extends MaterialDialog.ButtonCallback {
    final OverlayPermissionRequest request;

    OverlayPermissionDialogAction(OverlayPermissionRequest request) {
        super();
        this.request = request;
    }

    @Override
    public final void onNeutral(MaterialDialog dialog) {
        super.onNeutral(dialog);
        dialog.dismiss();
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // The package: URI targets this app's own entry on the overlay permission screen.
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + request.panel.context.getPackageName()));
        Utils.ActivityLauncher.startActivitySafely(request.panel.context, intent);
        // After the settings launch both the panel and the dialog are closed.
        request.panel.dismissPanel();
        dialog.dismiss();
    }
}
