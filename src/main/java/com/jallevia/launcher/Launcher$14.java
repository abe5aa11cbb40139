/*
 * Once the launcher is out of its intermediate state, this Runnable can show the folder permission
 * dialog and then adds the add-app icon tip. Both steps run only when Utilities.IS_IOS_LAUNCHER is
 * set.
 */
package com.jallevia.launcher;

import com.jallevia.launcher.setting.data.SettingData;

// 在需要时弹出文件夹权限申请提示框，并添加“添加应用”图标提示
final class Launcher$14 implements Runnable {
    final Launcher launcher;

    Launcher$14(Launcher launcher2) {
        this.launcher = launcher2;
    }

    @Override
    public final void run() {
        this.launcher.doOnNotIntermediateState(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                if (Utilities.IS_IOS_LAUNCHER && SettingData.getIsFolderRequestPermission(Launcher$14.this.launcher)) {
                    // The flag is cleared before the dialog is shown. A later run then finds it
                    // false and skips the dialog unless something sets the flag again.
                    SettingData.setIsFolderRequestPermission(Launcher$14.this.launcher, Boolean.FALSE);
                    Launcher$14.this.launcher.showRequestPermissionDialog();
                }
                if (Utilities.IS_IOS_LAUNCHER) {
                    Launcher$14.this.launcher.addAddAppIconTip();
                }
            }
        });
    }
}
