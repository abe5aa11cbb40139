package com.jallevia.widget.clock;

import android.view.View;

/**
 * Set on the second hands of the 4x4 clock, which can take taps from the body: opens the clock
 * app too.
 */
final class WidgetClickListener implements View.OnClickListener {

  final ClockWidget4x4 widget;

  WidgetClickListener(ClockWidget4x4 clockWidget4x4) {
    widget = clockWidget4x4;
  }

  @Override
  public final void onClick(View v) {
    // Same action as a tap on the clock body, so a tap that lands on a second hand is not lost.
    widget.launchClockApp();
  }
}
