/*
 * Runnable posted by EditModeClickListener; when run, it reaches the launcher through its owner
 * and calls overviewModeWithAddEdit.
 */
package com.jallevia.launcher;

final class EditModeTask implements Runnable {

    final EditModeClickListener owner;

    EditModeTask(EditModeClickListener listener) {
        super();
        this.owner = listener;
    }

    @Override
    public final void run() {
        this.owner.launcher.overviewModeWithAddEdit();
    }
}
