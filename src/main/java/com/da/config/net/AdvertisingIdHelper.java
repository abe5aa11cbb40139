/*
 * Reads the device advertising ID from Google Play services by binding to its identifier service
 * and making raw Binder calls. getAdvertisingId is the non-blocking entry point: it returns the
 * cached ID, or starts an AdvertisingIdFetcher thread that later fills the cache.
 * queryAdvertisingInfo does the blocking work. It binds, waits in BinderWaiter for the binder,
 * reads the ID and the limit-tracking flag through AdvertisingIdService, and then unbinds.
 */
package com.da.config.net;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public final class AdvertisingIdHelper {

    /**
     * Cache written by AdvertisingIdFetcher on its own thread and read by getAdvertisingId; empty
     * means no ID has been stored yet.
     */
    static String advertisingId = "";

    /**
     * 通过谷歌服务 获取 AdvertisingId
     *
     * @param context Context
     * @return String
     */
    public static String getAdvertisingId(Context context) {
        // There are three outcomes. It returns "" when the Play Store package lookup throws, the
        // literal "null" right after a fetch is started, or the cached ID. Every call made while
        // the cache is still empty starts another fetch thread.
        if (TextUtils.isEmpty(advertisingId)) {
            try {
                context.getPackageManager().getPackageInfo("com.android.vending", 0);
            } catch (Exception e) {
                return "";
            }

            (new Thread(new AdvertisingIdFetcher(context))).start();
            return "null";
        } else {
            return advertisingId;
        }
    }

    public static AdvertisingIdHelper.AdvertisingIdInfo queryAdvertisingInfo(Context context) throws Exception {
        // The method blocks until the service binder arrives, so it refuses to run on the main
        // thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        } else {
            try {
                context.getPackageManager().getPackageInfo("com.android.vending", 0);
            } catch (Exception e) {
                throw e;
            }

            var connection = new BinderWaiter();
            Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
            intent.setPackage("com.google.android.gms");

            boolean sn;
            try {
                // Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if needed; a false
                // result means no binding was made and leads to the IOException below.
                sn = context.bindService(intent, connection, 1);
            } catch (Exception e) {
                throw e;
            }

            if (sn) {
                try {
                    // takeBinder blocks until onServiceConnected hands over the binder; the
                    // finally unbinds whether the Binder calls succeed or throw.
                    AdvertisingIdService service = new AdvertisingIdService(connection.takeBinder());
                    return new AdvertisingIdHelper.AdvertisingIdInfo(service.getId(), service.isLimitAdTrackingEnabled());
                } catch (Exception e) {
                    throw e;
                } finally {
                    context.unbindService(connection);
                }
            } else {
                throw new IOException("Google Play connection failed");
            }
        }
    }

    private static final class BinderWaiter implements ServiceConnection {

        /**
         * A queue with capacity one that passes the binder from the connection callback to the
         * thread waiting in takeBinder.
         */
        private final LinkedBlockingQueue<IBinder> binderQueue;
        /**
         * Set by the first takeBinder, so each waiter hands out one binder; a second call throws
         * IllegalStateException.
         */
        boolean connected;

        private BinderWaiter() {
            this.connected = false;
            this.binderQueue = new LinkedBlockingQueue<>(1);
        }

        public final IBinder takeBinder() throws InterruptedException {
            if (this.connected) {
                throw new IllegalStateException();
            } else {
                this.connected = true;
                return this.binderQueue.take();
            }
        }

        public final void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                this.binderQueue.put(binder);
            } catch (InterruptedException e) {
            }

        }

        public final void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * Proxy for the identifier service's Binder interface. Each call writes the interface token
     * and transacts. readException rethrows any error from the remote side before the reply is
     * read.
     */
    private static final class AdvertisingIdService implements IInterface {

        private IBinder binder;

        public AdvertisingIdService(IBinder binder) {
            this.binder = binder;
        }

        public final IBinder asBinder() {
            return this.binder;
        }

        public final String getId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String id;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                this.binder.transact(1, data, reply, 0);
                reply.readException();
                id = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }

            return id;
        }

        public final boolean isLimitAdTrackingEnabled() throws RemoteException {
            // Starts at true, and only a reply value of exactly 0 makes it false. Both Parcels are
            // recycled in finally, even when transact or readException throws.
            boolean limited = true;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                data.writeInt(1);
                this.binder.transact(2, data, reply, 0);
                reply.readException();
                int value = reply.readInt();
                if (value == 0) {
                    limited = false;
                }
            } finally {
                reply.recycle();
                data.recycle();
            }

            return limited;
        }
    }

    /**
     * Result of one query; AdvertisingIdFetcher reads its id.
     */
    public static final class AdvertisingIdInfo {
        final String id;
        private final boolean limitAdTracking;

        AdvertisingIdInfo(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }
    }
}
