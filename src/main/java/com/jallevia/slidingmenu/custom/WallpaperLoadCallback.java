/*
 * Result callback paired with WallpaperLoader in loadWallpapers; whatever the result string is, it
 * posts a WallpaperRefresher on the widget's handler one second later.
 */
package com.jallevia.slidingmenu.custom;

import com.midelor.util.ResultCallback;

final class WallpaperLoadCallback implements ResultCallback {
    final WallpaperSuggestionWidget widget;

    WallpaperLoadCallback(WallpaperSuggestionWidget theme_wallpaper_suggestion_widget) {
        super();
        widget = theme_wallpaper_suggestion_widget;
    }

    @Override
    public final void back(String result) {
        widget.handler.postDelayed(new WallpaperRefresher(this), 1000L);
    }
}
