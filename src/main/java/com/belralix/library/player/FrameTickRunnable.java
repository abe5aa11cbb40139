/*
 * Runnable that calls the tracker's tick; tick posts a new one every 16 ms.
 */
package com.belralix.library.player;

final class FrameTickRunnable implements Runnable {
  final PlaybackProgressTracker tracker;

  FrameTickRunnable(PlaybackProgressTracker tracker) {
    this.tracker = tracker;
  }

  @Override
  public final void run() {
    this.tracker.tick();
  }
}
