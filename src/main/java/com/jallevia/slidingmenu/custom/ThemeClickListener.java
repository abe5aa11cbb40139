/*
 * Opens the theme download screen for the tapped wallpaper, passing the bound ThemeInfo and a
 * back-to-store flag as extras, then logs two analytics events.
 */
package com.jallevia.slidingmenu.custom;

import android.content.Intent;
import android.view.View;

import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.model.ThemeInfo;
import com.jallevia.async.EventTracker;

final class ThemeClickListener implements View.OnClickListener {
    final ThemeWallpaperAdapter adapter;
    final ThemeInfo theme;

    ThemeClickListener(ThemeWallpaperAdapter themeWallpaperAdapter, ThemeInfo themeInfo) {
        adapter = themeWallpaperAdapter;
        theme = themeInfo;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.context, ThemeDownloadActivity.class);
        // Passing ThemeInfo as an extra requires a Serializable or Parcelable type, which
        // putExtra's overloads enforce at compile time.
        intent.putExtra("theme_data", theme);
        intent.putExtra("back_to_store", true);
        adapter.context.startActivity(intent);
        EventTracker.onEventWithType(adapter.context, "202006_side_bar_click", "theme");
        EventTracker.onEventWithType(adapter.context, "sidebar_click_items_p", "hottheme");
    }
}
