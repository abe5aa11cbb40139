package com.welrovan.theme.store.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes images for the store, scaled down by a power of two so that a preview needs no more
 * memory than its cell.
 */
public final class BitmapLoader {
    private BitmapLoader() {
    }

    /** The whole image at path, or null when it can't be decoded. */
    public static Bitmap loadBitmap(String path) {
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** The image at path, at least width x height where the image is that large; null on failure. */
    public static Bitmap decodeFile(String path, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // This bounds-only decode returns no bitmap. It only fills outWidth and outHeight for
        // sampleSize.
        BitmapFactory.decodeFile(path, opts);
        opts.inSampleSize = sampleSize(opts, width, height);
        opts.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeFile(path, opts);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** Like {@link #decodeFile} for a drawable resource; null for id 0 or on failure. */
    public static Bitmap decodeResource(Resources res, int id, int width, int height) {
        if (id == 0) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, id, opts);
        opts.inSampleSize = sampleSize(opts, width, height);
        opts.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeResource(res, id, opts);
        } catch (OutOfMemoryError | Resources.NotFoundException e) {
            return null;
        }
    }

    /** Largest power of two that keeps the decoded image at least width x height. */
    static int sampleSize(BitmapFactory.Options opts, int width, int height) {
        int sample = 1;
        // A zero or negative target size means no scaling.
        if (width <= 0 || height <= 0) {
            return sample;
        }
        // Doubles only while the next halving still meets both sizes. A 4000x3000 image for
        // 900x600 gives 4 (1000x750), since 8 would give 500x375.
        while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return sample;
    }
}
