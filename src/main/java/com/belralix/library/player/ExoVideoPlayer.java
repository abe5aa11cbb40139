/*
 * Wraps a SimpleExoPlayer behind the VideoPlayer interface and shows it in the PlayerView given to
 * the constructor. The constructor only builds the two listeners. loadVideo then creates the
 * player, binds it to the view, attaches those listeners, prepares a looping source from the URI
 * and starts playback. Until loadVideo runs, play and pause do nothing, the position and duration
 * getters return 0, and seekTo only records the position. seekTo drops jumps smaller than the
 * current tolerance, which useFineSeek narrows. release frees the player and clears the field, so
 * later calls behave as they did before loading.
 */
package com.belralix.library.player;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("unused")
public final class ExoVideoPlayer implements VideoPlayer{
  public static final ExoPlayerDefaults DEFAULTS = new ExoPlayerDefaults();

  private static String TAG = "VideoPlayerOfExoPlayer";
  private final PlayerView playerView;
  private SimpleExoPlayer exoPlayer;
  /**
   * Set by seekTo to each position that passes the tolerance check.
   */
  private long lastSeekPosition;
  /**
   * Current seek tolerance in ms. It starts coarse, useFineSeek lowers it, and nothing in this
   * class raises it again.
   */
  private int seekTolerance;
  private SimpleExoPlayer.VideoListener videoListener;
  private Player.DefaultEventListener eventListener;
  /**
   * Seeks closer than this to the playback position are dropped. The default is 250; after
   * useFineSeek() it is 100. At position 1000, seekTo(1200) is dropped at 250 but applied at 100.
   */
  private static int COARSE_SEEK_TOLERANCE_MS = 250;
  private static int FINE_SEEK_TOLERANCE_MS = 100;

  public static final class ExoPlayerDefaults{
    private ExoPlayerDefaults(){
    }
  }
  public static final String getTag() {
    return TAG;
  }

  public ExoVideoPlayer(PlayerView playerView) {
    super();
    Intrinsics.checkParameterIsNotNull(playerView, "playerView");
    this.playerView = playerView;
    this.seekTolerance = COARSE_SEEK_TOLERANCE_MS;
    // The size listener holds this wrapper so it can reach the view when the video size changes.
    this.videoListener = (SimpleExoPlayer.VideoListener)(new VideoSizeListener(this));
    this.eventListener = (Player.DefaultEventListener)(new PlayerStateListener());
  }

  public final PlayerView getPlayerView() {
    return this.playerView;
  }

  @Override
  public final void onReset() {
  }

  @Override
  public final void seekTo(long position) {
    // The gap is an absolute value, so small jumps backward are dropped as well as forward ones.
    // Before loading, the current position reads as 0.
    if (Math.abs(position - (long)this.getCurrentPosition()) < (long)this.seekTolerance) {
      return;
    } else {
      SimpleExoPlayer player;
      if ((player = this.exoPlayer) != null) {
        player.seekTo(position);
      }
      if ((player = this.exoPlayer) != null) {
        // Every accepted seek also resumes playback, even if the player was paused.
        player.setPlayWhenReady(true);
      }
      this.lastSeekPosition = position;
    }
  }

  @Override
  public final void loadVideo( Context context,  String mediaPath) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(mediaPath, "mediaPath");
    PlayerView soruce = this.playerView;
    if(soruce == null){
      Intrinsics.throwNpe();
    }
    PlayerView view = soruce;
    Player.EventListener listener = (Player.EventListener) eventListener;
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(mediaPath, "videoUrl");
    Intrinsics.checkParameterIsNotNull(view, "playerView");
    Intrinsics.checkParameterIsNotNull(listener, "listener");
    // Factory the extractor source below uses to read the URI; the string is the user agent it
    // sends.
    DataSource.Factory factory =  new DefaultDataSourceFactory(context, "sampleplayer");
    new PlayerStub();
    RenderersFactory renderersFactory = new DefaultRenderersFactory(context);
    TrackSelector trackSelector = new DefaultTrackSelector();
    LoadControl loadControl = new DefaultLoadControl();
    // A fresh player is built on every call and is stored in exoPlayer further down, replacing
    // whatever was there.
    SimpleExoPlayer instance = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector, loadControl, null);
    view.setVisibility(View.VISIBLE);
    view.setPlayer((Player)instance);
    if(instance == null){
      Intrinsics.throwNpe();
    }
    SimpleExoPlayer player = instance;
    player.addListener(listener);
    player.addVideoListener(videoListener);
    // REPEAT_MODE_ALL makes the single source start again from the beginning when it ends.
    player.setRepeatMode(Player.REPEAT_MODE_ALL);
    player.setPlayWhenReady(true);
    ExtractorMediaSource.Factory extractor = new ExtractorMediaSource.Factory(factory);
    Uri uri = Uri.parse(mediaPath);
    if(uri == null){
      Intrinsics.throwNpe();
    }
    // prepare starts loading the URI. Because playWhenReady is already true, playback begins once
    // enough is buffered.
    player.prepare((MediaSource)extractor.createMediaSource(uri));
    // The field is assigned only after preparing, so the play() call on the next line reaches the
    // new player.
    this.exoPlayer = instance;
    this.play();
  }

  @Override
  public final void pause() {
    SimpleExoPlayer player;
    if ((player = this.exoPlayer) != null) {
      player.setPlayWhenReady(false);
    }

  }

  @Override
  public final void play() {
    SimpleExoPlayer player;
    if ((player = this.exoPlayer) != null) {
      player.setPlayWhenReady(true);
    }
  }

  @Override
  public final int getCurrentPosition() {
    SimpleExoPlayer player;
    // The long position is narrowed to int, which holds up to about 24.8 days of milliseconds.
    return (player = this.exoPlayer) != null ? (int)player.getCurrentPosition() : 0;
  }

  @Override
  public final int getDuration() {
    SimpleExoPlayer player;
    // The duration is narrowed to int in the same way, and reads 0 before loading.
    return (int)((player = this.exoPlayer) != null ? player.getDuration() : 0L);
  }

  @Override
  public final void useFineSeek() {
    this.seekTolerance = FINE_SEEK_TOLERANCE_MS;
  }

  @Override
  public final void release() {
    SimpleExoPlayer player;
    if ((player = this.exoPlayer) != null) {
      player.release();
    }
    // Clearing the field sends later calls into the null branches instead of to a released player.
    this.exoPlayer = (SimpleExoPlayer) null;
  }

  @Override
  public final boolean isPlaying() {
    SimpleExoPlayer player;
    // True only when playback is requested and the player is in STATE_READY. Buffering or ended
    // states therefore read as not playing, even after play().
    return (player = this.exoPlayer) != null && player.getPlayWhenReady() && (player = this.exoPlayer) != null && player.getPlaybackState() == Player.STATE_READY;
  }
}
