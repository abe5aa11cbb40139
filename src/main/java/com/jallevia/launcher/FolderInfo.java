package com.jallevia.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;

import com.jallevia.launcher.setting.data.SettingData;

import java.util.ArrayList;

/**
 * A folder on the home screen, in the dock, in the drawer or in the App Library, with the
 * shortcuts it holds.
 */
public class FolderInfo extends ItemInfo {
    /** The apps in the folder. */
    public ArrayList<ShortcutInfo> contents = new ArrayList<ShortcutInfo>();

    /**
     * True while the folder shows its usual preview of the apps inside; false once the user made
     * a cover of it (its id is then in SettingData's folder cover key).
     */
    public boolean isMakefolder = true;

    /** The folder of the launcher's tools. */
    public boolean isToolboxfolder;

    /** Set when the user gave the folder its own icon, kept in bitmapIcon. */
    public boolean customIcon;
    public Bitmap bitmapIcon;

    private final ArrayList<FolderListener> mListeners = new ArrayList<FolderListener>();

    /** Told when apps come in or go, and when the folder is renamed. */
    public interface FolderListener {
        void onAdd(ShortcutInfo item);

        void onRemove(ShortcutInfo item);

        void onTitleChanged(CharSequence title);

        void onItemsChanged();
    }

    public FolderInfo() {
        itemType = LauncherSettings.Favorites.ITEM_TYPE_FOLDER;
    }

    /** Adds an app to the folder and tells the listeners. */
    public void add(ShortcutInfo item) {
        contents.add(item);
        // This is an index loop rather than an iterator, so a listener that adds another listener
        // during the call does not throw ConcurrentModificationException. The new listener is also
        // called in the same pass.
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onAdd(item);
        }
        // onItemsChanged comes after every onAdd, so listeners see the full contents by then.
        itemsChanged();
    }

    /** Removes an app from the folder and tells the listeners. */
    public void remove(ShortcutInfo item) {
        remove(item, true);
    }

    /**
     * Removes an app and tells the listeners of it; onItemsChanged follows only with
     * itemsChanged set, so that a caller removing several apps can refresh once at the end.
     */
    public void remove(ShortcutInfo item, boolean itemsChanged) {
        // Listeners get onRemove even when the item was not in the folder.
        contents.remove(item);
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onRemove(item);
        }
        if (itemsChanged) {
            itemsChanged();
        }
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onTitleChanged(title);
        }
    }

    public void itemsChanged() {
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onItemsChanged();
        }
    }

    public void addListener(FolderListener listener) {
        // There is no duplicate check, so a listener added twice is called twice.
        mListeners.add(listener);
    }

    public void removeListener(FolderListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Drops the folder's id from the cover key, so the folder shows its app preview again: with
     * id 7, the key ":3;:7;" becomes ":3;".
     */
    public static void removeMakeCoverKey(Context context, long id) {
        String key = SettingData.getFolderMakeCoverKey(context);
        // With no key stored, there is nothing to drop.
        if (key != null) {
            SettingData.setFolderMakeCoverKey(context, key.replace(":" + id + ";", ""));
        }
    }

    /** Whether the cover key (SettingData's folder cover key) holds the folder's id. */
    static boolean hasMakeCoverKey(String key, long id) {
        // The colon and semicolon around the id keep 7 from matching 17, since ":17;" does not
        // contain ":7;". A null key holds no id.
        return key != null && key.contains(":" + id + ";");
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put("title", title != null ? title.toString() : null);
        // Without a custom icon, the icon column is left out of values.
        if (customIcon && bitmapIcon != null) {
            values.put("icon", Utilities.flattenBitmap(bitmapIcon));
        }
    }
}
