package com.jallevia.lottery;

import com.squareup.picasso.Callback;

/**
 * Marks a wallpaper result as ready to open once its image loads. This lets the looping spin stop.
 */
final class WallpaperLoadCallback implements Callback {
    final LotteryActivity activity;

    WallpaperLoadCallback(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        activity.canOpenResult = true;
    }

    /** A failed load leaves the result closed; the spin's end turns it into "luck next time". */
    @Override
    public final void onError() {
    }
}
