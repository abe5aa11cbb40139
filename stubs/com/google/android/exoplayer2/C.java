// Stand-in for ExoPlayer 2.8's constants class C (not served in that version).
package com.google.android.exoplayer2;

public final class C {
    /** An unknown time, e.g. the duration of media that is not known yet. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private C() {
    }
}
