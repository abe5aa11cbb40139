/*
 * Switches the PlayerView to fit mode when a video is at least as wide as it is tall; taller
 * videos leave the resize mode as it was. It reaches the view through the ExoVideoPlayer passed to
 * its constructor.
 */
package com.belralix.library.player;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

public final class VideoSizeListener implements SimpleExoPlayer.VideoListener {
  final ExoVideoPlayer player;

  VideoSizeListener(ExoVideoPlayer videoPlayerOfExoPlayer) {
    super();
    this.player = videoPlayerOfExoPlayer;
  }

  @Override
  public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    // Examples: 1080x1920 returns here, while 1920x1080 and a square 720x720 both switch to fit.
    if (width < height) {
      return;
    } else {
      PlayerView view = this.player.getPlayerView();
      if (view != null) {
        view.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
      }
    }
  }

  @Override
  public void onRenderedFirstFrame() {
  }
}
