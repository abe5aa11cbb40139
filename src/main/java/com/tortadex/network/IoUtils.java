package com.tortadex.network;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams and readers without throwing.
 */
public final class IoUtils {
    /**
     * This class holds only static helpers, so it is never instantiated.
     */
    private IoUtils() {
    }

    /** Does nothing for null; a failing close is ignored. */
    public static void close(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
        }
    }
}
