/*
 * Seek bar listener for the folder title size dialog that snaps each position to a step worked out
 * from mTitlePart and keeps the snapped step in LauncherSetting.mFolderTitleSize.
 */
package com.jallevia.launcher;

import android.widget.SeekBar;

final class LauncherSetting$105
implements SeekBar.OnSeekBarChangeListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$105(LauncherSetting launcheractivity) {
        launcherSetting = launcheractivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The check stops the loop that setProgress would start, since setProgress calls back here
        // with the snapped value.
        if (launcherSetting.mFolderTitleSize != progress) {
            launcherSetting.mFolderTitleSize = LauncherSetting.getSnapProgress(seekBar, launcherSetting.mTitlePart);
            seekBar.setProgress(launcherSetting.mFolderTitleSize);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
