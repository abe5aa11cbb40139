package com.welrovan.theme.store.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Sets wallpapers at the size the launcher scrolls over, and keeps the current wallpaper and a
 * blurred copy of it for the launcher's blurred backgrounds.
 */
public final class WallpaperUtils {
    private static final String PREFS = "wallpaper_dimension";
    /** The wallpaper spans two screens' width so it can scroll with the pages. */
    private static final float WALLPAPER_SCREENS_SPAN = 2f;

    private static Bitmap currentWallpaper;
    /** Blurred copy of the wallpaper, built by {@link #buildWallpaperBlur}. */
    public static Bitmap blurWallpaper;

    private WallpaperUtils() {
    }

    /** Size of the wallpaper to set: two screens wide (at least the long side), one screen high. */
    public static PointF getWallpaperSuggest(Resources res, WindowManager wm) {
        Point size = new Point();
        wm.getDefaultDisplay().getRealSize(size);
        int maxDim = Math.max(size.x, size.y);
        int minDim = Math.min(size.x, size.y);
        // A 1080x1920 screen gives max(2160, 1920) = 2160 wide by 1920 high. A 1080x2340 screen
        // gives 2340 by 2340.
        float width = Math.max(minDim * WALLPAPER_SCREENS_SPAN, maxDim);
        return new PointF(width, maxDim);
    }

    /**
     * Scales the image to cover the suggested size and cuts the centre out of it; crop, when given,
     * is the part of the image to use (in image pixels).
     */
    public static Bitmap cropWallpaperBitmap(Bitmap source, PointF suggest, RectF crop) {
        RectF src = crop != null ? crop : new RectF(0, 0, source.getWidth(), source.getHeight());
        int outW = (int) suggest.x;
        int outH = (int) suggest.y;
        // The larger ratio makes the image cover the output both ways, and the overflow is cut
        // evenly from both sides. A 1000x1000 crop for 2160x1920 scales by 2.16, so 120 px are cut
        // from the top and from the bottom.
        float scale = Math.max(outW / src.width(), outH / src.height());
        Bitmap out = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Canvas transforms act in reverse order on the drawing. The crop's corner moves to the
        // origin, then it is scaled, then centred.
        canvas.translate((outW - src.width() * scale) / 2f, (outH - src.height() * scale) / 2f);
        canvas.scale(scale, scale);
        canvas.translate(-src.left, -src.top);
        canvas.drawBitmap(source, 0, 0, null);
        return out;
    }

    /** Hands the bitmap to the platform's WallpaperManager; returns whether it took it. */
    public static boolean realSetWallpaper(Context context, Bitmap bitmap, PointF suggest) {
        try {
            WallpaperManager wm = WallpaperManager.getInstance(context);
            wm.setBitmap(bitmap);
            if (suggest != null) {
                // Only requested when a size is given, and only after the bitmap was accepted.
                wm.suggestDesiredDimensions((int) suggest.x, (int) suggest.y);
            }
            // Drops the cached bitmap, so the next getCurrentWallpaper reads the new wallpaper.
            clearWallpaperCache();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Remembers the size used for the wallpaper set from path. */
    public static void saveSpecialSuggestWallpaperDimension(Context context, String path, PointF suggest) {
        // The path and size are stored together so they can be matched later. apply() writes in
        // the background.
        prefs(context).edit()
                .putString("wallpaper_path", path)
                .putInt("wallpaper_width", (int) suggest.x)
                .putInt("wallpaper_height", (int) suggest.y)
                .apply();
    }

    /** Tells the launcher that a new wallpaper size is stored, so it drops its cached wallpaper. */
    public static void saveSuggestWallpaperDimension(Context context) {
        // The current time makes the stored value differ on every call.
        prefs(context).edit().putLong("wallpaper_time", System.currentTimeMillis()).apply();
        Intent intent = new Intent(context.getPackageName() + ".wallpaper_save_w_h_ACTION");
        // Limited to this app's package, like the theme broadcast.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Synchronized with getCurrentWallpaper, so a clear cannot fall between its null test and its
     * store.
     */
    public static synchronized void clearWallpaperCache() {
        currentWallpaper = null;
    }

    /** The system wallpaper as a bitmap, kept until the wallpaper changes; null for none. */
    public static synchronized Bitmap getCurrentWallpaper(Context context) {
        if (currentWallpaper == null) {
            try {
                Drawable d = WallpaperManager.getInstance(context).getDrawable();
                currentWallpaper = toBitmap(d);
            } catch (Exception e) {
                // On failure nothing is cached, so the next call tries again.
                return null;
            }
        }
        return currentWallpaper;
    }

    /**
     * Builds a blurred, quarter-size copy of the current wallpaper into {@link #blurWallpaper} and
     * the app's files as wallpaper_blur.png.
     */
    public static void buildWallpaperBlur(Context context) throws Exception {
        Bitmap wallpaper = getCurrentWallpaper(context);
        if (wallpaper == null) {
            return;
        }
        // The blur runs on a quarter-size copy: 16 times fewer pixels. Radius 8 there spreads over
        // about 32 pixels of the full image. The size is clamped to at least 1 px for tiny
        // wallpapers.
        Bitmap small = Bitmap.createScaledBitmap(wallpaper,
                Math.max(1, wallpaper.getWidth() / 4), Math.max(1, wallpaper.getHeight() / 4), true);
        Bitmap blurred = BitmapBlurrer.blur(small, 8);
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "wallpaper_blur.png"))) {
            blurred.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set only after the file is written. If writing throws, blurWallpaper keeps its previous
        // bitmap.
        blurWallpaper = blurred;
    }

    private static Bitmap toBitmap(Drawable d) {
        if (d == null) {
            return null;
        }
        if (d instanceof BitmapDrawable) {
            // The drawable's bitmap is cached as it is, without drawing it again.
            return ((BitmapDrawable) d).getBitmap();
        }
        // Drawables with no intrinsic size report -1, so the size is clamped to 1 to keep
        // createBitmap valid.
        int w = Math.max(1, d.getIntrinsicWidth());
        int h = Math.max(1, d.getIntrinsicHeight());
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        d.setBounds(0, 0, w, h);
        d.draw(c);
        return b;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
