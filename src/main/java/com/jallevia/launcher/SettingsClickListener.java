/*
 * Click handler that posts a SettingsTask to the launcher window's decor-view handler after
 * Launcher.SCALE_ANIMATION_DELAYED; the task then reads this listener's launcher field to call
 * startSettings.
 */
package com.jallevia.launcher;

import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
    final Launcher launcher;

    SettingsClickListener(Launcher launcher) {
        this.launcher = launcher;

    }

    @Override
    public final void onClick(View view) {
        SettingsTask task = new SettingsTask(this);
        launcher.getWindow().getDecorView().getHandler()
                .removeCallbacks(task); // 先清空回调，
        launcher.getWindow().getDecorView().getHandler()
                .postDelayed(task, Launcher.SCALE_ANIMATION_DELAYED);
    }
}
