/*
 * Click listener that opens the given link through AppUtil.gotoGooglePlayByUrl and then dismisses
 * the dialog.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.util.AppUtil;

final class Launcher$154 implements View.OnClickListener {
    final Activity activity;
    final MaterialDialog dialog;
    final String targetLink;

    Launcher$154(Activity activity, String targetLink, MaterialDialog dialog) {
        this.activity = activity;
        this.targetLink = targetLink;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The link is opened with the activity passed in, and the dialog is dismissed only after
        // that call returns.
        AppUtil.gotoGooglePlayByUrl(this.activity, this.targetLink);
        this.dialog.dismiss();
    }
}
