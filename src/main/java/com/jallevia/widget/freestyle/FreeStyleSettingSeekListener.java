/*
 * Turns seek bar moves on the settings screen into preview updates by writing the activity's
 * count, scale and size. fromUser is ignored, so it also reacts to progress set in code.
 */
package com.jallevia.widget.freestyle;

import android.widget.SeekBar;

import com.jallevia.launcher.R;

final class FreeStyleSettingSeekListener implements SeekBar.OnSeekBarChangeListener {

    final FreeStyleSettingActivity activity;

    FreeStyleSettingSeekListener(FreeStyleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
                                        boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.application_count:
                int step = (activity.shapeStyle.getMaxCount() - activity.shapeStyle.getMinCount()) / activity.shapeStyle.getSteps();
                // Reverses the mapping in onCreate: with min 4 and step 2, progress 3 sets a count
                // of 10.
                activity.shapeStyle.setCount(activity.shapeStyle.getMinCount() + step * progress);
                activity.shapeView.reloadShape();
                activity.shapeView.invalidate();
                break;
            case R.id.widget_size:
                // Uses the same 30 percent offset as saving, so progress 35 gives scale 0.65.
                activity.widgetScale = (progress + 30) / 100f;
                activity.updateShapeScale();
                activity.shapeView.invalidate();
                break;
            case R.id.column_size:
                // Progress 0..2 becomes 2..4 columns or rows.
                activity.setWidgetWidth(progress + 2);
                break;
            case R.id.row_size:
                activity.setWidgetHeight(progress + 2);
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
