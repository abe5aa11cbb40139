/*
 * Handles the confirm button of a backup dialog by backing up data under the name typed in the
 * dialog and then dismissing it.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.util.BackupUtil;
import com.jallevia.launcher.util.FileUtil;

final class LauncherSetting$85 implements View.OnClickListener {
    final EditText val$backupTitle;
    final Context val$context;
    final MaterialDialog val$dialog;

    LauncherSetting$85(EditText editText, Context context, MaterialDialog materialDialog) {
        this.val$backupTitle = editText;
        this.val$context = context;
        this.val$dialog = materialDialog;
    }

    @Override
    public final void onClick(View v) {
        // Prefixing with "" turns the Editable into a String. An empty name shows a toast and
        // returns early, leaving the dialog open for another try.
        if (TextUtils.isEmpty("" + this.val$backupTitle.getText())) {
            Toast.makeText(this.val$context, this.val$context.getString(R.string.pref_file_name_not_none), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            BackupUtil.backupData(this.val$context, "" + this.val$backupTitle.getText());
        } catch (Exception e) {
            Toast.makeText(this.val$context, this.val$context.getString(R.string.pref_error), Toast.LENGTH_SHORT).show();
            BackupUtil.deleteDirectory(FileUtil.getBaseBackupPath() + "/" + this.val$backupTitle.getText());
        }
        // The dialog closes after both success and failure.
        this.val$dialog.dismiss();
    }
}
