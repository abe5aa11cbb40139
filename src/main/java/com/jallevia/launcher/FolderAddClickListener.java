/*
 * Handles a tap on a folder's add control: unless billing blocks adding, it either shows the
 * desktop-lock dialog or asks the launcher to add apps to the folder, logging the same feature
 * event in both cases.
 */
package com.jallevia.launcher;

import android.view.View;

import com.jallevia.ad.billing.BillingUtils;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.UIUtil;

final class FolderAddClickListener implements View.OnClickListener {
    final Folder folder;

    @Override
    public final void onClick(View view) {
        if(!BillingUtils.shouldBlockAdd(folder.mLauncher)) {
            // Adding is refused only when the desktop lock is on and the unlock setting is off;
            // the lock dialog is told whether one is already open.
            if(SettingData.getDesktopLockDesktop(folder.mLauncher) && !SettingData.getDesktopUnLockDesktop(folder.mLauncher)) {
                UIUtil.showDesktopLockDialog(folder.mLauncher, folder.mLauncher.isAlreadyOpenLockDialog);
                LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", folder.mLauncher);
            } else {
                LauncherSetting.GAOnPrimeFeatureEnable("Launcher.Folder", "Add", folder.mLauncher);
                folder.mLauncher.requestAddAppsToFolder(folder.mInfo);
            }
        }
    }

    FolderAddClickListener(Folder folder1) {
        folder = folder1;
    }
}
