/*
 * Runnable that tells the wallpaper widget's adapter, reached through its WallpaperLoadCallback,
 * that every item changed.
 */
package com.jallevia.slidingmenu.custom;

/*
 * 壁纸加载完成后刷新adapter
 */
final class WallpaperRefresher implements Runnable {

    final WallpaperLoadCallback callback;

    WallpaperRefresher(WallpaperLoadCallback walicallback) {
        super();
        callback = walicallback;
    }

    public final void run() {
        callback.widget.adapter.notifyDataSetChanged();
    }
}
