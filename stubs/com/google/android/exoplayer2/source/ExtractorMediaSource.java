// Stand-in for ExoPlayer 2.8's ExtractorMediaSource (not served in that version): a media file or
// stream by URI; its length and video size are read from the media's metadata.
package com.google.android.exoplayer2.source;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;

public class ExtractorMediaSource implements MediaSource {
    private final DataSource.Factory dataSourceFactory;
    private final Uri uri;

    ExtractorMediaSource(DataSource.Factory dataSourceFactory, Uri uri) {
        this.dataSourceFactory = dataSourceFactory;
        this.uri = uri;
    }

    @Override
    public long getDurationMs() {
        String duration = extract(MediaMetadataRetriever.METADATA_KEY_DURATION);
        return duration != null ? Long.parseLong(duration) : C.TIME_UNSET;
    }

    @Override
    public int[] getVideoSize() {
        String width = extract(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = extract(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        return width != null && height != null ? new int[]{Integer.parseInt(width), Integer.parseInt(height)} : null;
    }

    /** One value of the media's metadata, or null when it cannot be read. */
    private String extract(int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Only the factory's context is used, and reading blocks the calling thread; ExoPlayer
            // loads through data sources on its own thread.
            retriever.setDataSource(dataSourceFactory.getContext(), uri);
            return retriever.extractMetadata(key);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing to free
            }
        }
    }

    public static class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(dataSourceFactory, uri);
        }
    }
}
