/*
 * Shrinks a thumbnail to one sixteenth of each side, blurs it and posts the result to the UI
 * thread as the price layout background.
 */
package com.welrovan.theme.store;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.welrovan.theme.store.util.BitmapBlurrer;

final class ThumbnailBlurTask implements Runnable {
    final ThumbnailBitmapCallback parent;
    final Bitmap source;

    ThumbnailBlurTask(ThumbnailBitmapCallback parent, Bitmap source) {
        this.parent = parent;
        this.source = source;
    }

    @Override
    public void run() {
        // Scale the bitmap down and blur it
        final float carryScale = (float) 1. / 16;
        // Drawing through a canvas scaled by 1/16 makes the full source fit the small bitmap, and
        // filtering smooths the reduction; for example, 720 x 1280 becomes 45 x 80. A side under
        // 16 pixels truncates to zero, which createBitmap rejects.
        final int sw0 = (int) (source.getWidth() / 16.0f);
        final int sh0 = (int) (source.getHeight() / 16.0f);
        final Bitmap scaled = Bitmap.createBitmap(sw0, sh0, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(scaled);
        canvas.scale(carryScale, carryScale);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, 0, 0, paint);
        final Bitmap blurred = BitmapBlurrer.blur(scaled, 2);

        parent.activity.runOnUiThread(new ThumbnailBackgroundRunnable(this, blurred));
    }
}
