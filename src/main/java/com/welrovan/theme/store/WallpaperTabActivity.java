/*
 * Builds the wallpaper tab as a tab strip, a hidden retry button and a two-page pager, then
 * fetches the online catalogue on a pool thread. Page 0 is a ListView filled by showWallpapers;
 * page 1 is a WallpaperLocalView, which the activity loads at once, passes every activity result
 * to and tears down in onDestroy. Either of two refresh broadcasts starts a new fetch that cancels
 * the running one.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.welrovan.theme.R;
import com.welrovan.theme.store.bean.WallpaperItem2;
import com.welrovan.theme.store.config.WpaperConfigService;
import com.welrovan.theme.store.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The store's wallpaper tab: page 0 lists the store server's wallpapers by category, page 1 the
 * user's own. A refresh broadcast loads the catalogue again.
 */
public class WallpaperTabActivity extends Activity implements ViewPager.OnPageChangeListener {
    public static final String BROADCAST_ACTION = "com.welrovan.theme.store.REFRESH_WALLPAPER";

    private ThemeTab tabs;
    private ViewPager pager;
    ListView onlineList;
    private Button refreshButton;
    WallpaperLocalView localView;
    /**
     * The latest fetched list; the section adapter gets a copy of it, so a later clear does not
     * change what the list view shows.
     */
    ArrayList<WallpaperItem2> wallpapers = new ArrayList<>();
    private WallpaperSectionAdapter adapter;
    private LoadTask loadTask;

    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadWallpapers();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        tabs = new ThemeTab(this);
        root.addView(tabs, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(this, 44)));
        refreshButton = new Button(this);
        refreshButton.setText("Retry");
        refreshButton.setVisibility(View.GONE);
        refreshButton.setOnClickListener(new TabRefreshClickListener(this));
        root.addView(refreshButton);
        pager = new ViewPager(this);
        // Android saves and restores a view's state, such as the pager's current page, only when
        // the view has an id, and this pager is made in code.
        pager.setId(View.generateViewId());
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        onlineList = new ListView(this);
        localView = new WallpaperLocalView(this);
        // onLoad builds the page's grid once; calling it here means the page is ready before the
        // pager shows it.
        localView.onLoad(savedInstanceState);
        ArrayList<View> pages = new ArrayList<>();
        pages.add(onlineList);
        pages.add(localView);
        pager.setAdapter(new ThemePagerAdapter(pages));
        // The tab indices match the page order above: 0 is the online list, 1 the local page.
        tabs.addTab(0, getString(R.string.z), new FirstTabRippleListener(this));
        tabs.addTab(1, getString(R.string.A), new SecondTabRippleListener(this));
        tabs.setViewPager(pager);
        pager.addOnPageChangeListener(this);
        selectTab(0);

        IntentFilter filter = new IntentFilter(BROADCAST_ACTION);
        // A refresh can be asked for by the fixed action or by one built from this app's package
        // name.
        filter.addAction(getPackageName() + ".refreshwallpaper1");
        registerReceiver(refreshReceiver, filter);
        loadWallpapers();
    }

    /** Shows page index and marks its tab. */
    final void selectTab(int index) {
        pager.setCurrentItem(index);
        tabs.setCurrentTab(index);
    }

    /** Fetches the catalogue off the UI thread and shows it; a retry button stands in when it fails. */
    void loadWallpapers() {
        if (loadTask != null) {
            // A cancelled task never reaches onPostExecute, so an older fetch cannot overwrite a
            // newer one.
            loadTask.cancel(true);
        }
        loadTask = new LoadTask(this);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    void showWallpapers(ArrayList<WallpaperItem2> items) {
        wallpapers.clear();
        wallpapers.addAll(items);
        // An empty result is taken as a failed fetch: the retry button shows; any other result
        // hides it again.
        refreshButton.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // Section titles by category; the highest category is the newest.
        HashMap<Integer, String> titles = new HashMap<>();
        int latest = 0;
        for (WallpaperItem2 item : items) {
            latest = Math.max(latest, item.category);
        }
        // With categories 1, 3 and 2 the highest is 3, giving {1: Category 1, 2: Category 2, 3:
        // Latest}; an empty list leaves latest at 0 and no titles.
        for (int i = 1; i <= latest; i++) {
            titles.put(i, i == latest ? "Latest" : "Category " + i);
        }
        adapter = new WallpaperSectionAdapter(this, new ArrayList<>(wallpapers), titles);
        onlineList.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The local page starts its pick and set activities through this activity, so their
        // results arrive here and are passed on.
        localView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(refreshReceiver);
        } catch (Exception ignored) {
        }
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        // Lets the local page release its storage receiver and thumbnails.
        localView.clearData();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        tabs.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private static final class LoadTask extends AsyncTask<Void, Void, ArrayList<WallpaperItem2>> {
        private final WallpaperTabActivity activity;

        LoadTask(WallpaperTabActivity activity) {
            this.activity = activity;
        }

        @Override
        protected ArrayList<WallpaperItem2> doInBackground(Void... params) {
            return WpaperConfigService.getWallpapers();
        }

        @Override
        protected void onPostExecute(ArrayList<WallpaperItem2> items) {
            // The task is also cancelled in onDestroy, and a result that lands while the activity
            // is finishing is dropped here.
            if (!activity.isFinishing()) {
                activity.showWallpapers(items);
            }
        }
    }
}
