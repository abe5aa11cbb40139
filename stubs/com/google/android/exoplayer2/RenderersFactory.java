// Stand-in for ExoPlayer 2.8's RenderersFactory (not served in that version).
package com.google.android.exoplayer2;

public interface RenderersFactory {
}
