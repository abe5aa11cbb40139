package com.jallevia.launcher.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of the user's own pictures: the custom folder background ("temp.png") in the wallpaper
 * folder, and the folder older versions used.
 */
public class WallpaperFileUtils {

    public static String getWallpaperFile() {
        return FileUtil.getBasePath() + "/wallpaper";
    }

    public static String getOldWallpaperFile() {
        return FileUtil.getBasePath() + "/.wallpaper";
    }

    /**
     * Decodes the picture at path, scaled down by powers of two while it stays at least
     * width x height; null when there is no readable picture.
     */
    public static Bitmap getBitmap(String path, int width, int height) {
        // A missing path or file gives null before any decoding.
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the size; outWidth and outHeight stay 0 or below for an unreadable
        // file.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // A width or height of 0 or less decodes at full size.
        if (width > 0 && height > 0) {
            // Doubles the sample while the halved image still covers the target. Example:
            // 4000x3000 for 1000x700 stops at 4, decoding 1000x750.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        // Fresh options so the second pass decodes pixels, not just bounds.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Writes the bitmap as PNG, creating the folder when missing. */
    public static void saveBitmapToFile(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        // Fails early when the folder cannot be made, before opening the file.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG ignores the quality value; a false result from compress becomes an IOException.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("cannot write " + path);
            }
        } finally {
            // The stream is closed even when compress fails or throws.
            out.close();
        }
    }

    /** The saved custom folder background, from either folder; null when none is saved. */
    public static BitmapDrawable getSaveCustomDrawable(Resources resources) {
        // The current folder wins; the old folder is read only when the new one has no picture.
        Bitmap bitmap = getBitmap(getWallpaperFile() + "/temp.png", 0, 0);
        if (bitmap == null) {
            bitmap = getBitmap(getOldWallpaperFile() + "/temp.png", 0, 0);
        }
        return bitmap != null ? new BitmapDrawable(resources, bitmap) : null;
    }
}
