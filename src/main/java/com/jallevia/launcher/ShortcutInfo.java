package com.jallevia.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * An icon on the home screen, in the dock or in a folder that starts an activity: an app
 * (ITEM_TYPE_APPLICATION) or a shortcut (ITEM_TYPE_SHORTCUT).
 */
public class ShortcutInfo extends ItemInfo {
    /** The intent that starts the item. */
    public Intent intent;

    /** The component the intent starts, for an app. */
    public ComponentName componentName;

    /** A shortcut to one of the launcher's own screens (settings, themes), given as a URI intent. */
    public boolean isUriShortcut;

    /** When the app was first installed, in milliseconds. */
    public long firstInstallTime;

    /** Set when the icon was chosen by the user instead of loaded from the app. */
    boolean customIcon;

    private Bitmap mIcon;

    public ShortcutInfo() {
        // A plain shortcut by default; the app constructors switch the type to application.
        itemType = LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT;
    }

    /** An app's icon for the component's launcher activity, with the title and icon from the cache. */
    public ShortcutInfo(ComponentName componentName, IconCache iconCache) {
        itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
        this.componentName = componentName;
        intent = AppInfo.makeLaunchIntent(componentName);
        // The title and icon are filled in through the cache for this item's intent.
        iconCache.getTitleAndIcon(this, intent, user);
    }

    /** A copy of another shortcut that can be placed and stored on its own. */
    public ShortcutInfo(Context context, ShortcutInfo info) {
        super(info);
        // The intent is copied, so changing it on the copy leaves the original alone.
        intent = info.intent != null ? new Intent(info.intent) : null;
        componentName = info.componentName;
        isUriShortcut = info.isUriShortcut;
        firstInstallTime = info.firstInstallTime;
        customIcon = info.customIcon;
        // The icon bitmap is shared with the original, not copied.
        mIcon = info.mIcon;
    }

    /** The shortcut that puts the app on the home screen. */
    ShortcutInfo(AppInfo info) {
        super(info);
        itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
        // The app's intent is copied, but its icon bitmap is shared.
        intent = new Intent(info.intent);
        componentName = info.componentName;
        firstInstallTime = info.firstInstallTime;
        mIcon = info.iconBitmap;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    public void setIcon(Bitmap icon) {
        mIcon = icon;
    }

    /** The icon, loaded through the cache the first time it is asked for. */
    public Bitmap getIcon(IconCache iconCache) {
        if (mIcon == null) {
            // If the cache leaves no icon, null is returned and the next call asks the cache
            // again.
            iconCache.getTitleAndIcon(this, intent, user);
        }
        return mIcon;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        // A missing title or intent is stored as null in its column.
        values.put("title", title != null ? title.toString() : null);
        // The intent is kept as a URI string made by toUri(0).
        values.put("intent", intent != null ? intent.toUri(0) : null);
        // Only an icon the user chose is kept in the row; app icons come from the app itself.
        if (customIcon && mIcon != null) {
            values.put("icon", Utilities.flattenBitmap(mIcon));
        }
    }
}
