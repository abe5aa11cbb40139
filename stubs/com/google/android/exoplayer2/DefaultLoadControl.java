// Stand-in for ExoPlayer 2.8's DefaultLoadControl (not served in that version).
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {
    public static final int DEFAULT_BUFFER_FOR_PLAYBACK_MS = 2500;

    @Override
    public long getBufferForPlaybackMs() {
        return DEFAULT_BUFFER_FOR_PLAYBACK_MS;
    }
}
