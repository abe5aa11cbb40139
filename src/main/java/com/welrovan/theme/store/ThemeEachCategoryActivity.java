/*
 * Shows a grid of one category's themes. onCreate works out the category number, builds the grid
 * and spinner, registers for the two theme broadcasts and starts a load. Each load filters the
 * server list on a pool thread and swaps the result into themeList, which the grid's adapter
 * shares, while a Handler-posted timeout bounds how long the spinner shows. onDestroy removes
 * every pending timeout and the receiver.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welrovan.theme.R;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.model.ThemeInfo;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The store server's themes of one category. The category comes as its label (the
 * "wallpaper_data" extra), one of the category names; a theme's category is that name's position
 * plus one.
 */
public class ThemeEachCategoryActivity extends Activity {
    /**
     * Delay before the timeout task runs if the load has not answered: 15 seconds.
     */
    private static final long TIMEOUT_MILLIS = 15000;

    /**
     * Shared with the adapter, so it is cleared and refilled in place rather than replaced.
     */
    ArrayList<ThemeInfo> themeList = new ArrayList<>();
    /** True while a broadcast makes the list reload. */
    boolean refreshing;
    private int category;
    private ThemePreviewAdapter adapter;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    final Runnable timeoutTask = new CategoryTimeoutRunnable(this);
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object label = getIntent().getSerializableExtra("wallpaper_data");
        String[] labels = getResources().getStringArray(R.array.b);
        // indexOf gives -1 for a label not in the array, so such a label yields category 0; with
        // labels {"A", "B", "C"}, "B" is at 1 and gives category 2.
        category = Arrays.asList(labels).indexOf(String.valueOf(label)) + 1;
        setTitle(String.valueOf(label));

        FrameLayout root = new FrameLayout(this);
        GridView grid = new GridView(this);
        grid.setNumColumns(getResources().getInteger(R.integer.c));
        root.addView(grid);
        progressBar = new ProgressBar(this);
        root.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        adapter = new ThemePreviewAdapter(this, themeList);
        grid.setAdapter(adapter);

        receiver = new CategoryActionReceiver(this);
        IntentFilter filter = new IntentFilter(ThemeChangeAction.ACTION);
        filter.addAction(ThemeDataAction.ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        reloadThemes();
    }

    /** Loads the category's themes off the UI thread. */
    void reloadThemes() {
        progressBar.setVisibility(View.VISIBLE);
        // Removing first keeps a single pending timeout, so a reload from a broadcast restarts the
        // 15-second wait instead of adding a second one.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, TIMEOUT_MILLIS);
        new LoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    void hideLoading() {
        handler.removeCallbacks(timeoutTask);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null drops every pending callback, so a timeout cannot run after the views are
        // gone.
        handler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    private static final class LoadTask extends AsyncTask<Void, Void, ArrayList<ThemeInfo>> {
        private final ThemeEachCategoryActivity activity;

        LoadTask(ThemeEachCategoryActivity activity) {
            this.activity = activity;
        }

        @Override
        protected ArrayList<ThemeInfo> doInBackground(Void... params) {
            ArrayList<ThemeInfo> list = new ArrayList<>();
            for (ThemeInfo theme : ThemeConfigService.getThemeList()) {
                // Reads the category field from the pool thread; it is set in onCreate before the
                // first load starts.
                if (theme.category == activity.category) {
                    list.add(theme);
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<ThemeInfo> list) {
            // The task is not cancelled on destroy, so a finishing activity drops the result here.
            if (activity.isFinishing()) {
                return;
            }
            activity.themeList.clear();
            activity.themeList.addAll(list);
            activity.adapter.notifyDataSetChanged();
            // Ends loading as the timeout does, so an empty answer (server down) says so at once.
            activity.timeoutTask.run();
        }
    }
}
