package com.jallevia.widget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The Class TimeTickReceiver.
 */
final class TimeTickReceiver extends BroadcastReceiver {

  /** The clock view. */
  final ClockFaceView clockView;

  /**
  * Instantiates a new time tick receiver.
  *
  * @param clockFaceView the clock face view
  */
  TimeTickReceiver(ClockFaceView clockFaceView) {
    this.clockView = clockFaceView;
  }

  /* (non-Javadoc)
   * Posts the tick runnable for every received broadcast.
   * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
   */
  @Override
  public final void onReceive(Context context, Intent intent) {
    // Runs on every broadcast the receiver is registered for; the tick runnable is posted to the
    // view's handler so the redraw happens on that handler's thread, not inside onReceive.
    this.clockView.handler.post(this.clockView.tickRunnable);
  }
}
