/*
 * Click listener that adds one to the static Launcher.laterCount, which all launcher instances
 * share, and dismisses the dialog.
 */
package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;

final class Launcher$155 implements View.OnClickListener {
    final MaterialDialog dialog;

    Launcher$155(MaterialDialog materialDialog) {
        this.dialog = materialDialog;
    }

    @Override
    public final void onClick(View v) {
        Launcher.laterCount = Launcher.laterCount + 1;
        this.dialog.dismiss();
    }
}
