/*
 * Runnable that ends the clock view's animator if one exists and then has the view update its
 * contents, stopping a spin such as the one started by the refresh listener.
 */
package com.jallevia.widget;

final class StopAnimationTask implements Runnable {
    final SamsungWeatherClockView clockView;

    StopAnimationTask(SamsungWeatherClockView samsungWeatherClockView) {
        this.clockView = samsungWeatherClockView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.clockView.animator != null) {
            this.clockView.animator.end();
        }
        this.clockView.updateViews();
    }
}
