/*
 * Click handler for the dialog's other button: it only dismisses the captured MaterialDialog and
 * changes nothing else.
 */
package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;

final class Workspace$26$3 implements View.OnClickListener {
    final Workspace$26 outer;
    final MaterialDialog val$dialog;

    Workspace$26$3(Workspace$26 outer, MaterialDialog materialDialog) {
        this.outer = outer;
        this.val$dialog = materialDialog;
    }

    @Override
    public final void onClick(View view) {
        this.val$dialog.dismiss();
    }
}
