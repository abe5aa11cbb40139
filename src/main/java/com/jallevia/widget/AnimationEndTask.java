/*
 * Runnable that ends the clock view's current animator when run, so it can be posted to stop a
 * running animation.
 */
package com.jallevia.widget;

final class AnimationEndTask implements Runnable {
    final SamsungWeatherClockView clockView;

    AnimationEndTask(SamsungWeatherClockView samsungWeatherClockView) {
        this.clockView = samsungWeatherClockView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.clockView.animator.end();
    }
}
