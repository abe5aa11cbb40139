// Stand-in for ExoPlayer 2.8's LoadControl (not served in that version).
package com.google.android.exoplayer2;

public interface LoadControl {
    /** How long the player buffers after prepare before it is ready, in ms. */
    long getBufferForPlaybackMs();
}
