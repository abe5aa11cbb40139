// Stand-in for ExoPlayer 2.8's MediaSource (not served in that version).
package com.google.android.exoplayer2.source;

public interface MediaSource {
    /** Length of the media in ms, or C.TIME_UNSET when it cannot be read. */
    long getDurationMs();

    /** Width and height of the video in px, or null when they cannot be read. */
    int[] getVideoSize();
}
