package com.jallevia.launcher.graphics;

import android.content.Context;
import android.text.TextUtils;

import com.jallevia.launcher.setting.data.SettingData;

/**
 * Whether app icons are scaled to one visual size. The apps' own icons are (their artwork fills
 * its square by different amounts); an icon pack's icons are drawn to one size already, so with a
 * theme package applied they are left as they are.
 */
public final class IconNormalizer {
    private static IconNormalizer sInstance;
    private final Context mContext;

    private IconNormalizer(Context context) {
        // The application context is used so the singleton does not hold an activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The first caller's context is kept; later contexts are ignored.
     */
    public static synchronized IconNormalizer getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new IconNormalizer(context);
        }
        return sInstance;
    }

    public boolean isScaleEnable() {
        String theme = SettingData.getThemePackageName(mContext);
        // No theme package, or this app's own package, means the apps' own icons are shown, so
        // they are scaled.
        return TextUtils.isEmpty(theme) || TextUtils.equals(theme, mContext.getPackageName());
    }
}
