// Stand-in for ExoPlayer 2.8's DefaultRenderersFactory (not served in that version): the stand-in
// player renders nothing, so the factory only keeps its context.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {
    final Context context;

    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }
}
