package com.jallevia.widget.clock;

import android.view.View;

/**
 * The Class ClockWidget4x4OpenListener.
 */
final class ClockWidget4x4OpenListener implements View.OnClickListener {

  /** The widget. */
  final ClockWidget4x4 widget;

  /**
   * Instantiates a new clock widget4x4 open listener.
   *
   * @param clockWidget4x4 the clock widget4x4
   */
  ClockWidget4x4OpenListener(ClockWidget4x4 clockWidget4x4) {
    widget = clockWidget4x4;
  }

  /* (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public final void onClick(View v) {
    // A tap on the 4x4 widget body opens the clock app if one was resolved.
    widget.launchClockApp();
  }
}
