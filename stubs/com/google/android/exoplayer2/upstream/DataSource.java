// Stand-in for ExoPlayer 2.8's DataSource (not served in that version).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public interface DataSource {
    interface Factory {
        /** The context media is read with. */
        Context getContext();
    }
}
