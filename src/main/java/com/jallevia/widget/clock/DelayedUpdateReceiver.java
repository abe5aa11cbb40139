package com.jallevia.widget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Moves the hands of the 4x4 clock on time broadcasts, through the widget's handler.
 */
final class DelayedUpdateReceiver extends BroadcastReceiver {

  final ClockWidget4x4 widget;

  DelayedUpdateReceiver(ClockWidget4x4 clockWidget4x4) {
    widget = clockWidget4x4;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    // The hands are moved on the widget's handler, not in this callback.
    widget.handler.post(widget.handUpdater);
  }
}
