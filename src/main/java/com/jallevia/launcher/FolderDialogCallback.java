/*
 * Maps the three folder dialog buttons to actions: positive starts the cancel-classify task,
 * negative starts the sort-and-kill task, neutral only closes the dialog.
 */
package com.jallevia.launcher;

import com.jallevia.launcher.dialog.MaterialDialog;

final class FolderDialogCallback extends MaterialDialog.ButtonCallback {
final Launcher  launcher;

    FolderDialogCallback(Launcher launcher) {
    this.launcher = launcher;
    }

    @Override
    public final void onNegative(MaterialDialog dialog) {
// Both task-starting buttons close the folder and dismiss before passing on to the base callback.
Launcher.runSortAndKillTask(this.launcher);
launcher.closeFolder();
        dialog.dismiss();
        super.onNegative(dialog);
    }

    @Override
    public final void onNeutral(MaterialDialog dialog) {
        dialog.dismiss();
        super.onNeutral(dialog);
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        Launcher.runCancelClassifyTask(this.launcher);
        this.launcher.closeFolder();
        dialog.dismiss();
        super.onPositive(dialog);
    }
}
