package com.jallevia.slidingmenu.custom;

import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.config.ThemeConfigService;

import java.util.ArrayList;

/**
 * Runs on a background thread; the widget's shared list is changed on the main thread, and the
 * adapter is told at once.
 */
final class ThemeListLoader implements Runnable {
    final ThemeWallpaperSuggestionsWidget widget;

    ThemeListLoader(ThemeWallpaperSuggestionsWidget themeWallpaperSuggestionsWidget) {
        this.widget = themeWallpaperSuggestionsWidget;
    }

    @Override
    public final void run() {
        ArrayList<ThemeInfo> favorites = ThemeConfigService.getThemeList();
        // An empty result keeps the previous themes instead of blanking the row.
        if (favorites.size() > 0) {
            widget.handler.post(new Runnable() {
                public void run() {
                    widget.themes.clear();
                    widget.themes.addAll(favorites);
                    widget.adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
