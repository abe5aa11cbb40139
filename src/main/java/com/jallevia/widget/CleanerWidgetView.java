/*
 * Shows how much device memory is in use in a launcher widget and lets the user free some from it.
 * On attach it computes used memory as total minus available and fills the used and free labels.
 * It sets the progress bar to the used share and stores the used bytes and the ratio in the
 * "cleanup_widget_pref" preferences. MemoryCleanTask reads those stored values back as its
 * starting point, cleans memory off the main thread and measures again. It then updates the
 * labels, posts a progress animation and stores the new values. The refreshing flag is true from
 * the task's onPreExecute until its onPostExecute.
 */
package com.jallevia.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midelor.prefs.PrefsManager;
import com.jallevia.cleanupwidget.CleanupWidgetHelper;
import com.jallevia.cleanupwidget.SizeFormatter;
import com.jallevia.launcher.LauncherKKWidgetHostView;
import com.jallevia.launcher.R;
import com.jallevia.launcher.data.UserFonts;

public final class  CleanerWidgetView extends LauncherKKWidgetHostView {
    Context context;
    boolean refreshing;
    ProgressBar progressBar;
    private TextView usedMemView;
    private TextView freeMemView;

    public CleanerWidgetView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Any failure while inflating or looking up views is swallowed, so the view fields can
        // stay null; the later methods null-check them before use.
        try {
            mInflater.inflate(R.layout.cleaner_widget_base, this);
            View clearMemView = findViewById(R.id.part_fastclean);
            usedMemView = (TextView) findViewById(R.id.used_mem);
            freeMemView = (TextView) findViewById(R.id.last_mem);
            // A typeface is applied only when the user has chosen one, and it uses the style
            // stored in the same preferences.
            Typeface tf = UserFonts.getTypefaceFromPref(this.context);
            if (tf != null) {
                int style = UserFonts.getTypefaceStyleFromPref(this.context);
                usedMemView.setTypeface(tf, style);
                freeMemView.setTypeface(tf, style);
            }
            progressBar = (ProgressBar) findViewById(R.id.memory_progress);
            clearMemView.setOnClickListener(new CleanClickListener(this));
        } catch (Exception ignored) {

        }
    }

    @Override
    protected final void onAttachedToWindow() {
        long totalMemory = CleanupWidgetHelper.getTotalMemory();
        // Despite its name this is used memory; for example, 4 GB total minus 1.5 GB available
        // gives 2.5 GB.
        long remainMemory = totalMemory - CleanupWidgetHelper.getAvailableMemory(context);
        String usedText = SizeFormatter.formatSize(remainMemory);
        String freeText = SizeFormatter.formatSize(CleanupWidgetHelper.getAvailableMemory(context));

        if (usedMemView != null) {
            usedMemView.setText(context.getString(R.string.cleaner_widget_memory_used, usedText));
        }
        if (freeMemView != null) {
            freeMemView.setText(context.getString(R.string.cleaner_widget_memory_free, freeText));
        }
        if (progressBar != null) {
            // The float cast avoids integer division: 2.5 GB over 4 GB gives 0.625, which rounds
            // to 63 percent.
            float ratio = ((float) remainMemory) / totalMemory;
            progressBar.setProgress(Math.round(100f * ratio));
            PrefsManager prefs = PrefsManager.getInstance(context);
            // These stored values are what MemoryCleanTask.onPreExecute reads as the position
            // before a clean.
            prefs.putLong("cleanup_widget_pref", "RemainMemorySize", remainMemory)
                    .putFloat("cleanup_widget_pref", "progress", ratio);
            prefs.commit("cleanup_widget_pref");
        }

        super.onAttachedToWindow();
    }

    //内存清理 异步任务
    final class MemoryCleanTask extends AsyncTask {
        final CleanerWidgetView widget = CleanerWidgetView.this;
        String freeText = "";
        String usedText = "";
        long totalMemory = 0;
        long remainMemory = 0;
        /**
         * Ratio loaded from preferences in onPreExecute, that is, the bar position before this
         * clean.
         */
        float progressFraction;
        int progressPercent;
        int startFlag;
        long savedRemain;
        /**
         * Held at -1 from onPreExecute until onPostExecute stores the new ratio.
         */
        float ratio;
        Runnable progressRunnable;

        @Override
        protected final Object doInBackground(Object[] objects) {
            // Cleaning comes before measuring so that the figures show memory after the clean.
            CleanupWidgetHelper.cleanMemory(context);
            totalMemory = CleanupWidgetHelper.getTotalMemory();
            remainMemory = totalMemory - CleanupWidgetHelper.getAvailableMemory(context);
            usedText = SizeFormatter.formatSize(remainMemory);
            freeText = SizeFormatter.formatSize(CleanupWidgetHelper.getAvailableMemory(context));
            // The boxed Integer 0 is what onPostExecute casts back to Integer.
            return 0;
        }

        @Override
        protected final void onPostExecute(Object o) {
            super.onPostExecute((Integer) o);
            if (usedMemView != null) {
                usedMemView.setText(context.getString(R.string.cleaner_widget_memory_used, usedText));
            }
            if (freeMemView != null) {
                freeMemView.setText(context.getString(R.string.cleaner_widget_memory_free, freeText));
            }
            SharedPreferences sp = context.getSharedPreferences("cleanup_widget_pref",
                    Context.MODE_PRIVATE);
            // The new ratio is set before the runnable is posted again, so the animation can move
            // toward it.
            ratio = ((float) remainMemory) / totalMemory;
            if (progressBar != null && progressRunnable != null) {
                progressBar.postDelayed(progressRunnable, 15);
            }
            PrefsManager prefs = PrefsManager.getInstance(context);
            prefs.putLong("cleanup_widget_pref", "RemainMemorySize", remainMemory)
                    .putFloat("cleanup_widget_pref", "progress", ratio);
            prefs.commit("cleanup_widget_pref");
            // Clears the flag set in onPreExecute, ending this refresh.
            refreshing = false;
        }

        @Override
        protected final void onPreExecute() {
            SharedPreferences sp = context.getSharedPreferences("cleanup_widget_pref",
                    Context.MODE_PRIVATE);
            // Both values default to 0 when neither onAttachedToWindow nor an earlier run has
            // stored them.
            progressFraction = sp.getFloat("progress", 0);
            savedRemain = sp.getLong("RemainMemorySize", 0);
            refreshing = true;
            // For example, a stored 0.625 becomes 63.
            progressPercent = Math.round(100f * progressFraction);
            startFlag = 0;
            ratio = -1;
            if (progressBar != null) {
                progressRunnable = new ProgressAnimRunnable(this);
                // The runnable goes through the progress bar's handler on the main thread while
                // doInBackground is still working.
                progressBar.postDelayed(progressRunnable, 300);
            }
            super.onPreExecute();
            return;
        }
    }
}
