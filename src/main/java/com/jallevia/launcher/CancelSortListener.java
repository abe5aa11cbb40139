/*
 * Shows an A-Z sort toast when the dialog is cancelled and the shared flag is set.
 */
package com.jallevia.launcher;

import android.content.DialogInterface;
import android.widget.Toast;

final class CancelSortListener implements DialogInterface.OnCancelListener {
final Launcher  launcher;
/**
 * One-element array shared with the creator, so the check reads the flag's value at cancel time
 * rather than at construction.
 */
final boolean[]            noClassify;

    CancelSortListener(Launcher launcher,boolean[] noClassify) {
    this.launcher = launcher;
        this.noClassify = noClassify;
    }

@Override
public final void onCancel(DialogInterface dialogInterface) {
        if (this.noClassify[0]) {
            Toast.makeText(launcher, "Now it's A-Z sort.", Toast.LENGTH_LONG).show();
        }
    }

}
