package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;

/**
 * Click handler that closes the tips dialog it was built with.
 */
final class Launcher$45$1 implements View.OnClickListener {
    final Launcher$45 outer;
    /**
     * The dialog to close; the caller must create it before this listener is built and pass it in
     * here.
     */
    final MaterialDialog dialog;

    Launcher$45$1(final Launcher$45 outer, final MaterialDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
    }
}
