/*
 * Hands a GET request for url and params to the shared thread pool and returns at once.
 */
package com.tortadex.network;

import android.os.Bundle;

public final class AsyncRequestLauncher {
    static String requestTag = "AsynHttpRequest";

    public static void launch(String url, Bundle params) {
        ThreadPoolManager.execute(new HttpRequestTask(url, params));
    }

}
