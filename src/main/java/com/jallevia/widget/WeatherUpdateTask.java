package com.jallevia.widget;

/**
 * Redraws the weather clock after a result was saved, and stops the refresh spin if one runs.
 */
final class WeatherUpdateTask implements Runnable {
    final SamsungWeatherClockView clockView;

    WeatherUpdateTask(SamsungWeatherClockView samsungWeatherClockView) {
        this.clockView = samsungWeatherClockView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.clockView.updateViews();
        if (this.clockView.animator != null) {
            this.clockView.animator.end();
        }
    }
}
