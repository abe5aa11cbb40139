/*
 * Button handler that just dismisses the dialog it was built with, leaving launcher state
 * untouched.
 */
package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;

final class DismissClickListener implements View.OnClickListener{
final Launcher launcher;
final MaterialDialog dialog;

    DismissClickListener(Launcher launcher, MaterialDialog dialog) {
        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
