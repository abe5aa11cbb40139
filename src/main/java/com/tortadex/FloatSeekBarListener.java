/*
 * Turns seek bar movement into a fractional progress for the setting activity's preview.
 */
package com.tortadex;

import android.widget.SeekBar;

final class FloatSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final LiveEffectSettingActivity activity;

    FloatSeekBarListener(LiveEffectSettingActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress of 10 or less is ignored and the last ratio stays; for example, progress 55
        // stores and sends 0.55.
        if (progress > 10) {
            activity.progressRatio = ((float) progress) / 100.0f;
            this.activity.previewView.getEffectController().setProgress(activity.progressRatio);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
