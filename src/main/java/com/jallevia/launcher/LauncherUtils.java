package com.jallevia.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

/** Actions of the long-press menus: remove an item, uninstall an app, show its details. */
public final class LauncherUtils {

    private LauncherUtils() {
    }

    /**
     * Deletes {@code info} from the database and the model; a folder takes its apps with it. The
     * view is already gone (the callers remove it from its page first).
     */
    public static void removeItem(Launcher launcher, DropTarget.DragObject dragObject, ItemInfo info) {
        if (info instanceof FolderInfo) {
            LauncherModel.deleteFolderContentsFromDatabase(launcher, (FolderInfo) info);
        } else {
            if (info.container >= 0) {
                FolderIcon folderIcon = launcher.mWorkspace.getFolderIconForId(info.container);
                if (folderIcon != null && info instanceof ShortcutInfo) {
                    folderIcon.getFolderInfo().remove((ShortcutInfo) info);
                }
            }
            LauncherModel.deleteItemFromDatabase(launcher, info);
        }
        if (dragObject != null) {
            dragObject.dragComplete = true;
        }
    }

    /** Asks the system to uninstall {@code packageName}. */
    public static void uninstallApp(Launcher launcher, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        safeStartActivity(launcher, intent);
    }

    /** Opens the system's app-info screen of {@code packageName}. */
    public static void viewAppDetail(Launcher launcher, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        safeStartActivity(launcher, intent);
    }

    /** Starts {@code intent}; when nothing can handle it a message says so. Returns whether it started. */
    public static boolean safeStartActivity(Context context, Intent intent) {
        try {
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
