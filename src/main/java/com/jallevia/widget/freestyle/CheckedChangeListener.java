package com.jallevia.widget.freestyle;

import android.widget.CompoundButton;

/**
 * Shows or hides the app names in the preview when the toggle changes.
 */
final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final FreeStyleSettingActivity activity;

    CheckedChangeListener(FreeStyleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is kept on the activity as well as on the style.
        activity.showAppName = isChecked;
        activity.shapeStyle.setShowAppName(isChecked);
        // reloadShape only rebuilds the slot list. The invalidate below is what makes the preview
        // redraw.
        activity.shapeView.reloadShape();
        activity.shapeView.invalidate();
    }
}
