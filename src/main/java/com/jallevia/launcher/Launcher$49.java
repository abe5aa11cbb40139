package com.jallevia.launcher;

import android.view.View;

/**
 * Click handler for the edit-mode settings button that defers the action in Launcher$49$1 by
 * SCALE_ANIMATION_DELAYED on the decor view's handler.
 */
final class Launcher$49 implements View.OnClickListener {
    final Launcher launcher;

    Launcher$49(final Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(final View view) {
        final Launcher$49$1 runnable = new Launcher$49$1(this);
        this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        // The settings screen opens SCALE_ANIMATION_DELAYED ms after the tap, and the edit mode is
        // read then, not at the tap.
        this.launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.SCALE_ANIMATION_DELAYED);
    }
}
