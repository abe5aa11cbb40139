package com.jallevia.launcher.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Draws the slice of the provider's blurred wallpaper that lies behind its view: the view's
 * position on screen (setPositionX/Y) and the wallpaper scroll offset pick the slice, clipped to
 * rounded corners. While listening it follows wallpaper and offset changes, and tells its
 * {@link DarkModeListener} when the slice behind turns dark or light.
 */
public class BlurDrawable extends Drawable implements BlurWallpaperProvider.Listener {

    /** Told when the wallpaper behind the drawable turns dark (true) or light (false). */
    public interface DarkModeListener {
        void onDarkModeChanged(boolean dark);
    }

    /**
     * Called from draw() when the sampled brightness flips, and once more after each wallpaper
     * change.
     */
    public DarkModeListener darkModeListener;
    /** The part of the bounds to fill; empty means all of them. */
    public final RectF mRect = new RectF();

    private final BlurWallpaperProvider mProvider;
    private final float mRadius;
    private final int mBlurPasses;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint mTintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClipPath = new Path();
    private float mPositionX;
    private float mPositionY;
    private float mOffset;
    private boolean mListening;
    private boolean mBottom;
    /**
     * null means not yet known, so the next sample is always reported.
     */
    private Boolean mDark;

    public BlurDrawable(BlurWallpaperProvider provider, float radius, int blurPasses) {
        mProvider = provider;
        mRadius = radius;
        // At least one pass. The tint alpha is 0x20 per pass, capped at 0x80: 1 pass gives 32, 4
        // or more give 128.
        mBlurPasses = Math.max(1, blurPasses);
        // More passes read as a more frosted, lighter glass.
        mTintPaint.setColor(Color.argb(Math.min(0x20 * mBlurPasses, 0x80), 0xFF, 0xFF, 0xFF));
    }

    public void startListening() {
        if (!mListening) {
            mListening = true;
            mProvider.addWallpaperListener(this);
        }
    }

    public void stopListening() {
        if (mListening) {
            mListening = false;
            mProvider.blurBitmap(this);
        }
    }

    /** The dock's drawable lines its slice up with the bottom of the screen. */
    public void setIsBottomBlurDrawable(boolean bottom) {
        mBottom = bottom;
        invalidateSelf();
    }

    public void setPositionX(float x) {
        if (mPositionX != x) {
            mPositionX = x;
            invalidateSelf();
        }
    }

    public void setPositionY(float y) {
        if (mPositionY != y) {
            mPositionY = y;
            invalidateSelf();
        }
    }

    @Override
    public void onOffsetChanged(float offset) {
        mOffset = offset;
        invalidateSelf();
    }

    @Override
    public void onWallpaperChanged() {
        // Forgetting the last result makes the next draw report dark or light even when it is
        // unchanged.
        mDark = null;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // A new RectF is built from the bounds on each draw while mRect is empty. Nothing is drawn
        // for an empty area.
        RectF area = mRect.isEmpty() ? new RectF(getBounds()) : mRect;
        if (area.isEmpty()) {
            return;
        }
        // The placeholder stands in until a blurred bitmap exists. With neither, only the tint is
        // drawn.
        Bitmap bitmap = mProvider.mBlurWallpaperBitmap != null ? mProvider.mBlurWallpaperBitmap : mProvider.placeholder;
        canvas.save();
        mClipPath.reset();
        mClipPath.addRoundRect(area, mRadius, mRadius, Path.Direction.CW);
        canvas.clipPath(mClipPath);
        if (bitmap != null) {
            // Shifting the wallpaper left by the scroll offset and the view's screen position
            // places the part behind the view under it.
            float left = -mOffset - mPositionX;
            // The bottom drawable ignores its Y position and puts the bitmap's last row at the
            // area's bottom edge.
            float top = mBottom ? area.bottom - bitmap.getHeight() : -mPositionY;
            canvas.drawBitmap(bitmap, left, top, mPaint);
            // The sampled point is the area's centre in bitmap coordinates.
            updateDarkMode(bitmap, (int) (area.centerX() - left), (int) (area.centerY() - top));
        }
        canvas.drawRect(area, mTintPaint);
        canvas.restore();
    }

    private void updateDarkMode(Bitmap bitmap, int x, int y) {
        // A centre outside the bitmap leaves the last result as it was.
        if (x < 0 || y < 0 || x >= bitmap.getWidth() || y >= bitmap.getHeight()) {
            return;
        }
        int pixel = bitmap.getPixel(x, y);
        // Weighted luma below 128 counts as dark. A pure blue pixel (0, 0, 255) gives about 29, so
        // it is dark.
        boolean dark = 0.299 * Color.red(pixel) + 0.587 * Color.green(pixel) + 0.114 * Color.blue(pixel) < 128;
        if (mDark == null || mDark != dark) {
            mDark = dark;
            if (darkModeListener != null) {
                darkModeListener.onDarkModeChanged(dark);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and filter reach only the wallpaper paint. The white tint keeps its own alpha.
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Rounded corners and a translucent tint leave parts of the bounds see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
