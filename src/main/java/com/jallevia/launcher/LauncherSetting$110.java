/*
 * Button handler that maps switchTag to a request code, opens ChooseLockPattern's activity with
 * that code, and then closes the dialog.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.view.View;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.locker.ChooseLockPattern;

final class LauncherSetting$110
implements View.OnClickListener {
    final int switchTag;
    final Context context;
    final MaterialDialog dialog;

    LauncherSetting$110(int switchTag, Context context, MaterialDialog materialDialog) {
        this.switchTag = switchTag;
        this.context = context;
        this.dialog = materialDialog;
    }

    @Override
    public final void onClick(View view) {
        // Tag 101 uses 1108 when Utilities.IS_IOS_LAUNCHER is set and 1102 otherwise, and tag 102
        // uses 1107. Any other tag opens nothing but still dismisses the dialog.
        if (this.switchTag == 101) {
            ChooseLockPattern.startChooseLockActivity(this.context, Utilities.IS_IOS_LAUNCHER ? 1108 : 1102);
        } else if (this.switchTag == 102) {
            ChooseLockPattern.startChooseLockActivity(this.context, 1107);
        }
        this.dialog.dismiss();
    }
}
