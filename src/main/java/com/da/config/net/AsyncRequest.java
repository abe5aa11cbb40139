/*
 * Runs a task on the shared ThreadPoolManager pool, wrapped so the optional callback fires after
 * the task returns normally.
 */
package com.da.config.net;

import com.tortadex.network.ThreadPoolManager;

public final class AsyncRequest {

    static String TAG = "AsynHttpRequest";

    public static void execute(Runnable runnable,  CompletionCallback callback) {
        ThreadPoolManager.execute(new TaskWithCallback(runnable, callback));
    }
}
