package com.da.config.net;

public final class AsyncRequest {

    static String TAG = "AsynHttpRequest";

    public static void execute(Runnable runnable,  CompletionCallback callback) {
        ThreadPool.submit(new TaskWithCallback(runnable, callback));
    }
}
