// Stand-in for ExoPlayer 2.8's DrmSessionManager (not served in that version); the app passes none.
package com.google.android.exoplayer2.drm;

public interface DrmSessionManager {
}
