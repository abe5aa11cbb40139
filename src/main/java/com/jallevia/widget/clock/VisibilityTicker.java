package com.jallevia.widget.clock;

/**
 * The Class VisibilityTicker.
 */
final class VisibilityTicker implements Runnable {

  /** The clock view. */
  final ClockFaceView clockView;

  /**
   * Instantiates a new visibility ticker.
   *
   * @param clockFaceView the clock face view
   */
  VisibilityTicker(ClockFaceView clockFaceView) {
    this.clockView = clockFaceView;
  }

  /* (non-Javadoc)
   * @see java.lang.Runnable#run()
   * Refreshes the clock face while it lies on screen and reschedules itself every second.
   */
  @Override
  public final void run() {
    // The loop ends when ticking turns false: the runnable then returns without posting itself
    // again, so stopping needs no explicit cancel.
    if (this.clockView.ticking) {
      if (this.clockView.tickRunnable != null
          && this.clockView.handler != null) {
        int[] point = new int[2];
        this.clockView.getLocationInWindow(point);
        // Coordinates of zero or below, or past the screen size, count as off screen, so a view
        // sitting exactly at x or y zero is never refreshed.
        if (point[0] > 0 && point[0] <= this.clockView.screenWidth
            && point[1] > 0 && point[1] <= this.clockView.screenHeight) {
          this.clockView.handler.post(this.clockView.tickRunnable);
        }
      }
      try {
        // Rescheduling happens even when the view is off screen, so the loop keeps running once
        // per second until ticking stops.
        this.clockView.postDelayed(this, 1000);
      } catch (Exception exception) {
      }
    }
  }

}
