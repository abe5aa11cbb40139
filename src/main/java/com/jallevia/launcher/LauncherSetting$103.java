/*
 * Seek bar change listener whose three callbacks all do nothing, so a bar using it changes no
 * LauncherSetting field and no stored setting as it moves.
 */
package com.jallevia.launcher;

import android.widget.SeekBar;

final class LauncherSetting$103
implements SeekBar.OnSeekBarChangeListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$103(LauncherSetting launcheractivity) {
        launcherSetting = launcheractivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
