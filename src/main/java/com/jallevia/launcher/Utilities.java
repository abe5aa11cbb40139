package com.jallevia.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.jallevia.launcher.setting.data.SettingData;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Version checks, the launcher's style flags, unit conversion, icon drawing and safe activity
 * starts.
 */
public final class Utilities {
    private static final String TAG = "Launcher.Utilities";

    public static final boolean ATLEAST_JB_MR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    public static final boolean ATLEAST_JB_MR2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    public static final boolean ATLEAST_KITKAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    public static final boolean ATLEAST_LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public static final boolean ATLEAST_LOLLIPOP_MR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    public static final boolean ATLEAST_MARSHMALLOW = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    public static final boolean ATLEAST_NOUGAT_MR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    public static final boolean ATLEAST_OREO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    public static final boolean ATLEAST_P = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;

    /** The iOS home style; LauncherApplication sets it from the "launcher_model_ios" setting. */
    public static boolean IS_IOS_LAUNCHER = false;
    /** This launcher has the iOS 14 App Library. */
    public static final boolean IS_OS14_LAUNCHER = true;
    /** The flags of the sibling styles of this launcher, which this build is not. */
    public static final boolean IS_S10_LAUNCHER = false;
    public static final boolean IS_S20_LAUNCHER = false;
    public static final boolean IS_X_LAUNCHER = false;
    public static final boolean IS_CREATIVE_LAUNCHER = false;

    /** Icon sizes by kind (see getIconSize); DeviceProfile.layout clears it when the sizes change. */
    public static final HashMap<Integer, Integer> S_ICON_SIZE_MAP = new HashMap<Integer, Integer>();

    /** Runs background work such as the wallpaper blur. */
    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(2, 4, 1, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    /** The size of the bitmaps createIconBitmap draws; 0 until the first icon is drawn. */
    public static int sIconTextureWidth = 0;
    public static int sIconTextureHeight = 0;

    /** The wallpaper's dominant colour, as the blur provider last found it. */
    static int sDominantColor = 0xFF000000;

    private static final Rect sOldBounds = new Rect();
    /**
     * createIconBitmap uses this shared canvas only while holding its lock, so calls from
     * different threads take turns.
     */
    private static final Canvas sCanvas = new Canvas();

    private Utilities() {
    }

    public static int pxFromDp(float size, DisplayMetrics metrics) {
        // The result is rounded to the nearest pixel: 4dp at density 2.625 is 10.5, which gives
        // 11.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics));
    }

    public static int pxFromDp(int size, DisplayMetrics metrics) {
        return pxFromDp((float) size, metrics);
    }

    /** A small gap (4dp) in pixels, as the status bar keeps it beside a display cutout. */
    public static float dpiFromPxDefault(DisplayMetrics metrics) {
        // At density 3 this is 12px.
        return pxFromDp(4f, metrics);
    }

    /** The value clamped to 0..upperBound. */
    public static float boundToRange(float value, float upperBound) {
        // A negative value gives 0, and so does an upperBound below 0.
        return Math.max(0f, Math.min(value, upperBound));
    }

    public static int boundToRange(int value, int upperBound) {
        return Math.max(0, Math.min(value, upperBound));
    }

    private static void initStatics(Context context) {
        int size = 0;
        LauncherAppState app = LauncherAppState.getInstanceNoCreate();
        // Before the app state or its grid exists, the 60dp fallback below is used.
        if (app != null && app.getDynamicGrid() != null) {
            size = app.getDynamicGrid().getDeviceProfile().iconSizePx;
        }
        if (size <= 0) {
            // 60dp is 180px at density 3.
            size = pxFromDp(60f, context.getResources().getDisplayMetrics());
        }
        // Icons are always square.
        sIconTextureWidth = sIconTextureHeight = size;
    }

    /**
     * Draws the drawable into a new square icon bitmap of the launcher's icon size, keeping its
     * aspect ratio.
     */
    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        // The lock also guards sOldBounds and the time the icon spends with borrowed bounds.
        synchronized (sCanvas) {
            if (sIconTextureWidth == 0) {
                initStatics(context);
            }
            int width = sIconTextureWidth;
            int height = sIconTextureHeight;
            if (icon instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap != null && bitmap.getDensity() == Bitmap.DENSITY_NONE) {
                    bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
                }
            }
            int sourceWidth = icon.getIntrinsicWidth();
            int sourceHeight = icon.getIntrinsicHeight();
            // A drawable with no intrinsic size (-1) fills the whole square.
            if (sourceWidth > 0 && sourceHeight > 0) {
                // A 200×100 source in a 180px square has a ratio of 2, so it is drawn 180×90 with
                // a top of 45.
                float ratio = (float) sourceWidth / sourceHeight;
                if (sourceWidth > sourceHeight) {
                    height = (int) (width / ratio);
                } else if (sourceHeight > sourceWidth) {
                    width = (int) (height * ratio);
                }
            }
            // The bitmap is always the full square; only the drawn area shrinks.
            Bitmap bitmap = Bitmap.createBitmap(sIconTextureWidth, sIconTextureHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = sCanvas;
            canvas.setBitmap(bitmap);
            int left = (sIconTextureWidth - width) / 2;
            int top = (sIconTextureHeight - height) / 2;
            // The icon's own bounds are put back afterwards, so other users of the same drawable
            // keep their size.
            sOldBounds.set(icon.getBounds());
            icon.setBounds(left, top, left + width, top + height);
            icon.draw(canvas);
            icon.setBounds(sOldBounds);
            // This detaches the bitmap, so the shared canvas holds no reference to it.
            canvas.setBitmap(null);
            return bitmap;
        }
    }

    /** The bitmap as PNG bytes, as the favorites table keeps an icon; null if it can't be written. */
    static byte[] flattenBitmap(Bitmap bitmap) {
        // The buffer is sized for the raw pixels: a 180px icon reserves 129,600 bytes.
        ByteArrayOutputStream out = new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight() * 4);
        try {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return out.toByteArray();
        } catch (java.io.IOException e) {
            Log.w(TAG, "Could not write icon");
            return null;
        }
    }

    /**
     * The icon size in pixels for a kind of icon: 1 a desktop icon (scaled by the desktop icon
     * size setting), 2 a dock icon (scaled by the dock icon size setting), anything else the
     * plain grid icon. Cached in S_ICON_SIZE_MAP.
     */
    public static int getIconSize(Context context, int type) {
        // The key is the type alone, so a later change to a setting is not seen until the map is
        // cleared.
        Integer cached = S_ICON_SIZE_MAP.get(type);
        if (cached != null) {
            return cached;
        }
        if (sIconTextureWidth == 0) {
            initStatics(context);
        }
        int base = sIconTextureWidth;
        int size;
        if (type == 1) {
            // The fraction is cut off, not rounded: 180 × 1.5 gives 270.
            size = (int) (base * SettingData.getDesktopIconScale(context));
        } else if (type == 2) {
            size = (int) (base * SettingData.getDockIconSize(context));
        } else {
            size = base;
        }
        S_ICON_SIZE_MAP.put(type, size);
        return size;
    }

    private static double screenInches(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double diagonalPixels = Math.sqrt(Math.pow(dm.widthPixels, 2) + Math.pow(dm.heightPixels, 2));
        // Diagonal pixels divided by the density bucket's dpi, which gives an approximate size:
        // 1080×2340 at 420 dpi is about 6.1 inches.
        return diagonalPixels / dm.densityDpi;
    }

    /** A screen of at most 4 inches across. */
    public static boolean isSmallPhone(Context context) {
        return screenInches(context) <= 4;
    }

    /** A screen of 6 inches or more across. */
    public static boolean isSixInChPhone(Context context) {
        return screenInches(context) >= 6;
    }

    /** A tall "full screen" display, 18:9 or longer. */
    public static boolean isAllScreenDevice(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        // 1080×2160 gives 2.0 and passes; 1080×1920 gives 1.78 and fails. At 1080 wide the screen
        // must be at least 2128 tall. A zero side returns false instead of dividing.
        return shortSide > 0 && (float) longSide / shortSide >= 1.97f;
    }

    /** The height of the system navigation bar; 0 when the platform defines none. */
    public static int getNavBarHeight(Resources resources) {
        // The platform resource is looked up by name; an id of 0 means it does not exist.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Whether the device shows an on-screen navigation bar. */
    public static boolean isHasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /** Whether this launcher is the one the HOME intent starts. */
    public static boolean isDefaultLauncher(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // With no default home set, this resolves to the system chooser, which is not this
        // package, so the answer is false.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        return info != null && info.activityInfo != null
                && context.getPackageName().equals(info.activityInfo.packageName);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Gives the picker's numbers light text, for the pickers of the night-mode dialogs. */
    public static void setNumberPickerTextColor(NumberPicker picker) {
        int color = 0xFFFFFFFF;
        // Before API 29 only the edit field's number changes colour; the picker draws the other
        // numbers itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(color);
        }
        for (int i = 0; i < picker.getChildCount(); i++) {
            View child = picker.getChildAt(i);
            if (child instanceof android.widget.EditText) {
                ((android.widget.EditText) child).setTextColor(color);
            }
        }
        picker.invalidate();
    }

    /** Hides the keyboard of the activity before a settings screen covers it. */
    public static void beforeStartSetting(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    /** Starts the activity in a new task; false (with a message) when it can't be started. */
    public static boolean startActivitySafely(Context context, Intent intent) {
        // The flag is added to the caller's own intent object.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Unable to launch intent=" + intent, e);
            return false;
        }
    }

    public static boolean startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            // NEW_TASK is not added here, because with it the result would come back canceled at
            // once.
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Unable to launch intent=" + intent, e);
            return false;
        }
    }

    /** Keeps the wallpaper's dominant colour for the views that tint themselves by it. */
    public static void updateDominantColor(int color) {
        sDominantColor = color;
    }
}
