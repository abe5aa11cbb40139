package com.jallevia.launcher.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.palette.graphics.Palette;

import com.jallevia.async.AsyncRunner;
import com.midelor.util.ResultCallback;

/**
 * Reads the colours of the current wallpaper, so the launcher can switch its labels and bars
 * between light and dark.
 */
public class AutoChangeColorUtil {
    /** The palette of the wallpaper as last read, null before the first read. */
    public static volatile Palette mWallpaperPalette;

    /** Above this luminance the wallpaper counts as very light, below the dark one as very dark. */
    private static final float LIGHT_LUMINANCE = 0.7f;
    /**
     * Between 0.2 and 0.7 the wallpaper counts as neither very light nor very dark.
     */
    private static final float DARK_LUMINANCE = 0.2f;

    /** Reads the palette of the current wallpaper now; null when the wallpaper can't be read. */
    public static Palette getWallpaperPalette(Context context) {
        Bitmap bitmap = null;
        try {
            // Any failure here, such as a SecurityException without storage access, counts as an
            // unreadable wallpaper.
            Drawable drawable = WallpaperManager.getInstance(context).getDrawable();
            bitmap = toSmallBitmap(drawable);
        } catch (Exception e) {
            bitmap = null;
        }
        if (bitmap == null) {
            return null;
        }
        // Runs synchronously and takes time, so call it off the main thread; the callback overload
        // does.
        Palette palette = Palette.from(bitmap).generate();
        // Set only on success, so a failed read keeps the previous palette. The field is volatile
        // so that other threads see the new palette.
        mWallpaperPalette = palette;
        return palette;
    }

    /**
     * Reads the palette in the background into {@link #mWallpaperPalette}, then tells the
     * callback ("ok" or "none").
     */
    public static void getWallpaperPalette(final Context context, final ResultCallback callback) {
        AsyncRunner.execute(new Runnable() {
            @Override
            public void run() {
                Palette palette = getWallpaperPalette(context);
                if (callback != null) {
                    callback.back(palette != null ? "ok" : "none");
                }
            }
        });
    }

    private static Bitmap toSmallBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            Bitmap source = ((BitmapDrawable) drawable).getBitmap();
            // Width is capped at 200 and height keeps the aspect ratio, e.g. 1440x2560 gives
            // 200x355 (2560*200/1440 = 355.5, truncated).
            int w = Math.max(1, Math.min(source.getWidth(), 200));
            int h = Math.max(1, source.getHeight() * w / Math.max(1, source.getWidth()));
            return Bitmap.createScaledBitmap(source, w, h, true);
        }
        // Drawables with no intrinsic size, such as a plain colour, get 100 px. Each side is
        // capped on its own, so the aspect ratio is not kept.
        int w = drawable.getIntrinsicWidth() > 0 ? Math.min(drawable.getIntrinsicWidth(), 200) : 100;
        int h = drawable.getIntrinsicHeight() > 0 ? Math.min(drawable.getIntrinsicHeight(), 200) : 100;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Luminance (0..1) of the palette's most common colour, -1 when it has none. */
    private static float dominantLuminance(Palette palette) {
        if (palette == null) {
            return -1;
        }
        Palette.Swatch swatch = palette.getDominantSwatch();
        if (swatch == null) {
            return -1;
        }
        int rgb = swatch.getRgb();
        // Rec. 601 luma weights, e.g. white gives 1.0 and pure red gives 0.299.
        return (0.299f * Color.red(rgb) + 0.587f * Color.green(rgb) + 0.114f * Color.blue(rgb)) / 255f;
    }

    public static boolean isSuperLight(Palette palette) {
        // The -1 for no palette never counts as light.
        return dominantLuminance(palette) > LIGHT_LUMINANCE;
    }

    public static boolean isSuperDark(Palette palette) {
        float luminance = dominantLuminance(palette);
        // The lower bound keeps the -1 for no palette from counting as dark.
        return luminance >= 0 && luminance < DARK_LUMINANCE;
    }
}
