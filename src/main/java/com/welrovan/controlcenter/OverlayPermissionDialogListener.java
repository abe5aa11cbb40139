/*
 * Handles the overlay permission dialog's buttons: neutral dismisses the dialog, while positive
 * opens this app's overlay permission settings and closes both panel and dialog.
 */
package com.welrovan.controlcenter;

import android.content.Intent;
import android.net.Uri;

import com.jallevia.launcher.dialog.MaterialDialog;

final class OverlayPermissionDialogListener extends MaterialDialog.ButtonCallback {
    final OverlayPermissionRequest request;

    OverlayPermissionDialogListener(OverlayPermissionRequest request) {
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
        // The package URI is built from the panel context, so it names the running app.
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + request.panel.context.getPackageName()));
        Utils.ActivityLauncher.startActivitySafely(request.panel.context, intent);
        request.panel.dismissPanel();
        dialog.dismiss();
    }
}
