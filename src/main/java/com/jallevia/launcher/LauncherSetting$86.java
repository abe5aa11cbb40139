/*
 * Handles a dialog's confirm button by turning on the swipe-down gesture. It sets the static
 * Workspace.mSwipeGestureOn, stores action "1" for pref_guesture_swipe_down in SettingData, checks
 * the given preference, and dismisses the dialog.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.setting.data.SettingData;

final class LauncherSetting$86 implements View.OnClickListener {
    final Context val$context;
    final CheckBoxPreference val$pref_dark_icon;
    final CheckBoxPreference val$pref_key;
    final MaterialDialog val$dialog;

    /**
     * The second argument becomes val$pref_key and the third becomes val$pref_dark_icon, which is
     * the reverse of the field declaration order above.
     */
    LauncherSetting$86(Context context, CheckBoxPreference checkBoxPreference, CheckBoxPreference checkBoxPreference2, MaterialDialog materialDialog) {
        this.val$context = context;
        this.val$pref_key = checkBoxPreference;
        this.val$pref_dark_icon = checkBoxPreference2;
        this.val$dialog = materialDialog;
    }

    @Override
    public final void onClick(View v) {
        Workspace.mSwipeGestureOn = true;
        SettingData.setGuestureAction(this.val$context, "pref_guesture_swipe_down", "1");
        this.val$pref_key.setChecked(true);
        // The dark icon preference may be null; when it is given, it is disabled and unchecked.
        if (this.val$pref_dark_icon != null) {
            this.val$pref_dark_icon.setEnabled(false);
            this.val$pref_dark_icon.setChecked(false);
        }
        this.val$dialog.dismiss();
    }
}
