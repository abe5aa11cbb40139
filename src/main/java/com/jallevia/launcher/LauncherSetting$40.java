/*
 * Handles the two buttons of a dialog about the overlay permission. The neutral button only closes
 * the dialog. The positive button opens the system overlay-permission screen for this package and
 * then closes the dialog.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.jallevia.launcher.dialog.MaterialDialog;

final class LauncherSetting$40 extends MaterialDialog.ButtonCallback {
    final Activity activity;

    LauncherSetting$40(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNeutral(MaterialDialog materialDialog) {
        super.onNeutral(materialDialog);
        materialDialog.dismiss();
    }

    @Override
    public final void onPositive(MaterialDialog materialDialog) {
        super.onPositive(materialDialog);
        try {
            // The "package:" URI points the settings screen at this app. The result comes back to
            // the activity under ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE.
            this.activity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + this.activity.getPackageName())), LauncherSetting.ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
        } catch (Exception e) {
            // If the screen cannot be started, a long toast reports it instead of crashing, and
            // the dialog is still dismissed below.
            Toast.makeText(this.activity, R.string.go_to_overlay_permission_fail, Toast.LENGTH_LONG).show();
        }
        materialDialog.dismiss();
    }
}
