package com.jallevia.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.jallevia.launcher.compat.LauncherActivityInfoCompat;
import com.jallevia.launcher.compat.LauncherAppsCompat;
import com.jallevia.launcher.compat.UserHandleCompat;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.theme.ThemeUtil;

import java.util.HashMap;

/**
 * Keeps the title and icon bitmap of each launcher activity, so that every icon is drawn once.
 * The icon of the applied icon theme wins over the app's own.
 */
public class IconCache {
    private static final class CacheKey {
        final ComponentName componentName;
        final UserHandleCompat user;

        CacheKey(ComponentName componentName, UserHandleCompat user) {
            this.componentName = componentName;
            this.user = user;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof CacheKey)) {
                return false;
            }
            CacheKey other = (CacheKey) o;
            return componentName.equals(other.componentName)
                    && (user == null ? other.user == null : user.equals(other.user));
        }

        @Override
        public int hashCode() {
            return componentName.hashCode() * 31 + (user != null ? user.hashCode() : 0);
        }
    }

    private static final class CacheEntry {
        Bitmap icon;
        CharSequence title;
    }

    private final Context mContext;
    private final PackageManager mPackageManager;
    private final int mIconDpi;
    private final HashMap<CacheKey, CacheEntry> mCache = new HashMap<CacheKey, CacheEntry>(50);
    private ThemeUtil mThemeUtil = new ThemeUtil(true);
    private String mThemePackage;
    private Bitmap mDefaultIcon;

    public IconCache(Context context) {
        mContext = context;
        mPackageManager = context.getPackageManager();
        mIconDpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    /** The icon theme the user applied (none while the launcher's own icons are used). */
    public synchronized ThemeUtil getThemeUtil() {
        String themePackage = SettingData.getThemePackageName(mContext);
        if (!TextUtils.equals(themePackage, mThemePackage)) {
            // Another icon theme: every icon is drawn again.
            mCache.clear();
            mDefaultIcon = null;
            mThemePackage = themePackage;
            mThemeUtil = new ThemeUtil(true);
            if (!TextUtils.isEmpty(themePackage) && !themePackage.equals(mContext.getPackageName())) {
                try {
                    mThemeUtil.setThemePackage(mContext, themePackage);
                } catch (Exception e) {
                    // The theme is gone: the apps' own icons are used.
                }
            }
        }
        return mThemeUtil;
    }

    /** The system's default app icon at the display's density. */
    public Drawable getFullResDefaultActivityIcon() {
        return getFullResIcon(Resources.getSystem(), android.R.mipmap.sym_def_app_icon);
    }

    private Drawable getFullResIcon(Resources resources, int iconId) {
        Drawable d;
        try {
            d = resources.getDrawableForDensity(iconId, mIconDpi, null);
        } catch (Resources.NotFoundException e) {
            d = null;
        }
        return d != null ? d : mContext.getDrawable(android.R.drawable.sym_def_app_icon);
    }

    /** A drawable of another package at the display's density; the default icon if it can't be read. */
    public Drawable getFullResIcon(String packageName, int iconId) {
        Resources resources;
        try {
            resources = mPackageManager.getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            resources = null;
        }
        if (resources != null && iconId != 0) {
            return getFullResIcon(resources, iconId);
        }
        return getFullResDefaultActivityIcon();
    }

    private Bitmap getDefaultIcon() {
        if (mDefaultIcon == null) {
            mDefaultIcon = Utilities.createIconBitmap(getFullResDefaultActivityIcon(), mContext);
        }
        return mDefaultIcon;
    }

    /** Forgets the component's title and icon, so the next request loads them again. */
    public synchronized void remove(ComponentName componentName, UserHandleCompat user) {
        mCache.remove(new CacheKey(componentName, user));
    }

    /** Fills in the app's title and icon. */
    public synchronized void getTitleAndIcon(AppInfo application, LauncherActivityInfoCompat info) {
        CacheEntry entry = cacheLocked(application.componentName, info, application.user, false);
        application.title = entry.title;
        application.iconBitmap = entry.icon;
    }

    /**
     * Fills in the shortcut's title and icon from the launcher activity; with usePackageIcon and
     * no activity, from the package's application icon.
     */
    public synchronized void getTitleAndIcon(ShortcutInfo shortcutInfo, ComponentName componentName,
                                             LauncherActivityInfoCompat info, UserHandleCompat user,
                                             boolean usePackageIcon) {
        CacheEntry entry = cacheLocked(componentName, info, user, usePackageIcon);
        shortcutInfo.setIcon(entry.icon);
        shortcutInfo.title = entry.title;
    }

    /** Fills in the shortcut's title and icon for the activity the intent starts. */
    public void getTitleAndIcon(ShortcutInfo shortcutInfo, Intent intent, UserHandleCompat user) {
        ComponentName component = intent != null ? intent.getComponent() : null;
        if (component == null) {
            shortcutInfo.setIcon(getDefaultIcon());
            return;
        }
        LauncherActivityInfoCompat info = LauncherAppsCompat.getInstance(mContext).resolveActivity(intent, user);
        CharSequence title = shortcutInfo.title;
        getTitleAndIcon(shortcutInfo, component, info, user, true);
        // A shortcut keeps the title it was given or renamed to.
        if (!TextUtils.isEmpty(title)) {
            shortcutInfo.title = title;
        }
    }

    private CacheEntry cacheLocked(ComponentName componentName, LauncherActivityInfoCompat info,
                                   UserHandleCompat user, boolean usePackageIcon) {
        if (componentName == null) {
            CacheEntry entry = new CacheEntry();
            entry.icon = getDefaultIcon();
            entry.title = "";
            return entry;
        }
        CacheKey cacheKey = new CacheKey(componentName, user);
        CacheEntry entry = mCache.get(cacheKey);
        if (entry != null) {
            return entry;
        }
        entry = new CacheEntry();
        Drawable themeIcon = getThemeUtil().getThemeIcon(mContext, componentName);
        if (info != null) {
            entry.title = info.getLabel();
            entry.icon = Utilities.createIconBitmap(themeIcon != null ? themeIcon : info.getIcon(mIconDpi), mContext);
            mCache.put(cacheKey, entry);
        } else {
            // No launcher activity: the package's own label and icon, if it is installed.
            try {
                if (!usePackageIcon) {
                    throw new PackageManager.NameNotFoundException();
                }
                android.content.pm.ApplicationInfo appInfo =
                        mPackageManager.getApplicationInfo(componentName.getPackageName(), 0);
                entry.title = appInfo.loadLabel(mPackageManager);
                entry.icon = Utilities.createIconBitmap(themeIcon != null ? themeIcon
                        : appInfo.loadIcon(mPackageManager), mContext);
                mCache.put(cacheKey, entry);
            } catch (PackageManager.NameNotFoundException e) {
                entry.title = componentName.getShortClassName();
                entry.icon = themeIcon != null ? Utilities.createIconBitmap(themeIcon, mContext) : getDefaultIcon();
            }
        }
        if (entry.title == null) {
            entry.title = componentName.getShortClassName();
        }
        return entry;
    }
}
