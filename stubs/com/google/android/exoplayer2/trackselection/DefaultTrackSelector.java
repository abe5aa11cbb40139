// Stand-in for ExoPlayer 2.8's DefaultTrackSelector (not served in that version): the stand-in
// media has one track, so there is nothing to select.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {
}
