/*
 * Keeps a VideoPlayer's position inside a range by polling it on a Handler. scheduleStart posts
 * the first tick after 500 ms. Each tick reposts itself 16 ms later until stop clears the handler.
 * Whenever the position falls outside the range, tick seeks to the range start and resumes
 * playback.
 */
package com.belralix.library.player;

import android.os.Handler;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("unused")
public final class PlaybackProgressTracker {

  private long rangeStart;
  private Handler handler;
  private long rangeEnd;
  private final VideoPlayer player;



  public PlaybackProgressTracker(VideoPlayer player) {
    super();
    Intrinsics.checkParameterIsNotNull(player, "player");
    this.player = player;
    this.handler = new Handler();
  }

  public final void scheduleStart() {
    this.handler.postDelayed((Runnable)(new StartTickRunnable(this)), 500L);
  }

  public final void setRange(long startAt, long endAt) {
    this.rangeStart = startAt;
    this.rangeEnd = endAt;
  }

  public final void tick() {
    // An end of 0, or an end before the start, falls back to the full duration. For example, range
    // 2000 to 0 with duration 9000 becomes 2000 to 9000.
    if(this.rangeEnd == 0L || this.rangeEnd < this.rangeStart) {
      this.rangeEnd = (long)this.player.getDuration();
    }


    if(this.player.getCurrentPosition() > this.rangeEnd) {
      VideoPlayer videoPlayer = this.player;
      videoPlayer.seekTo(this.rangeStart);
      this.player.play();
    } else if(player.getCurrentPosition() < this.rangeStart) {
      VideoPlayer videoPlayer = player;
      videoPlayer.seekTo(this.rangeStart);
      this.player.play();
    }


    this.handler.postDelayed((Runnable)(new FrameTickRunnable(this)), 16L);
  }

  public final void stop() {
    // A null token removes every pending callback on this handler, which ends the tick loop.
    this.handler.removeCallbacksAndMessages((Object)null);
  }
}
