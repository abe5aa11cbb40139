package com.jallevia.blurfilter;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Blurs a picture for a frosted backdrop: the bitmap is scaled down, box-blurred three times
 * (close to a Gaussian blur) and shown in the view, which scales it back up.
 */
public final class BlurFilter {
    private static final int SCALE = 8;
    private static final int RADIUS = 4;

    private BlurFilter() {
    }

    public static void blur(Bitmap source, ImageView target) {
        target.setImageBitmap(blur(source));
    }

    static Bitmap blur(Bitmap source) {
        // At least 1 px per side: a 1080x1920 source becomes 135x240, and a side of 5 px becomes
        // 1.
        int width = Math.max(1, source.getWidth() / SCALE);
        int height = Math.max(1, source.getHeight() / SCALE);
        // The copy is mutable ARGB_8888, so setPixels works and every pixel is 32-bit ARGB.
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // Each pass runs rows into buffer, then columns back into pixels, so pixels holds the
        // result after the loop.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, true);
            boxBlur(buffer, pixels, width, height, false);
        }
        small.setPixels(pixels, 0, width, 0, 0, width, height);
        return small;
    }

    /** One box-blur pass along rows (horizontal) or columns, from in to out. */
    private static void boxBlur(int[] in, int[] out, int width, int height, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is cut off at the edges, so n is 5 at i = 0 with RADIUS 4 and 9 in
                // the middle.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int p = in[horizontal ? line * width + k : k * width + line];
                    // >>> keeps alpha unsigned; >> would sign-extend it.
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                // Integer averages round down, so each channel stays within 0 to 255.
                out[horizontal ? line * width + i : i * width + line] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
