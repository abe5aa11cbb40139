package com.jallevia.widget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Stops the 4x4 clock while the screen is off and starts it again on screen-on when visible.
 */
final class ScreenStateReceiver extends BroadcastReceiver {

  final ClockWidget4x4 widget;

  ScreenStateReceiver(ClockWidget4x4 clockWidget4x4) {
    widget = clockWidget4x4;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (Intent.ACTION_SCREEN_ON.equals(action)) {
      // Screen-on restarts the clock only if its window is visible. A hidden clock stays stopped.
      if (widget.getWindowVisibility() == View.VISIBLE) {
        if (widget.handUpdater != null && widget.handler != null) {
          // One immediate update, so the hands do not show the time the screen went off until the
          // next tick.
          widget.handler.post(widget.handUpdater);
        }
        widget.startTicking();
      }
    } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
      widget.stopTicking();
    }
  }
}
