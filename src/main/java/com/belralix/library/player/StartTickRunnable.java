/*
 * Runnable posted by scheduleStart after 500 ms; it runs the tracker's first tick, which then
 * reschedules itself.
 */
package com.belralix.library.player;

final class StartTickRunnable implements Runnable {

  final PlaybackProgressTracker tracker;

  StartTickRunnable(PlaybackProgressTracker playbackProgressTracker) {
    super();
    this.tracker = playbackProgressTracker;
  }

  @Override
  public final void run() {
    this.tracker.tick();
  }
}
