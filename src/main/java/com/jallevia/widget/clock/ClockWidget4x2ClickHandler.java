package com.jallevia.widget.clock;

import android.view.View;

/**
 * The Class ClockWidget4x2ClickHandler.
 */
final class ClockWidget4x2ClickHandler implements View.OnClickListener {

  /** The widget. */
  final ClockWidget4x2 widget;

  /**
   * Instantiates a new clock widget4x2 click handler.
   *
   * @param clockWidget4x2 the clock widget4x2
   */
  ClockWidget4x2ClickHandler(ClockWidget4x2 clockWidget4x2) {
    widget = clockWidget4x2;
  }

  /* (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public final void onClick(View v) {
    // Attached to each second hand, which can sit on top of the widget body and take taps away
    // from it; the action is the same.
    widget.launchClockApp();
  }
}
