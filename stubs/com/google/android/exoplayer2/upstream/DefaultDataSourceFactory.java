// Stand-in for ExoPlayer 2.8's DefaultDataSourceFactory (not served in that version).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The user agent is stored but unused here; ExoPlayer's sends it over HTTP.
        this.userAgent = userAgent;
    }

    @Override
    public Context getContext() {
        return context;
    }
}
