/*
 * Background task that queries the advertising ID and caches it in
 * AdvertisingIdHelper.advertisingId; a failure is printed and leaves the cache unchanged.
 */
package com.da.config.net;

import android.content.Context;

final class AdvertisingIdFetcher implements Runnable {

    final Context context;

    AdvertisingIdFetcher(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            AdvertisingIdHelper.advertisingId = AdvertisingIdHelper.queryAdvertisingInfo(this.context).id;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
