/*
 * Picasso callback for a theme preview: on success it draws a blurred copy of the loaded image
 * into the wallpaper view and marks the prize ready, which lets SpinAnimatorListener stop the
 * repeating wheel.
 */
package com.jallevia.lottery;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.squareup.picasso.Callback;
import com.jallevia.blurfilter.BlurFilter;

final class ThemeBlurCallback implements Callback {

    final LotteryActivity activity;

    ThemeBlurCallback(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        if (activity.themePreview.getDrawable() != null) {
            Bitmap bitmap = ((BitmapDrawable) activity.themePreview.getDrawable()).getBitmap();
            if (bitmap != null) {
                BlurFilter.blur(bitmap, activity.wallpaperPreview);
                activity.wallpaperPreview.setVisibility(View.VISIBLE);
                // This is set only when a bitmap was found; otherwise the result stays closed and
                // the spin ends as no prize.
                activity.canOpenResult = true;
            }
        }
    }

    /** A failed load leaves the result closed; the spin's end turns it into "luck next time". */
    @Override
    public final void onError() {
    }
}
