/*
 * Runs a scan for font packages when the preference is clicked. It shows a dialog with a package
 * name and a count, starts UserFonts.ScanAvailablePkg, and updates the dialog from messages the
 * scan posts to a Handler. The cancel button and any dismissal stop the scan. The finish message
 * refreshes the font list when results were saved and closes the dialog. Any exception while
 * building the dialog or starting the scan is swallowed, and the click always returns false.
 */
package com.jallevia.launcher;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.preference.Preference;
import android.view.View;
import android.widget.TextView;

import com.jallevia.launcher.data.UserFonts;
import com.jallevia.launcher.dialog.MaterialDialog;

final class LauncherSetting$45 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$45(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        try {
            View inflate = this.launcherSetting.getLayoutInflater().inflate(R.layout.theme_scan_font_dialog, null);
            final TextView pkgnameTextView = (TextView) inflate.findViewById(R.id.theme_scan_font_pakge);
            final TextView countTextView = (TextView) inflate.findViewById(R.id.theme_scan_font_count);
            // The count shows 0 until the first count message arrives.
            countTextView.setText(this.launcherSetting.getString(R.string.pref_theme_scan_font_count, new Object[]{Integer.valueOf(0)}));
            // Shared UserFonts instance, so StopScaning here stops whatever scan that instance is
            // running.
            final UserFonts userFonts = UserFonts.GetInstance();
            final MaterialDialog dialog = new MaterialDialog(this.launcherSetting);
            dialog.setTitle(R.string.pref_theme_scan_font_title).setContentView(inflate).setNegativeButton(R.string.cancel, new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    userFonts.StopScaning();
                    dialog.dismiss();
                }
            }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialogInterface) {
                    // Runs however the dialog closes, so the scan stops even without the cancel
                    // button. After a cancel, StopScaning is therefore called twice.
                    userFonts.StopScaning();
                }
            }).show();
            // A Handler built with no arguments binds to the calling thread's Looper. That is the
            // UI thread running this click, so handleMessage may touch the text views.
            userFonts.ScanAvailablePkg(this.launcherSetting, new Handler() {
                @Override
                public final void handleMessage(Message message) {
                    super.handleMessage(message);
                    // arg1 selects the kind of update, and obj carries the WorkerArgs for it.
                    UserFonts.WorkerArgs workerArgs = (UserFonts.WorkerArgs) message.obj;
                    switch (message.arg1) {
                        case 1:
                            // Kind 1 shows the name of the package currently being scanned.
                            pkgnameTextView.setText(workerArgs.PkgName);
                            return;
                        case 2:
                            // Kind 2 shows the running total; for example, PkgCount 5 formats the
                            // count string with 5.
                            countTextView.setText(LauncherSetting$45.this.launcherSetting.getString(R.string.pref_theme_scan_font_count, new Object[]{Integer.valueOf(workerArgs.PkgCount)}));
                            return;
                        case 3:
                            // Kind 3 is the end of the scan. The font list is reset only if the
                            // scan saved results and the font preference exists.
                            if (workerArgs.isSave && LauncherSetting$45.this.launcherSetting.pref_theme_select_font != null) {
                                LauncherSetting$45.this.launcherSetting.pref_theme_select_font.resetArrayList();
                            }
                            try {
                                // The end message may arrive after the user already closed the
                                // dialog, so it is dismissed only while still showing. Errors from
                                // dismissing are ignored.
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                    return;
                                }
                                return;
                            } catch (Exception unused) {
                                return;
                            }
                        default:
                            return;
                    }
                }
            });
        } catch (Exception unused) {
        }
        return false;
    }
}
