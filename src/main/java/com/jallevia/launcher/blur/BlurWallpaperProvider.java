/*
 * Builds a blurred copy of the current static wallpaper and notifies registered Listener objects
 * about it. getInstance keeps one shared instance whose context follows the latest Launcher passed
 * in. updateAsync runs mUpdateRunnable on a worker pool; that runnable fits the wallpaper to the
 * display, downsamples and blurs it with RenderScript into mBlurWallpaperBitmap, and saves a JPEG
 * copy. It also posts wallpaperChangedCallback to the UI thread twice. setWallpaperOffset turns a
 * scroll fraction into a pixel offset and pushes it to every listener through onOffsetChanged.
 */
package com.jallevia.launcher.blur;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.WindowManager;

import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.R;
import com.jallevia.launcher.Utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public final class BlurWallpaperProvider {

    private static BlurWallpaperProvider sProvider;
    /**
     * Horizontal offset last sent to listeners; addWallpaperListener hands it to each new listener
     * immediately.
     */
    private float mBlurBitmapOffset;
    public Bitmap mBlurWallpaperBitmap;
    /**
     * Width of the bitmap that was blurred, measured after fitting to the display;
     * setWallpaperOffset compares it with the display width.
     */
    private int mWallpaperWidth;
    Context context;
    //滤波器半径
    int mBlurRadius = 25;
    //缩放倍数
    int mDownsampleFactor = 36;
    /**
     * Duplicates are not filtered, so a listener added twice is notified twice.
     */
    final List<Listener> mListeners = new ArrayList<>();
    private DisplayMetrics mDisplayMetrics = new DisplayMetrics();
    /**
     * Set only when the blur fails: a same-size ARGB_4444 bitmap filled with mColorPaint's color.
     */
    Bitmap placeholder;
    WallpaperManager mWallpaperManager;
    private Handler mHandler;
    /**
     * The live-wallpaper check runs per listener, so listeners hear about changes only while a
     * static wallpaper is set.
     */
    private Runnable wallpaperChangedCallback = new Runnable() {
        @Override
        public final void run() {
            for (Listener listener : mListeners) {
                if (mWallpaperManager.getWallpaperInfo() == null) {
                    listener.onWallpaperChanged();
                }
            }
        }
    };
    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Reused canvas for drawing the placeholder bitmap.
     */
    private Canvas sCanvas = new Canvas();

    private BlurWallpaperProvider(Context context) {
        this.context = context;
        mDownsampleFactor = initScaleFactor();
        mWallpaperManager = WallpaperManager.getInstance(context.getApplicationContext());
        initBlurRadius();
        // new Handler() throws on a thread without a Looper. mHandler then stays null, and UI
        // posts depend on an Activity being found.
        try {
            mHandler = new Handler();
        } catch (Exception ignored) {
        }
    }

    /**
     * Shrinks the bitmap by mDownsampleFactor, blurs the small copy, then scales it back to full
     * size with filtering. Example: 1080×1920 with factor 36 becomes 30×53, since 1920/36 = 53.3
     * rounds to 53. Any failure, including a dimension that rounds to 0, returns null, which sends
     * the caller down the placeholder path.
     */
    private Bitmap blurBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int scaledWidth = Math.round((float) width / mDownsampleFactor);
        int scaledHeight = Math.round((float) height / mDownsampleFactor);
        try {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);
            Bitmap outputBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight,
                    Bitmap.Config.ARGB_8888);
            RenderScript rs = RenderScript.create(context);
            Allocation input = Allocation.createFromBitmap(rs, scaled);
            Allocation output = Allocation.createTyped(rs, input.getType());
            // The blur itself runs only on JB MR1 or later; otherwise output is copied back
            // without it.
            if (Utilities.ATLEAST_JB_MR1) {
                ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                scriptIntrinsicBlur.setRadius(mBlurRadius);
                scriptIntrinsicBlur.setInput(input);
                scriptIntrinsicBlur.forEach(output);
            }
            output.copyTo(outputBitmap);
            return Bitmap.createScaledBitmap(outputBitmap, width, height, true);
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * The first caller's context is kept unless a later call passes a Launcher, which then
     * replaces it for all future work.
     */
    public static BlurWallpaperProvider getInstance(Context context) {
        if (sProvider == null) {
            sProvider = new BlurWallpaperProvider(context);
        }
        if (context instanceof Launcher) {
            sProvider.context = context;
        }
        return sProvider;
    }

    private void initBlurRadius() {
        // Clamps into 3..25, whose top matches the largest radius ScriptIntrinsicBlur accepts;
        // e.g. 40 becomes 25 and 1 becomes 3.
        mBlurRadius = Math.max(3, Math.min(mBlurRadius, 25));
    }

    private int initScaleFactor() {
        try {
            // Falls back to 36 if the resource cannot be read.
            return context.getResources().getInteger(R.integer.down_sample_factor);
        } catch (Throwable ignored) {
        }
        return 36;
    }

    public final void addWallpaperListener(Listener listener) {
        mListeners.add(listener);
        listener.onOffsetChanged(mBlurBitmapOffset);
    }

    /**
     * Removes the listener from mListeners; a listener that is not present is ignored.
     */
    public final void blurBitmap(Listener listener) {
        mListeners.remove(listener);
    }

    /**
     * Each call builds a new BlurDrawable bound to this provider.
     */
    public final BlurDrawable createDrawable(float radius, int color) {
        return new BlurDrawable(this, radius, color);
    }

    public final boolean isLiveWallpaper() {
        // getWallpaperInfo is non-null only for a live wallpaper, and no blur is produced in that
        // case.
        return mWallpaperManager != null && mWallpaperManager.getWallpaperInfo() != null;
    }

    public final void setWallpaperOffset(float percentage) {
        // No-op until a blurred bitmap exists.
        if (mBlurWallpaperBitmap == null) {
            return;
        }
        // diff is negative when the blurred bitmap is wider than the display, and only then does
        // percentage matter. Example: display 1080 and bitmap 2160 give diff -1080 and xPixels
        // -540. Percentage 0 yields (int)0.5 = 0, 0.5 yields (int)-539.5 = -539, and 1 yields
        // (int)-1079.5 = -1079. So -xPixels runs from 0 to 1079. With diff ≥ 0, xPixels is just
        // diff/2.
        int diff = mDisplayMetrics.widthPixels - mWallpaperWidth;
        int xPixels = diff / 2;
        if (diff < 0) {
            xPixels = (int) (xPixels + (diff * (percentage - 0.5f) + 0.5f));
        }
        mBlurBitmapOffset = Utilities.boundToRange(-xPixels, mWallpaperWidth - mDisplayMetrics.widthPixels);
        new StringBuilder("setWallpaperOffset: ").append(percentage).append(" ")
                .append(mBlurBitmapOffset);
        for (Listener listener : mListeners) {
            listener.onOffsetChanged(mBlurBitmapOffset);
        }
    }

    public final void updateAsync() {
        // The heavy work happens off the calling thread; results reach listeners only through
        // posts to the UI thread.
        Utilities.THREAD_POOL_EXECUTOR.execute(mUpdateRunnable);
    }

    /**
     * onOffsetChanged receives horizontal pixel offsets. onWallpaperChanged fires when a new blur
     * starts and again when it finishes, and only while no live wallpaper is set.
     */
    interface Listener {
        void onOffsetChanged(float offset);

        void onWallpaperChanged();
    }

    private final Runnable mUpdateRunnable = () -> {
        try {
            Activity activity;
            // The Activity is used only to post to the UI thread. If none is found, mHandler is
            // used instead, and if that is also null no notification is sent.
            if (this.context instanceof Activity) {
                activity = (Activity) this.context;
            } else {
                try {
                    activity = Launcher.getLauncher(this.context);
                } catch (Exception e) {
                    activity = null;
                }
            }
            if (isLiveWallpaper()) {
                // Clearing the field makes setWallpaperOffset a no-op, and no callback is posted.
                mBlurWallpaperBitmap = null;
            } else {
                initBlurRadius();
                Drawable wallpaper = mWallpaperManager.getDrawable();
                // A wallpaper drawable that is not a BitmapDrawable throws here, and the outer
                // catch ends the update with mBlurWallpaperBitmap unchanged.
                Bitmap bitmap = ((BitmapDrawable) wallpaper).getBitmap();
                Display defaultDisplay = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                if (Utilities.ATLEAST_JB_MR1) {
                    // getRealMetrics includes system bar areas, so the fit is against the full
                    // screen.
                    defaultDisplay.getRealMetrics(mDisplayMetrics);
                } else {
                    defaultDisplay.getMetrics(mDisplayMetrics);
                }
                int displayWidth = mDisplayMetrics.widthPixels;
                int displayHeight = mDisplayMetrics.heightPixels;
                float widthRatio = 0;
                // Ratios stay 0 along any dimension the wallpaper already covers, so a wallpaper
                // at least as large as the screen both ways is left unscaled.
                if (displayWidth > bitmap.getWidth()) {
                    widthRatio = (float) displayWidth / bitmap.getWidth();
                }
                float heightRatio = 0;
                if (displayHeight > bitmap.getHeight()) {
                    heightRatio = (float) displayHeight / bitmap.getHeight();
                }
                // Scaling by the larger ratio covers the display in both dimensions; the surplus
                // is then centered and cropped. Example: display 1080×1920 and wallpaper 540×1920
                // give widthRatio 2 and heightRatio 0. The resulting 1080×3840 copy is drawn at y
                // = (1920 - 3840) × 0.5 = -960 into a 1080×1920 output.
                float bestRatio = Math.max(widthRatio, heightRatio);
                if (bestRatio > 0) {
                    int bestWidth = (int) (bitmap.getWidth() * bestRatio);
                    int bestHeight = (int) (bitmap.getHeight() * bestRatio);
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, bestWidth, bestHeight, false);
                    Bitmap outputBitmap = Bitmap.createBitmap(displayWidth, displayHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas();
                    canvas.setBitmap(outputBitmap);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                    if (widthRatio > heightRatio) {
                        canvas.drawBitmap(scaledBitmap, 0, (displayHeight - bestHeight) * 0.5f, paint);
                    } else {
                        canvas.drawBitmap(scaledBitmap, (displayWidth - bestWidth) * 0.5f, 0, paint);
                    }
                    bitmap = outputBitmap;
                }
                mWallpaperWidth = bitmap.getWidth();
                // Cleared before the first post, so listeners see no blurred bitmap while the new
                // one is being made.
                mBlurWallpaperBitmap = null;
                if (activity != null) {
                    activity.runOnUiThread(wallpaperChangedCallback);
                } else if (mHandler != null) {
                    mHandler.post(wallpaperChangedCallback);
                }
                // A null result sends the code through the placeholder path below, and
                // mBlurWallpaperBitmap stays null.
                mBlurWallpaperBitmap = blurBitmap(bitmap);
                if (mBlurWallpaperBitmap == null) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                    sCanvas.setBitmap(bitmap);
                    // The path traces the bitmap's full rectangle, so the fill covers the whole
                    // placeholder.
                    Path path = mPath;
                    path.moveTo(0f, 0f);
                    path.lineTo(0f, height);
                    path.lineTo(width, height);
                    path.lineTo(width, 0f);
                    mColorPaint.setXfermode(null);
                    mColorPaint.setColor(0x45FFFFFF);
                    sCanvas.drawPath(mPath, mColorPaint);
                    placeholder = bitmap;
                }
                final Bitmap blurred = mBlurWallpaperBitmap;
                if (blurred != null) {
                    try {
                        Context context2 = context;
                        // The JPEG copy is written on its own thread, at quality 80, to file
                        // "blur" in the app's private "image" directory. Failures are ignored.
                        new Thread(() -> {
                            FileOutputStream stream = null;
                            try {
                                ContextWrapper contextWrapper = new ContextWrapper(context2);
                                File path2 = new File(contextWrapper.getDir("image", 0), "blur");
                                stream = new FileOutputStream(path2);
                                blurred.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                                stream.close();
                            } catch (Throwable ignored) {
                            }
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (Exception ignored) {
                                }
                            }
                        }).start();
                    } catch (Throwable ignored) {
                    }
                }
                // Second notification, sent now that mBlurWallpaperBitmap is set or the
                // placeholder is ready.
                if (activity != null) {
                    activity.runOnUiThread(wallpaperChangedCallback);
                } else if (mHandler != null) {
                    mHandler.post(wallpaperChangedCallback);
                }
            }
        } catch (Throwable ignored) {
        }
    };

    /**
     * Finds the most frequent exact color of the blurred bitmap and passes it to
     * Utilities.updateDominantColor on the Launcher's UI thread. Without a blurred bitmap it uses
     * a fixed fallback color.
     */
    private final Runnable mDominantColorRunnable = new Runnable() {
        @Override
        public final void run() {
            try {
                Bitmap bitmap = mBlurWallpaperBitmap;
                System.currentTimeMillis();
                final int m_adaptiveBackgroundColor;
                if (bitmap != null) {
                    float f1 = 50f;
                    // Reads a 50-pixel-wide block from the top-left corner of an ARGB_4444 copy;
                    // the block's height keeps the bitmap's aspect ratio. E.g. 1080×1920 gives
                    // height round(88.9) = 89, or 4450 pixels.
                    int targetHeight = Math.round((f1 * bitmap.getHeight())
                            / bitmap.getWidth());
                    int[] pixels = new int[((int) f1) * targetHeight];
                    bitmap.copy(Bitmap.Config.ARGB_4444, false)
                            .getPixels(pixels, 0, (int) f1, 0, 0, (int) f1, targetHeight);
                    SparseIntArray pixelQuantizer = new SparseIntArray();
                    for (int pixel : pixels) {
                        pixelQuantizer.put(pixel, pixelQuantizer.get(pixel) + 1);
                    }
                    int majorityCount = 0;
                    int majorityColor = 0;
                    for (int i3 = 0; i3 < pixelQuantizer.size(); i3++) {
                        // Strictly greater keeps the first color reached among ties.
                        // SparseIntArray iterates keys in ascending order, so a tie resolves to
                        // the smallest color value as a signed int.
                        if (pixelQuantizer.valueAt(i3) > majorityCount) {
                            majorityCount = pixelQuantizer.valueAt(i3);
                            majorityColor = pixelQuantizer.keyAt(i3);
                        }
                    }
                    m_adaptiveBackgroundColor = majorityColor;
                } else {
                    m_adaptiveBackgroundColor = 0xFF000000;
                }
                // Without a Launcher context the color is computed but not delivered.
                if (context instanceof Launcher) {
                    Launcher.getLauncher(context).runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            Utilities.updateDominantColor(m_adaptiveBackgroundColor);
                        }
                    });
                }
            } catch (Throwable ignored) {
            }
        }
    };
}
