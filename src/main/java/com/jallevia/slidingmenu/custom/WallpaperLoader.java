package com.jallevia.slidingmenu.custom;

import com.welrovan.theme.store.bean.WallpaperItem2;
import com.welrovan.theme.store.config.WpaperConfigService;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

final class WallpaperLoader implements Runnable {
    final WallpaperSuggestionWidget widget;

    WallpaperLoader(WallpaperSuggestionWidget theme_wallpaper_suggestion_widget) {
        super();
        widget = theme_wallpaper_suggestion_widget;
    }

    public final void run() {
        final ArrayList<WallpaperItem2> lists = WpaperConfigService.getWallpapers();
        // An empty result keeps the wallpapers already shown. The shared list is changed on the
        // main thread, and the adapter is told at once.
        if (lists.size() > 0) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    widget.wallpapers.clear();
                    widget.wallpapers.addAll(lists);
                    widget.adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
