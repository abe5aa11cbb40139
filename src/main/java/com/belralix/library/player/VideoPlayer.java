/*
 * Playback operations that PlaybackProgressTracker drives and ExoVideoPlayer implements, with
 * positions and durations in milliseconds.
 */
package com.belralix.library.player;

import android.content.Context;

public interface VideoPlayer {
  void onReset();

  void play();

  void pause();

  void seekTo(long position);

  void loadVideo(Context context, String videoUrl);

  void useFineSeek();

  void release();

  int getCurrentPosition();

  int getDuration();

  @SuppressWarnings("unused")
  boolean isPlaying();
}
