/*
 * Sets the center view's background to a crop of the current wallpaper sized to the view, falling
 * back to the default guide wallpaper drawable.
 */
package com.jallevia.notificationtoolbar;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.jallevia.launcher.R;
import com.welrovan.theme.store.util.WallpaperUtils;

final class WallpaperBackgroundLoader implements Runnable {
    final NotificationCenterView view;

    WallpaperBackgroundLoader(NotificationCenterView view) {
        this.view = view;
    }

    public final void run() {
        try {
            Bitmap bitmap;
            if ((bitmap = WallpaperUtils.getCurrentWallpaper(view.getContext())) != null) {
                // The crop is centred and clamped. For example, a 1080x2400 bitmap on a 1080x2000
                // view gives x 0 (the larger of 0 and -1), y 199, and a 1080x2000 region.
                int xOffset = Math.max(0, ((bitmap.getWidth() - view.getWidth()) / 2) - 1);
                int yOffset = Math.max(0, ((bitmap.getHeight() - view.getHeight()) / 2) - 1);
                int width = Math.min(view.getWidth(), bitmap.getWidth());
                int height = Math.min(view.getHeight(), bitmap.getHeight());
                BitmapDrawable bitmapDrawable = new BitmapDrawable(Bitmap.createBitmap(bitmap, xOffset, yOffset, width, height));
                view.wallpaperDrawable = bitmapDrawable;
            }
            // A crop cached earlier is reused when no wallpaper is available now.
            if (view.wallpaperDrawable != null) {
                view.setBackgroundDrawable(view.wallpaperDrawable);
            } else {
                view.setBackgroundResource(R.drawable.guide_wallpaper_default);
            }
        } catch (Exception e) {
            // On any failure, including a zero-size view that makes createBitmap throw, the
            // default drawable is used.
            e.printStackTrace();
            view.setBackgroundResource(R.drawable.guide_wallpaper_default);
        }
    }
}
