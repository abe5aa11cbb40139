/*
 * Shows internal storage use as text and as a percentage bar, computed once in onCreate from
 * StatFs on the data directory. A button opens the system's internal storage settings through
 * Utils.ActivityLauncher. The static start method opens this screen from any context.
 */
package com.welrovan.sidebar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jallevia.launcher.R;
import com.welrovan.controlcenter.Utils;

/**
 * Shows how full the internal storage is, with a way to the system's storage settings to free
 * space.
 */
public class StorageManageActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, StorageManageActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or the system refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.panel_storage);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        // Read once, so the figures do not update while the screen stays open.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long total = stat.getTotalBytes();
        // Used space counts all bytes not available to apps. With 64 GB total and 16 GB available,
        // used is 48 GB and the bar shows 75.
        long used = total - stat.getAvailableBytes();
        TextView usage = new TextView(this);
        usage.setText(Formatter.formatFileSize(this, used) + " / " + Formatter.formatFileSize(this, total));
        root.addView(usage);
        ProgressBar bar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        // Multiplying before dividing keeps the long math exact enough for whole percents. A total
        // of zero gives 0 instead of a division by zero.
        bar.setProgress(total > 0 ? (int) (used * 100 / total) : 0);
        root.addView(bar);
        Button manage = new Button(this);
        manage.setText(R.string.panel_storage);
        manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.ActivityLauncher.startActivitySafely(StorageManageActivity.this, new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
            }
        });
        root.addView(manage);
        setContentView(root);
    }
}
