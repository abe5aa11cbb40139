package com.jallevia.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.jallevia.launcher.otherappscreateshortcut.ShortcutKey;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Takes the shortcuts other apps (and the launcher's own action picker) ask to put on the home
 * screen (com.android.launcher.action.INSTALL_SHORTCUT): each goes to the first free cell of the
 * current page, or of the next pages.
 */
public class InstallShortcutReceiver extends BroadcastReceiver {
    public static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    /** Shortcuts received while no home screen was running (or loading), placed once its pages are bound. */
    private static final ArrayList<ShortcutInfo> sPendingShortcuts = new ArrayList<ShortcutInfo>();

    @Override
    public void onReceive(Context context, Intent data) {
        if (!ACTION_INSTALL_SHORTCUT.equals(data.getAction())) {
            return;
        }
        Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        if (intent == null || name == null) {
            return;
        }
        ShortcutInfo info = new ShortcutInfo();
        info.intent = intent;
        info.title = name;
        info.isUriShortcut = intent.getComponent() == null;
        Bitmap icon = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        if (icon != null) {
            info.setIcon(icon);
        }
        Launcher launcher = Launcher.getLauncher(context);
        if (launcher == null || launcher.mWorkspace == null || launcher.isWorkspaceLoading()) {
            synchronized (sPendingShortcuts) {
                sPendingShortcuts.add(info);
            }
            return;
        }
        launcher.mWorkspace.addShortcutToFirstFreeCell(info);
    }

    /** "Send to desktop" of the app list: the app of the intent's "componentName" extra gets an icon on a page. */
    public static void sendToDeskTop(Launcher launcher, Intent data) {
        String flat = data.getStringExtra("componentName");
        ComponentName cn = flat != null ? ComponentName.unflattenFromString(flat) : null;
        if (cn == null) {
            return;
        }
        if (launcher.mWorkspace.findViewForComponent(cn) != null) {
            launcher.positioningApp(flat, true, cn);
            return;
        }
        launcher.mWorkspace.addShortcutToFirstFreeCell(new ShortcutInfo(cn, launcher.mIconCache));
    }

    /** The keys of the shortcuts that wait for a home screen. */
    public static HashSet<ShortcutKey> getPendingShortcuts(Context context) {
        HashSet<ShortcutKey> keys = new HashSet<ShortcutKey>();
        synchronized (sPendingShortcuts) {
            for (ShortcutInfo info : sPendingShortcuts) {
                keys.add(ShortcutKey.fromItemInfo(info));
            }
        }
        return keys;
    }

    /** Places the shortcuts that waited for the home screen, now that its pages are bound, and forgets them. */
    static void placePendingShortcuts(Launcher launcher) {
        ArrayList<ShortcutInfo> pending;
        synchronized (sPendingShortcuts) {
            pending = new ArrayList<ShortcutInfo>(sPendingShortcuts);
            sPendingShortcuts.clear();
        }
        for (ShortcutInfo info : pending) {
            launcher.mWorkspace.addShortcutToFirstFreeCell(info);
        }
    }
}
