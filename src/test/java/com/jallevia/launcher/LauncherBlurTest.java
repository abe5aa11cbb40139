package com.jallevia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.jallevia.launcher.blur.LauncherRootBlurView;
import com.welrovan.theme.store.util.WallpaperUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The backdrop of the panels over the home screen is the blurred wallpaper, darkened. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherBlurTest {
    @Test
    public void theBackdropIsTheBlurredWallpaper() throws Exception {
        // the blurred wallpaper (the emulator's WallpaperManager gives none to blur): red | blue
        Bitmap blurred = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blurred);
        canvas.drawColor(Color.RED);
        // The clip limits the blue to x 200–400.
        canvas.clipRect(200, 0, 400, 800);
        canvas.drawColor(Color.BLUE);
        // Set before the launcher starts so the backdrop is made from it.
        WallpaperUtils.blurWallpaper = blurred;

        Launcher launcher = LauncherStartTest.startLauncher();
        launcher.addBlurWorkspace(0);
        DragLayer layer = launcher.getDragLayer();
        // The blur view is taken as the drag layer's last child.
        LauncherRootBlurView view = (LauncherRootBlurView) layer.getChildAt(layer.getChildCount() - 1);
        Bitmap backdrop = ((BitmapDrawable) view.getBackground()).getBitmap();
        int w = backdrop.getWidth(), y = backdrop.getHeight() / 2;
        // each side under the 0x60 black mask; the middle blends both
        assertEquals(0xff9f0000, backdrop.getPixel(1, y));
        // Pixels 1 and w − 2 are read, away from the blended middle.
        assertEquals(0xff00009f, backdrop.getPixel(w - 2, y));
        int middle = backdrop.getPixel(w / 2, y);
        // The failure message shows the middle pixel in hex.
        assertTrue(Integer.toHexString(middle), Color.red(middle) > 0 && Color.blue(middle) > 0);
    }
}
