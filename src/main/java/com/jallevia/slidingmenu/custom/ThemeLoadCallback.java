/*
 * When the theme load reports back, posts an AdapterRefresher built from this callback to the
 * widget's handler, delayed by one second.
 */
package com.jallevia.slidingmenu.custom;

import com.midelor.util.ResultCallback;

final class ThemeLoadCallback implements ResultCallback {
    final ThemeWallpaperSuggestionsWidget widget;

    ThemeLoadCallback(ThemeWallpaperSuggestionsWidget themeWallpaperSuggestionsWidget) {
        this.widget = themeWallpaperSuggestionsWidget;
    }

    @Override
    public final void back(String dir) {
        widget.handler.postDelayed(new AdapterRefresher(this), 1000);
    }
}
