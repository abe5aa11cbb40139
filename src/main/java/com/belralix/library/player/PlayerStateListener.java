/*
 * Event listener attached in loadVideo; its state-change override is empty, so state events change
 * nothing.
 */
package com.belralix.library.player;

import com.google.android.exoplayer2.Player;

public final class PlayerStateListener extends Player.DefaultEventListener{
  PlayerStateListener(){
    super();
  }

  @Override
  public final void onPlayerStateChanged(boolean playWhenReady, int playbackState)
  {
  }

}
