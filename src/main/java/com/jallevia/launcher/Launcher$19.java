/*
 * Go-button listener for the parallel space tips dialog. It only dismisses the dialog, and the
 * click triggers nothing else.
 */
package com.jallevia.launcher;

final class Launcher$19 implements ParallelSpaceTipsDialog.OnGoButtonOnclickListener {
    final Launcher launcher;
    final ParallelSpaceTipsDialog val$myDialog;

    Launcher$19(Launcher launcher2, ParallelSpaceTipsDialog parallelSpaceTipsDialog) {
        this.launcher = launcher2;
        this.val$myDialog = parallelSpaceTipsDialog;
    }

    @Override
    public final void onGoButtonClick() {
        this.val$myDialog.dismiss();
    }
}
