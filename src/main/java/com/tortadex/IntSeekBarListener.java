/*
 * Passes seek bar progress as a whole number to the setting activity and its preview controller.
 */
package com.tortadex;

import android.widget.SeekBar;

final class IntSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final LiveEffectSettingActivity activity;

    IntSeekBarListener(LiveEffectSettingActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress of 10 or less keeps the previous value; progress 40 is stored and sent as 40,
        // not 0.4.
        if (progress > 10) {
            activity.progressValue = progress;
            this.activity.previewView.getEffectController().setProgress(activity.progressValue);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
