/*
 * Handles a tap on a theme cover. An online theme opens ThemeDownloadActivity with the ThemeInfo
 * passed under the extra "theme_data". An installed theme is applied at once through
 * ScreenUtils.applyTheme, using its package name.
 */
package com.welrovan.theme.store;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.util.ScreenUtils;

final class ThemeClickListener implements View.OnClickListener {
    final ThemePreviewAdapter adapter;
    final ThemeInfo theme;

    ThemeClickListener(ThemePreviewAdapter adapter, ThemeInfo theme) {
        this.adapter = adapter;
        this.theme = theme;
    }

    @Override
    public final void onClick(View v) {
        final Application application = adapter.activity.getApplication ();
        // If the application implements StoreCallback and showPrimeRateDialog returns true, the
        // tap ends here, and neither the download screen nor the apply step runs.
        if (!(application instanceof StoreCallback) ||
                !((StoreCallback) application).showPrimeRateDialog (adapter.activity)
        ) {
            if (theme.isOnlineTheme) {
                final Intent detail = new Intent(adapter.activity, ThemeDownloadActivity.class);
                detail.putExtra("theme_data", theme);
                adapter.activity.startActivity(detail);
            } else ScreenUtils.applyTheme(adapter.activity, theme.packageName);
        }
    }
}
