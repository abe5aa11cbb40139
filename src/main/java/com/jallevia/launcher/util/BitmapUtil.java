/*
 * Crops an image to a circle. It paints an anti-aliased disc into a new, fully transparent bitmap,
 * then composites the centred square of the source onto that disc.
 */
package com.jallevia.launcher.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class BitmapUtil {

    /** A square bitmap holding the largest centred circle of the source, transparent around it. */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int size = Math.min(width, height);
        // For a 200 x 100 source, size is 100, left is 50 and top is 0, so src is the middle 100 x
        // 100 square.
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect src = new Rect(left, top, left + size, top + size);
        Rect dst = new Rect(0, 0, size, size);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawOval(new RectF(dst), paint);
        // SRC_IN keeps source pixels only where the disc already has alpha, so the oval must be
        // drawn first; drawn onto the bare transparent canvas, the bitmap would vanish.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }
}
