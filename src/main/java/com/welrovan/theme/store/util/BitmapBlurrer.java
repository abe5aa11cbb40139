package com.welrovan.theme.store.util;

import android.graphics.Bitmap;

/**
 * Box blur of a bitmap, in two passes (rows, then columns).
 */
public final class BitmapBlurrer {
    private BitmapBlurrer() {
    }

    /** A blurred copy of source; each pixel is averaged with radius pixels on every side. */
    public static Bitmap blur(Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // The first pass runs along rows into tmp: neighbours 1 apart, rows w apart. The second
        // runs along columns back into pixels: neighbours w apart, columns 1 apart. So pixels
        // holds the final result.
        boxPass(pixels, tmp, w, h, radius, 1, w);
        boxPass(tmp, pixels, h, w, radius, w, 1);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Averages along lines of length len; step is the distance between neighbours on a line and
     * lineStep the distance between lines.
     */
    private static void boxPass(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is cut at the ends of a line, so edge pixels average fewer
                // neighbours.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // n is the cut window's size. With radius 8, i = 0 averages 9 pixels instead of
                // 17. Integer division rounds each channel down.
                out[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
