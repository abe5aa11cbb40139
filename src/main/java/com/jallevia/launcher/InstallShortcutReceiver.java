package com.jallevia.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.jallevia.launcher.otherappscreateshortcut.ShortcutKey;

import java.util.HashSet;

/**
 * Takes the shortcuts other apps (and the launcher's own action picker) ask to put on the home
 * screen (com.android.launcher.action.INSTALL_SHORTCUT): each goes to the first free cell of the
 * current page, or of the next pages.
 */
public class InstallShortcutReceiver extends BroadcastReceiver {
    public static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    /** Shortcuts received while no home screen was running, placed when one starts. */
    private static final HashSet<ShortcutKey> sPendingShortcuts = new HashSet<ShortcutKey>();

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
        if (launcher == null || launcher.mWorkspace == null) {
            synchronized (sPendingShortcuts) {
                sPendingShortcuts.add(ShortcutKey.fromItemInfo(info));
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
        synchronized (sPendingShortcuts) {
            return new HashSet<ShortcutKey>(sPendingShortcuts);
        }
    }
}
