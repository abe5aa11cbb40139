/*
 * Keeps one battery receiver for the whole process and shares the latest reading with any number
 * of listeners. Adding a listener does not start the receiver: registerReceiver must be called,
 * and it pushes the current sticky state at once. Every broadcast goes through update, which turns
 * level and scale into a percent, stores it, and calls each listener. Removing the last listener
 * unregisters the receiver, so later listeners need registerReceiver again.
 */
package com.jallevia.launcher.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One receiver of the battery broadcasts for the whole app, handing level (percent) and status
 * (BatteryManager.BATTERY_STATUS_*) to its listeners.
 */
public class BatteryObserved {
    public interface BatteryObserver {
        void onBatteryChange(int level, int status);
    }

    private static BatteryObserved sInstance;

    private final Context mContext;
    private final List<BatteryObserver> mListeners = new ArrayList<BatteryObserver>();
    private boolean mRegistered;
    /**
     * -1 means no broadcast has been seen yet; after any update the level is 0 or more.
     */
    private int mLevel = -1;
    private int mStatus = BatteryManager.BATTERY_STATUS_UNKNOWN;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update(intent);
        }
    };

    private BatteryObserved(Context context) {
        // The application context is kept so this process-wide singleton holds no activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized BatteryObserved getBatteryObserved(Context context) {
        if (sInstance == null) {
            sInstance = new BatteryObserved(context);
        }
        return sInstance;
    }

    public void addListener(BatteryObserver listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
            // A listener added late gets the last reading at once instead of waiting for the next
            // broadcast.
            if (mLevel >= 0) {
                listener.onBatteryChange(mLevel, mStatus);
            }
        }
    }

    /** Removes the listener; the receiver goes away with the last one. */
    public void removeListener(BatteryObserver listener) {
        mListeners.remove(listener);
        if (mListeners.isEmpty() && mRegistered) {
            mContext.unregisterReceiver(mReceiver);
            mRegistered = false;
        }
    }

    /** Starts listening; the current state (a sticky broadcast) reaches the listeners at once. */
    public void registerReceiver() {
        if (mRegistered) {
            return;
        }
        // For ACTION_BATTERY_CHANGED, registerReceiver returns the last sticky broadcast, so the
        // state is known without waiting.
        Intent sticky = mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        mRegistered = true;
        if (sticky != null) {
            update(sticky);
        }
    }

    void update(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Level 45 on scale 50 gives 45 * 100 / 50 = 90 percent; a missing level or a zero scale
        // gives 0.
        mLevel = level < 0 || scale <= 0 ? 0 : level * 100 / scale;
        mStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        // The loop runs over a copy, so a listener may add or remove listeners during its callback
        // without a ConcurrentModificationException.
        for (BatteryObserver listener : new ArrayList<BatteryObserver>(mListeners)) {
            listener.onBatteryChange(mLevel, mStatus);
        }
    }
}
