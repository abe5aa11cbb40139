package com.jallevia.widget.clock;

/**
 * The Class VisibilityTicker4x2.
 */
final class VisibilityTicker4x2 implements Runnable {

  /** The widget. */
  final ClockWidget4x2 widget;

  /**
   * Instantiates a new visibility ticker4x2.
   *
   * @param clockWidget4x2 the clock widget4x2
   */
  VisibilityTicker4x2(ClockWidget4x2 clockWidget4x2) {
    widget = clockWidget4x2;
  }

  /* (non-Javadoc)
   * @see java.lang.Runnable#run()
   */
  @Override
  public final void run() {
    // The poll loop lives only while the screen receiver is registered; after detach it returns
    // without rescheduling.
    if (widget.screenReceiverRegistered) {
      if (widget.handUpdater != null && widget.handler != null) {
        int[] xy = new int[2];
        widget.getLocationInWindow(xy);
        // only refresh the hands while the widget lies on screen
        if (xy[0] > 0 && xy[0] <= widget.screenWidth && xy[1] > 0
            && xy[1] <= widget.screenHeight) {
          widget.handler.post(widget.handUpdater);
        }
      }
      try {
        // Runs once per second, through the widget's own message queue.
        widget.postDelayed(this, 1000);
      } catch (Exception e) {
      }
    }
  }
}
