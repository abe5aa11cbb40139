/*
 * Window and dialog helpers with no state of their own. The lock dialog shares the launcher's
 * isAlreadyOpenLockDialog flag: the dialog sets it when shown and clears it on dismiss, so callers
 * can pass it back as alreadyOpen to avoid stacking dialogs.
 */
package com.jallevia.launcher.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;

public class UIUtil {

    /**
     * Tells the user that the desktop is locked and offers to unlock it (until it is locked again
     * in the settings). Nothing is shown while such a dialog is already open.
     */
    public static void showDesktopLockDialog(final Launcher launcher, boolean alreadyOpen) {
        // A dialog for a finishing activity would have no live window to attach to, so nothing is
        // shown then.
        if (alreadyOpen || launcher.isFinishing()) {
            return;
        }
        // Set before show so a repeated call that passes the flag sees true; only the dismiss
        // listener clears it, and it runs after either button too.
        launcher.isAlreadyOpenLockDialog = true;
        new AlertDialog.Builder(launcher)
                .setTitle(R.string.desktop_locked_title)
                .setMessage(R.string.desktop_locked_message)
                .setPositiveButton(R.string.desktop_locked_unlock, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The unlock button stores the unlock setting; cancel only closes the
                        // dialog.
                        SettingData.setDesktopUnLockDesktop(launcher, true);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        launcher.isAlreadyOpenLockDialog = false;
                    }
                })
                .show();
    }

    /** True when the device shows the on-screen navigation bar. */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // Starts from the framework's config_showNavigationBar; a missing resource counts as no
        // bar.
        boolean hasNavBar = id > 0 && res.getBoolean(id);
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            String mainKeys = (String) cls.getMethod("get", String.class).invoke(null, "qemu.hw.mainkeys");
            // The qemu.hw.mainkeys property overrides the resource: "1" clears the answer and "0"
            // sets it, while any other value or a failed lookup keeps it.
            if ("1".equals(mainKeys)) {
                hasNavBar = false;
            } else if ("0".equals(mainKeys)) {
                hasNavBar = true;
            }
        } catch (Exception e) {
            // keep the resource's answer
        }
        return hasNavBar;
    }

    public static int getStatusBarHeight(Context context) {
        // Delegates so callers of this class share the status bar height lookup in
        // GestureActionUtil.
        return GestureActionUtil.getStatusBarHeight(context);
    }

    /**
     * Colours the status bar of a preference sub-screen's dialog; on a light colour the status
     * bar icons turn dark.
     */
    public static void setPreferenceDialogStatusBarColor(PreferenceScreen screen, int color) {
        Dialog dialog = screen != null ? screen.getDialog() : null;
        Window window = dialog != null ? dialog.getWindow() : null;
        // Returns early when the sub-screen has no open dialog, or on API below 21 where
        // setStatusBarColor does not exist.
        if (window == null || Build.VERSION.SDK_INT < 21) {
            return;
        }
        // Without this flag the window does not draw the status bar background, and the colour set
        // below would not show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Perceived brightness with weights 299, 587 and 114; white gives 255, above 186, so
            // it is light, while pure red (255, 0, 0) gives 76 and counts as dark.
            boolean light = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000 > 186;
            // Only the light-status-bar bit changes; the decor's other visibility flags are kept.
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }
}
