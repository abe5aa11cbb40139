/*
 * Broadcast receiver that, when the day tag allows it, shows the eye protection overlay if eye
 * protection is on, then updates the launcher UI. It picks one of two overlays held on the
 * launcher: an EyeViewToast, or an EyeViewManager. It clears the other field so only one of them
 * is kept. If the needed overlay permission is missing, it turns eye protection off and returns
 * before the UI update.
 */
package com.jallevia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.welrovan.sidebar.utils.EyeProtectionUtils;
import com.welrovan.sidebar.view.EyeViewManager;
import com.welrovan.sidebar.view.EyeViewToast;
import com.midelor.util.LauncherSettings;
import com.jallevia.launcher.util.MiuiUtil;

import java.util.Calendar;

final class Launcher$152 extends BroadcastReceiver {
    final Launcher launcher;

    Launcher$152(Launcher launcher2) {
        this.launcher = launcher2;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        EyeProtectionUtils.init(context);
        boolean eyeProtectionOn = EyeProtectionUtils.isEyeProtectionOn(context);
        // The tag is compared with the Calendar day of month (field 5). A tag of 0, or any day
        // other than today, lets the work run. A tag equal to today, for example 12 on the 12th,
        // skips it.
        int regularTag = PreferenceManager.getDefaultSharedPreferences(this.launcher).getInt("pref_eye_protection_mode_regular_tag", 0);
        int today = Calendar.getInstance().get(5);
        if (regularTag == 0 || regularTag != today) {
            if (eyeProtectionOn) {
                // Xiaomi devices on MIUI 8 below Android 7.1 take the toast path, and no overlay
                // permission check is made for them.
                if (TextUtils.equals("Xiaomi", Build.BRAND) && MiuiUtil.getMiuiVersion()==8 && !Utilities.ATLEAST_NOUGAT_MR1) {
                    if (this.launcher.mEyeViewToast == null) {
                        this.launcher.mEyeViewToast = EyeViewToast.getInstance(context);
                    }
                    this.launcher.mManager = null;
                    this.launcher.mEyeViewToast.show();
                    EyeProtectionUtils.setEyeProtectionOn(context, true);
                } else if (!TextUtils.equals("Xiaomi", Build.BRAND) || ((MiuiUtil.getMiuiVersion() <= 8 && !Utilities.ATLEAST_NOUGAT_MR1) || MiuiUtil.checkFloatWindowPermission(context))) {
                    // Below Android 7.1 there is no overlay check. From 7.1 on, canDrawOverlays
                    // must be true, or eye protection is turned off and the method returns.
                    if (!Utilities.ATLEAST_NOUGAT_MR1 || LauncherSettings.canDrawOverlays(context)) {
                        if (this.launcher.mManager == null) {
                            this.launcher.mManager = EyeViewManager.getInstance(context);
                        }
                        this.launcher.mEyeViewToast = null;
                        this.launcher.mManager.show();
                    } else {
                        EyeProtectionUtils.setEyeProtectionOn(context, false);
                        return;
                    }
                } else {
                    EyeProtectionUtils.setEyeProtectionOn(context, false);
                    return;
                }
            }
            // This also runs when eye protection is off, so the UI is updated in every case except
            // a permission failure returning early.
            this.launcher.updateUIWhenOpenEyeProtection(this.launcher);
        }
    }
}
