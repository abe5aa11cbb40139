package com.jallevia.slidingmenu.custom;

import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.config.ThemeConfigService;

import java.util.ArrayList;

/**
 * Runs on a background thread and writes straight into the widget's shared list.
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
            widget.themes.clear();
            widget.themes.addAll(favorites);
        }
    }
}
