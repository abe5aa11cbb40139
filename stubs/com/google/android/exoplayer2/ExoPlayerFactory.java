// Stand-in for ExoPlayer 2.8's ExoPlayerFactory (the served 2.19 lacks it).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(RenderersFactory renderersFactory, TrackSelector trackSelector,
                                                    LoadControl loadControl, DrmSessionManager drmSessionManager) {
        // Unlike ExoPlayer, this ignores every argument but the load control.
        return new SimpleExoPlayer(loadControl);
    }
}
