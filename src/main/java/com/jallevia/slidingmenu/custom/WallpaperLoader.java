package com.jallevia.slidingmenu.custom;

import com.welrovan.theme.store.bean.WallpaperItem2;
import com.welrovan.theme.store.config.WpaperConfigService;

import java.util.ArrayList;

final class WallpaperLoader implements Runnable {
    final WallpaperSuggestionWidget widget;

    WallpaperLoader(WallpaperSuggestionWidget theme_wallpaper_suggestion_widget) {
        super();
        widget = theme_wallpaper_suggestion_widget;
    }

    public final void run() {
        ArrayList<WallpaperItem2> lists = WpaperConfigService.getWallpapers();
        // An empty result keeps the wallpapers already shown. The shared list is changed on a
        // background thread, before any notify.
        if (lists.size() > 0) {
            widget.wallpapers.clear();
            widget.wallpapers.addAll(lists);
        }
    }
}
