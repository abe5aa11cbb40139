/*
 * Confirm button handler: starts the cancel-classify task through Launcher, closes any open
 * folder, then dismisses the dialog.
 */
package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;

final class ConfirmClickListener implements View.OnClickListener {
final Launcher launcher;
final MaterialDialog dialog;

    ConfirmClickListener(Launcher launcher,MaterialDialog dialog) {
        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
Launcher.runCancelClassifyTask(this.launcher);
launcher.closeFolder();
    this.dialog.dismiss();
    }
}
