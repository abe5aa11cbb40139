/*
 * Refresh-button listener: when the clock view reports that a weather refresh has started, the
 * refresh icon spins around its center in 600 ms turns.
 */
package com.jallevia.widget;

import android.animation.ObjectAnimator;
import android.view.View;

final class WeatherRotateClickListener implements View.OnClickListener {
    final SamsungWeatherClockView clockView;

    WeatherRotateClickListener(SamsungWeatherClockView samsungWeatherClockView) {
        this.clockView = samsungWeatherClockView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.clockView.refreshWeather(this.clockView.getContext())) {
            // Both pivots use the width, so the icon is treated as square; a 48px icon turns about
            // (24, 24).
            this.clockView.refreshIcon.setPivotX(this.clockView.refreshIcon.getWidth() / 2.0f);
            this.clockView.refreshIcon.setPivotY(this.clockView.refreshIcon.getWidth() / 2.0f);
            // Stored in the view's field so tasks that end the animator can stop this spin later.
            this.clockView.animator = ObjectAnimator.ofFloat(this.clockView.refreshIcon, View.ROTATION, 0.0f, 360.0f);
            this.clockView.animator.setDuration(600);
            // The spin runs until something else ends the animator.
            this.clockView.animator.setRepeatCount(ObjectAnimator.INFINITE);
            this.clockView.animator.start();
        }
    }
}
