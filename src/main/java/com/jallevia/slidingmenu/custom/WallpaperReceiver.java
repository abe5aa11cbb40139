/*
 * Receiver the widget registers while it is attached to the window; each broadcast it gets reloads
 * the wallpapers through loadWallpapers.
 */
package com.jallevia.slidingmenu.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class WallpaperReceiver extends BroadcastReceiver {
    final WallpaperSuggestionWidget widget;

    WallpaperReceiver(WallpaperSuggestionWidget theme_wallpaper_suggestion_widget) {
        super();
        widget = theme_wallpaper_suggestion_widget;
    }

    public final void onReceive(Context ctx, Intent intent) {
        widget.loadWallpapers();
    }
}
