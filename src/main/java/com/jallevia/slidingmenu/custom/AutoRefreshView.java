/*
 * Builds an abstract view that refreshes itself while attached, by posting refreshRunnable, which
 * calls the subclass's onRefresh. On attach it registers a screen on/off receiver and posts a
 * WindowVisibilityPoller, both guarded by screenReceiverRegistered. It then registers the time and
 * time-zone receiver and queues one refresh. Detach undoes each step. Paired flags keep every
 * register matched with exactly one unregister, because unregistering a receiver that is not
 * registered throws.
 */
package com.jallevia.slidingmenu.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

/**
 * A sidebar view that brings itself up to date once a second, and on time changes, while it is
 * attached, the screen is on and it lies on screen. Subclasses say what to refresh.
 */
public abstract class AutoRefreshView extends FrameLayout {

    Handler handler;
    Runnable refreshRunnable;
    /**
     * Package-visible so helpers in this package can read it; true from attach until detach.
     */
    boolean screenReceiverRegistered;
    /**
     * Display size in pixels, read once in the constructor; package-visible for on-screen checks
     * by helpers.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Tracks only the time receiver, which can be registered and unregistered on its own through
     * registerReceivers and unregisterReceivers, apart from attach and detach.
     */
    private boolean receiversRegistered;
    private final BroadcastReceiver timeReceiver = new DelayedPostReceiver(this);
    private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);

    public AutoRefreshView(Context context) {
        super(context);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        handler = new Handler();
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        };
    }

    /** Brings the view up to date; runs on the UI thread. */
    protected abstract void onRefresh();

    /**
     * Does nothing when already registered, so a repeated call cannot register timeReceiver twice.
     */
    final void registerReceivers() {
        if (!receiversRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            getContext().registerReceiver(timeReceiver, filter);
            receiversRegistered = true;
        }
    }

    /**
     * Does nothing when not registered, so a repeated call cannot throw.
     */
    final void unregisterReceivers() {
        if (receiversRegistered) {
            getContext().unregisterReceiver(timeReceiver);
            receiversRegistered = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Guards against a second attach registering screenReceiver twice or starting a second
        // poller.
        if (!screenReceiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            getContext().registerReceiver(screenReceiver, filter);
            screenReceiverRegistered = true;
            post(new WindowVisibilityPoller(this));
        }
        registerReceivers();
        // Queues an immediate refresh, so the view is current as soon as it is attached.
        handler.post(refreshRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        unregisterReceivers();
        if (screenReceiverRegistered) {
            getContext().unregisterReceiver(screenReceiver);
            screenReceiverRegistered = false;
        }
        // Drops a refresh that is still queued, so onRefresh does not run after detach.
        handler.removeCallbacks(refreshRunnable);
        super.onDetachedFromWindow();
    }
}
