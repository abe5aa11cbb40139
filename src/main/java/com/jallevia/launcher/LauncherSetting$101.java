/*
 * Seek bar listener for the desktop icon size dialog that snaps each new position to an allowed
 * step and keeps the snapped step in LauncherSetting.mDesktopIconSize.
 */
package com.jallevia.launcher;

import android.widget.SeekBar;

final class LauncherSetting$101
implements SeekBar.OnSeekBarChangeListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$101(LauncherSetting launcheractivity) {
        launcherSetting = launcheractivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This check ends the loop: setProgress below calls back here, and once the progress
        // equals the snapped value nothing more is done.
        if (launcherSetting.mDesktopIconSize != progress) {
            // Snapping uses the step count in mIconPart.
            launcherSetting.mDesktopIconSize = launcherSetting.getAvailableSnapProgress(seekBar, launcherSetting.mIconPart);
            seekBar.setProgress(launcherSetting.mDesktopIconSize);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
