/*
 * Stops the 4x2 clock's ticking when the screen turns off. On screen-on it refreshes the hands
 * once and restarts ticking, but only if the widget's window is visible.
 */
package com.jallevia.widget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * The Class ScreenStateReceiver4x2.
 */
final class ScreenStateReceiver4x2 extends BroadcastReceiver {

  /** The widget. */
  final ClockWidget4x2 widget;

  /**
   * Instantiates a new screen state receiver4x2.
   *
   * @param clockWidget4x2 the clock widget4x2
   */
  ScreenStateReceiver4x2(ClockWidget4x2 clockWidget4x2) {
    widget = clockWidget4x2;
  }

  /* (non-Javadoc)
   * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
   */
  @Override
  public final void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (Intent.ACTION_SCREEN_ON.equals(action)) {
      // A widget whose window is hidden stays stopped; onWindowVisibilityChanged restarts it once
      // it becomes visible.
      if (widget.getWindowVisibility() == View.VISIBLE) {
        if (widget.handUpdater != null && widget.handler != null) {
          widget.handler.post(widget.handUpdater);
        }
        widget.startTicking();
      }
    } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
      // stopTicking is guarded by the attached flag, so every screen-off broadcast after the first
      // does nothing.
      widget.stopTicking();
    }
  }
}
