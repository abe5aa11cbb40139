/*
 * Hosts the user's own content on four pager pages, for themes, local wallpapers, a wallpaper list
 * and icon packs, with a tab strip whose ids 0 to 3 follow the page order. onCreate records the
 * current theme package and passes it to the theme and icon pack tabs, and onResume reads it again
 * and reloads both tabs when it has changed. Lifecycle calls and activity results are forwarded to
 * the three TabView pages. A local broadcast receiver listens for theme and data change actions
 * while the activity exists, and the needsRefresh flag makes the next onStart reload all three
 * tabs once.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.welrovan.theme.FavoriteStore;
import com.welrovan.theme.R;
import com.welrovan.theme.store.util.StoreSetup;
import com.midelor.util.LauncherUtils;
import com.tortadex.wallpaper.MineWallpaperRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MineTabActivity extends Activity implements ViewPager.OnPageChangeListener {
    TabView themesTab;
    /**
     * Index of the page on screen; selectPage compares against it to ignore repeat selections.
     */
    private int currentPage;
    /**
     * Pager pages in tab order; onCreate fills the list once.
     */
    ArrayList<View> pages = new ArrayList<>();
    private ThemeTab themeTabs;
    private ViewPager viewPager;
    private BroadcastReceiver dataChangeReceiver;
    /**
     * When set, the next onStart reloads all three tabs and then clears it.
     */
    boolean needsRefresh;
    /** True while MineTabReceiver reloads the theme tabs. */
    boolean isReloading;
    public static boolean initialized;
    /**
     * Theme package seen at the last check; onResume reloads tabs only when the stored value
     * differs from it.
     */
    String currentTheme;
    TabView iconPackTab;
    TabView wallpaperTab;
    View wallpaperPageView;
    MineWallpaperRecyclerView wallpaperRecycler;


    /**
     * Setting currentPage before setCurrentItem matters: the pager reports onPageSelected with the
     * same position, which comes back here and stops at the equality check instead of looping. A
     * call made before the pager exists is ignored.
     */
    protected final void selectPage(int position) {
        if (this.currentPage != position && this.viewPager != null) {
            this.currentPage = position;
            this.viewPager.setCurrentItem(this.currentPage);
            themeTabs.setCurrentTab(this.currentPage);
        }
    }

    /**
     * Forwards the same result to all three TabView pages; the wallpaper list page receives none.
     */
    @Override
    protected void onActivityResult(final int n, final int n2, final Intent intent) {
        themesTab.onActivityResult(n, n2, intent);
        iconPackTab.onActivityResult(n, n2, intent);
        wallpaperTab.onActivityResult(n, n2, intent);
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        StoreSetup.init();
        super.onCreate(bundle);

        setContentView(R.layout.l);
        // 1 is the portrait orientation constant.
        setRequestedOrientation(1);

        // The package read here is kept in currentTheme so that onResume can detect a change made
        // while the activity was in the background.
        final String current = FavoriteStore.getThemePackage((Context) this);
        this.currentTheme = current;

        this.themesTab = (TabView) LayoutInflater.from((Context) this).inflate(R.layout.m, null);

        this.themesTab.setPackageName(current);
        this.themesTab.onLoad(bundle);

        this.iconPackTab = new MineIconPackView(this);
        this.iconPackTab.setPackageName(current);
        this.iconPackTab.onLoad(bundle);

        // The local wallpaper tab gets no package name, unlike the other two tabs.
        this.wallpaperTab = new WallpaperLocalView((Context) this);
        this.wallpaperTab.onLoad(bundle);

        this.wallpaperPageView = LayoutInflater.from((Context) this).inflate(R.layout.k, null);
        this.wallpaperRecycler = (MineWallpaperRecyclerView) this.wallpaperPageView.findViewById(R.id.I);
        this.wallpaperRecycler.initLayout();
        this.wallpaperRecycler.initData();
        this.wallpaperRecycler.refresh();
        this.wallpaperRecycler.loadData();

        final Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
        }
        this.themeTabs = (ThemeTab) this.findViewById(R.id.w);
        this.viewPager = (ViewPager) this.findViewById(R.id.aB);
        this.pages.add(this.themesTab);
        this.pages.add(this.wallpaperTab);

        // The wallpaper page and its tab id 2 are added together under the same check, so tab ids
        // and page positions stay matched.
        if (this.wallpaperPageView != null) {
            this.pages.add(this.wallpaperPageView);
        }

        this.pages.add(this.iconPackTab);

        this.themeTabs.addTab(0, this.getString(R.string.y), new MineTabClickListener(this));
        this.themeTabs.addTab(1, this.getString(R.string.A), new MineTabClickListener2(this));

        if (this.wallpaperPageView != null) {
            this.themeTabs.addTab(2, this.getString(R.string.x), new MineTabClickListener3(this));
        }

        this.themeTabs.addTab(3, this.getString(R.string.v), new MineTabClickListener4(this));

        // Start on the icon pack page when the caller asks for it
        if (getIntent().getIntExtra("EXTRA_CURRENT_THEME", 0) == 3) {
            // With all four pages present this resolves to position 3; any other extra value, or
            // none, starts on page 0.
            this.currentPage = this.pages.indexOf(this.iconPackTab);
        } else {
            this.currentPage = 0;
        }

        this.viewPager.setAdapter(new ThemePagerAdapter(this.pages));

        this.viewPager.setCurrentItem(this.currentPage);
        this.themeTabs.setCurrentTab(this.currentPage);
        this.themeTabs.onPageSelected(this.currentPage);
        // The page listener is added only after the first page has been set, so that setup does
        // not pass through selectPage.
        this.viewPager.addOnPageChangeListener(this);
        this.themeTabs.setViewPager(this.viewPager);

        // Listens for five local actions until onDestroy unregisters it; MineTabReceiver is given
        // this activity.
        this.dataChangeReceiver = new MineTabReceiver(this);
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ThemeChangeAction.ACTION);
        filter.addAction(ThemeDataAction.ACTION);
        filter.addAction("action_download_and_apply_theme");
        filter.addAction("action_mine_data_change");
        filter.addAction("action_favorite_data_change");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.dataChangeReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Each tab's data is released after a null check, and then the receiver is unregistered.
        super.onDestroy();
        if (this.themesTab != null) {
            this.themesTab.clearData();
        }
        if (this.iconPackTab != null) {
            this.iconPackTab.clearData();
        }
        if (this.wallpaperTab != null) {
            this.wallpaperTab.clearData();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.dataChangeReceiver);
        LauncherUtils.release((Context) this);
    }

    @Override
    public final void onPageScrolled(int p1, float p2, int p3) {

    }

    @Override
    public final void onPageScrollStateChanged(int p1) {

    }

    @Override
    public final void onPageSelected(int p1) {
        selectPage(p1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MobclickAgent pause and resume calls are paired across onPause and onResume for
        // analytics session tracking.
        MobclickAgent.onPause((Context) this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only the theme and icon pack tabs get the new package and reload; the wallpaper tab is
        // left as it is.
        if (this.themesTab != null) {
            final String current = FavoriteStore.getThemePackage((Context) this);
            if (!TextUtils.equals(this.currentTheme, current)) {
                this.currentTheme = current;
                this.themesTab.setPackageName(current);
                this.themesTab.reloadData();

                if (this.iconPackTab != null) {
                    this.iconPackTab.setPackageName(current);
                    this.iconPackTab.reloadData();
                }
            }
        }
        MobclickAgent.onResume((Context) this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (this.themesTab != null) {
            this.themesTab.onStart();
        }
        if (this.iconPackTab != null) {
            this.iconPackTab.onStart();
        }
        if (this.wallpaperTab != null) {
            this.wallpaperTab.onStart();
        }
        // Tabs get their onStart calls before any reload, and the flag is cleared afterwards, so
        // one request causes one reload of all three tabs.
        if (this.needsRefresh) {
            this.themesTab.reloadData();
            this.iconPackTab.reloadData();
            this.wallpaperTab.reloadData();
            this.needsRefresh = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
