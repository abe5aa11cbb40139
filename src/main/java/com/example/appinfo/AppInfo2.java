package com.example.appinfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.jallevia.launcher.R;

import java.util.Date;

/**
 * A short "about this app" card: the app's name, version and install date, with a button to
 * the system's settings of the app.
 */
public class AppInfo2 {

    /**
     * Shows the card of the package; the title bar takes the given colour. Nothing is shown when
     * the package is not installed.
     */
    public static void launch(final Context context, final String packageName, int colorPrimary) {
        // This context also builds and shows the dialog, so it has to be one that can show a
        // window, such as an activity.
        PackageManager pm = context.getPackageManager();
        PackageInfo info;
        try {
            info = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        // Falls back to the package name where the package info carries no application info.
        CharSequence label = info.applicationInfo != null ? info.applicationInfo.loadLabel(pm) : packageName;
        TextView title = new TextView(context);
        // 16 dp in pixels: 48 px at density 3.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        title.setBackgroundColor(colorPrimary);
        title.setTextColor(0xFFFFFFFF);
        title.setTextSize(20);
        title.setText(label);
        String message = packageName + "\n"
                + info.versionName + "\n"
                + DateFormat.getDateFormat(context).format(new Date(info.firstInstallTime));
        new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setNeutralButton(R.string.app_info_system_settings, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", packageName, null))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .show();
    }
}
