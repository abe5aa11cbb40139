/*
 * A tab page that fetches the theme list on a pool thread, sorts it and shows it in a grid whose
 * adapter shares the themes list. onCreate builds the grid and spinner, registers for the theme
 * change and theme data broadcasts, and starts the first load; each broadcast triggers another. A
 * timeout posted on the view bounds the spinner, and clearData undoes the pending timeout, the
 * running task and the registration.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welrovan.theme.R;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.model.ThemeInfo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The store server's themes as a grid of previews, most liked first. Loading gives up showing its
 * spinner after a while and says so when nothing came.
 */
public class ThemeLatestView extends TabView {
    private static final long TIMEOUT_MILLIS = 15000;

    final Context context;
    /**
     * Shared with the adapter, so showThemes empties and refills it in place.
     */
    ArrayList<ThemeInfo> themes = new ArrayList<>();
    private GridView gridView;
    private ProgressBar progressBar;
    private ThemePreviewAdapter adapter;
    private final Runnable timeoutTask = new TimeoutCheckTask(this);
    private LoadTask loadTask;

    private final BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            reloadData();
        }
    };

    public ThemeLatestView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedBundle) {
        super.onCreate(savedBundle);
        gridView = new GridView(context);
        gridView.setNumColumns(context.getResources().getInteger(R.integer.c));
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        adapter = new ThemePreviewAdapter(context, themes);
        gridView.setAdapter(adapter);
        IntentFilter filter = new IntentFilter(ThemeChangeAction.ACTION);
        filter.addAction(ThemeDataAction.ACTION);
        LocalBroadcastManager.getInstance(context).registerReceiver(changeReceiver, filter);
        reloadData();
    }

    /** Loads the catalogue again off the UI thread. */
    @Override
    public void reloadData() {
        // Cancelling the older task means AsyncTask skips its onPostExecute, so only the newest
        // load's list reaches showThemes.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        progressBar.setVisibility(View.VISIBLE);
        // Posting on the view uses its handler; removing first leaves one pending timeout, 15
        // seconds after the latest reload.
        removeCallbacks(timeoutTask);
        postDelayed(timeoutTask, TIMEOUT_MILLIS);
        loadTask = new LoadTask(this);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void update() {
        // The adapter exists only after onCreate, so an update before then does nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Hides the spinner; the list shows what has arrived. */
    void stopLoading() {
        removeCallbacks(timeoutTask);
        progressBar.setVisibility(View.GONE);
    }

    void showThemes(ArrayList<ThemeInfo> list) {
        // Sorted before being copied in, so the shared list is only ever filled in sorted order.
        Collections.sort(list, new PopularityComparator(this));
        themes.clear();
        themes.addAll(list);
        // Ends loading as the timeout does, so an empty answer (server down) says so at once.
        timeoutTask.run();
        update();
    }

    @Override
    protected void clearData() {
        removeCallbacks(timeoutTask);
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        // Pairs with the registration in onCreate; without it the manager would keep this view and
        // call reloadData after the activity is gone.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(changeReceiver);
    }

    private static final class LoadTask extends AsyncTask<Void, Void, ArrayList<ThemeInfo>> {
        private final ThemeLatestView view;

        LoadTask(ThemeLatestView view) {
            this.view = view;
        }

        @Override
        protected ArrayList<ThemeInfo> doInBackground(Void... params) {
            return ThemeConfigService.getThemeList();
        }

        @Override
        protected void onPostExecute(ArrayList<ThemeInfo> list) {
            // When the view was made with a non-activity context the list is always shown; with an
            // activity, only while it is not finishing.
            if (!(view.context instanceof Activity) || !((Activity) view.context).isFinishing()) {
                view.showThemes(list);
            }
        }
    }
}
