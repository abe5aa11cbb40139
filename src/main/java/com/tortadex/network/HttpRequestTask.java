/*
 * A Runnable that performs one blocking GET through HttpUtil on a pool thread.
 */
package com.tortadex.network;

import android.os.Bundle;

import java.io.IOException;

final class HttpRequestTask implements Runnable {
    private String url;
    private Bundle params;
    private ResponseListener listener;

    public HttpRequestTask(String url, Bundle params) {
        this.url  = url;
        this.params = params;
        this.listener = null;
    }

    @Override
    public final void run() {
        String response = null;
        try {
            // params must be non-null, because HttpUtil iterates its keys; on IOException the
            // trace is printed and response stays null.
            response = HttpUtil.get(this.url, this.params);
        } catch (IOException e) {
            e.printStackTrace();
        }
        new StringBuilder("get ").append(this.params.toString()).append(" ").append(response);
    }
}
