/*
 * Forwards every broadcast it receives to the widget's reloadThemes, so a theme-change broadcast
 * refreshes the suggestion list; the context and intent are not read.
 */
package com.jallevia.slidingmenu.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ThemeChangeReceiver extends BroadcastReceiver {
    final ThemeWallpaperSuggestionsWidget widget;

    ThemeChangeReceiver(ThemeWallpaperSuggestionsWidget themeWallpaperSuggestionsWidget) {
        this.widget = themeWallpaperSuggestionsWidget;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        widget.reloadThemes();
    }
}
