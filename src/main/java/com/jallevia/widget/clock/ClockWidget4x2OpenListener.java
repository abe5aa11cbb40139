package com.jallevia.widget.clock;

import android.view.View;

/**
 * The Class ClockWidget4x2OpenListener.
 */
final class ClockWidget4x2OpenListener implements View.OnClickListener {

  /** The widget. */
  final ClockWidget4x2 widget;

  /**
   * Instantiates a new clock widget4x2 open listener.
   *
   * @param clockWidget4x2 the clock widget4x2
   */
  ClockWidget4x2OpenListener(ClockWidget4x2 clockWidget4x2) {
    widget = clockWidget4x2;
  }

  /* (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public final void onClick(View v) {
    // Any tap on the widget body opens the clock app.
    widget.launchClockApp();
  }
}
