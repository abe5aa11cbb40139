package com.jallevia.lottery;

import com.a.a.l;

/**
 * Marks a wallpaper result as ready to open once its image loads. This lets the looping spin stop.
 */
final class WallpaperLoadCallback implements l {
    final LotteryActivity activity;

    WallpaperLoadCallback(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.canOpenResult = true;
    }
}
