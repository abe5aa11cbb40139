/*
 * Click handler that opens a dialog explaining overview mode. The dialog has a single positive
 * button whose Launcher$45$1 listener dismisses the dialog.
 */
package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;

final class Launcher$45 implements View.OnClickListener {
    final Launcher launcher;

    Launcher$45(final Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(final View view) {
        final MaterialDialog materialDialog = new MaterialDialog(this.launcher);
        // The dialog is passed to its own button listener so the button can dismiss it.
        materialDialog.setTitle(R.string.overview_tips_title).setMessage(R.string.overview_tips_content).setPositiveButton(R.string.got_it, new Launcher$45$1(this, materialDialog)).show();
    }
}
