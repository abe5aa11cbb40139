/*
 * Click handler for one suggested wallpaper: it opens WallpaperSetActivity with the item under
 * "wallpaper_data" and "back_to_store" set to true, using the adapter's context. It then records
 * two analytics events through EventTracker.
 */
package com.jallevia.slidingmenu.custom;

import android.content.Intent;
import android.view.View;

import com.welrovan.theme.store.WallpaperSetActivity;
import com.welrovan.theme.store.bean.WallpaperItem2;
import com.jallevia.async.EventTracker;

final class WallpaperClickListener implements View.OnClickListener {
    final WallpaperSuggestionAdapter adapter;
    final WallpaperItem2 wallpaper;

    WallpaperClickListener(WallpaperSuggestionAdapter adapter2, WallpaperItem2 wallpaperItem2) {
        adapter = adapter2;
        wallpaper = wallpaperItem2;
    }

    public final void onClick(View v) {
        Intent detailIntent = new Intent(adapter.context, WallpaperSetActivity.class);
        detailIntent.putExtra("wallpaper_data", wallpaper);
        detailIntent.putExtra("back_to_store", true);
        adapter.context.startActivity(detailIntent);
        EventTracker.onEventWithType(adapter.context, "202006_side_bar_click", "wallpaper");
        EventTracker.onEventWithType(adapter.context, "sidebar_click_items_p", "newwallpaper");
    }
}
