package com.da.config.net;

/**
 * Told when a task run by {@link AsyncRequest} has finished, on the worker thread that ran it.
 */
public interface CompletionCallback {
    /**
     * This runs on a worker thread, so work on views must be posted to the main thread.
     */
    void onComplete();
}
