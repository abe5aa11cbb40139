package com.jallevia.widget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The Class TimeChangeReceiver4x2.
 */
final class TimeChangeReceiver4x2 extends BroadcastReceiver {

  /** The widget. */
  final ClockWidget4x2 widget;

  /**
   * Instantiates a new time change receiver4x2.
   *
   * @param clockWidget4x2 the clock widget4x2
   */
  TimeChangeReceiver4x2(ClockWidget4x2 clockWidget4x2) {
    widget = clockWidget4x2;
  }

  /* (non-Javadoc)
   * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
   */
  @Override
  public final void onReceive(Context context, Intent intent) {
    // Posts the hand update to the widget's own handler rather than updating the hands inside
    // onReceive.
    widget.handler.post(widget.handUpdater);
  }
}
