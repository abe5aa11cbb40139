/*
 * Sets the image file at path as the device wallpaper. It decodes the file, crops it to the
 * suggested wallpaper dimensions for the current display and applies it. It then records the
 * dimensions used, both for this path and in general.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.WindowManager;

import com.welrovan.theme.store.util.BitmapLoader;
import com.welrovan.theme.store.util.WallpaperUtils;

final class SetWallpaperTask implements Runnable {
    final ThemeApplyActivity activity;
    final String path;

    SetWallpaperTask(ThemeApplyActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        // Decode the image at the path and set it as wallpaper
        final Bitmap target = BitmapLoader.loadBitmap(path);
        // A missing or undecodable image ends the task with nothing set or saved.
        if (target == null) {
            return;
        }

        // Get the appropriate crop size
        final PointF suggest = WallpaperUtils.getWallpaperSuggest(
                activity.getResources(),
                (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE));

        final Bitmap wallpaperBitmap = WallpaperUtils.cropWallpaperBitmap(
                target, suggest, null);
        WallpaperUtils.realSetWallpaper(activity, wallpaperBitmap, suggest);

        // The dimensions are saved only after the wallpaper has been set.
        WallpaperUtils.saveSpecialSuggestWallpaperDimension(activity, path, suggest);
        WallpaperUtils.saveSuggestWallpaperDimension(activity);
    }
}
