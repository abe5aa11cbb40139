package com.belralix.library.player;

/**
 * Marks one video load: ExoVideoPlayer makes one per loadVideo before it builds the player. It
 * holds no state and is not kept.
 */
final class PlayerStub {
  PlayerStub() {
    // Only the Object constructor runs; the class has no fields to set.
    super();
  }
}
