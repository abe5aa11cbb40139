/*
 * Click listener that only dismisses the captured MaterialDialog and does nothing else on click.
 */
package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;

final class Launcher$24 implements View.OnClickListener {
    final Launcher launcher;
    final MaterialDialog val$dialog;

    Launcher$24(Launcher launcher2, MaterialDialog materialDialog) {
        this.launcher = launcher2;
        this.val$dialog = materialDialog;
    }

    @Override
    public final void onClick(View v) {
        this.val$dialog.dismiss();
    }
}
