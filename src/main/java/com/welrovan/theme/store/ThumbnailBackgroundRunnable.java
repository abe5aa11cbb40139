/*
 * Runs on the UI thread after ThumbnailBlurTask posts it. It sets the blurred bitmap as the
 * background of the download activity's price layout, which it reaches through the blur task and
 * its callback.
 */
package com.welrovan.theme.store;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

final class ThumbnailBackgroundRunnable implements Runnable {
    final ThumbnailBlurTask parent;
    final Bitmap scaled;

    ThumbnailBackgroundRunnable(ThumbnailBlurTask parent, Bitmap scaled) {
        this.parent = parent;
        this.scaled = scaled;
    }

    @Override
    public void run() {
        // setBackground exists only from Jelly Bean onward; older releases use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            parent.parent.activity.priceLayout.setBackground(
                    new BitmapDrawable(scaled));
        } else {
            //noinspection deprecation
            parent.parent.activity.priceLayout.setBackgroundDrawable(
                    new BitmapDrawable(scaled));
        }
    }
}
