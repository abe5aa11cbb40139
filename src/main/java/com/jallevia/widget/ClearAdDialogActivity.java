package com.jallevia.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.jallevia.cleanupwidget.CleanupWidgetHelper;
import com.jallevia.cleanupwidget.SizeFormatter;
import com.jallevia.launcher.R;

/**
 * The boost dialog that the boost shortcut opens: it cleans the memory, says how much it freed,
 * tells the boost widgets, and closes after a moment.
 */
public class ClearAdDialogActivity extends Activity {

    /** Sent after a clean (also by the workspace when a boost widget is added). */
    public static final String ACTION_UPDATE = "com.model.x.launcher.ACTION_KK_BOOST_CLEAR_UPDATA";

    private TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageView = new TextView(this);
        // 24 dp in pixels, e.g. 72 px at density 3.
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        messageView.setPadding(pad, pad, pad, pad);
        messageView.setText(R.string.boost_cleaning);
        setContentView(messageView);
        new AsyncTask<Void, Void, Long>() {
            @Override
            protected Long doInBackground(Void... voids) {
                long before = CleanupWidgetHelper.getAvailableMemory(ClearAdDialogActivity.this);
                CleanupWidgetHelper.cleanMemory(ClearAdDialogActivity.this);
                // The freed amount is the growth in available memory. It can come out negative if
                // memory was taken meanwhile, and showResult clamps that to 0.
                return CleanupWidgetHelper.getAvailableMemory(ClearAdDialogActivity.this) - before;
            }

            @Override
            protected void onPostExecute(Long freed) {
                showResult(freed);
            }
        }.execute();
    }

    final void showResult(long freed) {
        messageView.setText(getString(R.string.boost_freed, SizeFormatter.formatSize(Math.max(0, freed))));
        CleanupWidgetHelper.update(this);
        // setPackage keeps the broadcast inside this app, where the not-exported receivers can
        // still get it.
        sendBroadcast(new Intent(ACTION_UPDATE).setPackage(getPackageName()));
        // Closes 1.5 s after the result is shown.
        messageView.postDelayed(this::finish, 1500);
    }
}
