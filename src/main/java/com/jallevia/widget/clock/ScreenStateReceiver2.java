package com.jallevia.widget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * The Class ScreenStateReceiver2.
 */
final class ScreenStateReceiver2 extends BroadcastReceiver {
  
  /** The clock view. */
  final ClockFaceView clockView;

  /**
   * Instantiates a new screen state receiver2.
   *
   * @param clockView2 the clock view2
   */
  ScreenStateReceiver2(ClockFaceView clockView2) {
    clockView = clockView2;
  }

  /* (non-Javadoc)
   * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
   * Screen state receiver onReceive function to detect whether screen on or screen off
   * When screen turns off the clock stops ticking
   * When screen turns on the clock resumes ticking if it is visible
   */
  @Override
  public final void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // Calling equals on the action throws if the intent carries no action, so this receiver
    // expects an action on every intent.
    if (action.equals(Intent.ACTION_SCREEN_ON)) {
      if (this.clockView.getWindowVisibility() == View.VISIBLE) {
        // The runnable is posted before startTicking so the face refreshes at once on screen-on,
        // even when the view was already marked as ticking.
        if (this.clockView.tickRunnable != null
            && this.clockView.handler != null) {
          this.clockView.handler.post(this.clockView.tickRunnable);
        }
        this.clockView.startTicking();
      }
    } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
      // Screen-off always stops ticking, whatever the window visibility.
      this.clockView.stopTicking();
    }
  }
}
