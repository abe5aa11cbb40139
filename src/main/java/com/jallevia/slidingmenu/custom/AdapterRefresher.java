/*
 * Runnable that, when run, tells the adapter of the widget reached through its ThemeLoadCallback
 * that every item changed.
 */
package com.jallevia.slidingmenu.custom;

/**
 * 加载完成后刷新adapter
 */
final class AdapterRefresher implements Runnable {
    final ThemeLoadCallback callback;

    AdapterRefresher(ThemeLoadCallback threadloadcallback) {
        super();
        callback = threadloadcallback;
    }

    public final void run() {
        callback.widget.adapter.notifyDataSetChanged();
    }
    
    
}
