/*
 * Shows live wallpapers on two pager pages, a wallpaper list first and a category list second,
 * with a tab strip and a ViewPager kept on the same index whichever one the user moves. Wallpapers
 * load in a background task only once PermissionHelper reports the permission as held, either at
 * creation or from the permission result. The user's sort mode is kept in shared preferences. The
 * sort dialog reads it to pass the current choice to its list, and sortWallpapers reorders a copy
 * of a list before handing it to the wallpaper list.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.welrovan.theme.R;
import com.welrovan.theme.binding.ThemeTabBinding;
import com.midelor.prefs.PrefsManager;
import com.tortadex.category.CategoryItem;
import com.tortadex.category.CategoryRecycleView;
import com.example.search.SearchActivity;
import com.tortadex.util.PermissionHelper;
import com.tortadex.wallpaper.WallpaperItem;
import com.tortadex.wallpaper.WallpaperLoadTask;
import com.tortadex.wallpaper.WallpaperPagerAdapter;
import com.tortadex.wallpaper.WallpaperRecyclerView;

import java.util.ArrayList;
import java.util.Collections;

public class LiveWallpaperActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    /**
     * Data-binding object for the layout set in onCreate; the pager, the tab strip and the image
     * view are all reached through it.
     */
    private ThemeTabBinding binding;
    /**
     * Page 0 of the pager; it is inflated without a parent and contains wallpaperRecycler.
     */
    private View contentView;
    CategoryRecycleView categoryRecycler;
    WallpaperRecyclerView wallpaperRecycler;
    ArrayList<WallpaperItem> wallpaperItems = new ArrayList<>();
    ArrayList<CategoryItem> categories = new ArrayList<>();
    private WallpaperPagerAdapter wallpaperPagerAdapter;

    @Override
    public final void onPageScrolled(int p1, float p2, int p3) {

    }

    /**
     * Keeps the tab strip in step when the user swipes the pager.
     */
    @Override
    public final void onPageSelected(int p1) {
        binding.themeTab.setCurrentTab(p1);
    }

    @Override
    public final void onPageScrollStateChanged(int p1) {

    }

    /**
     * Reads the saved sort mode from the private store_pref_file preferences; returns 0, the mode
     * that keeps the original order, when nothing has been saved yet.
     */
    public static int loadSortOrder(final Context context) {
        return context.getSharedPreferences("store_pref_file", 0).getInt("live_wallpaper_sort", 0);
    }


    /**
     * Starts a fresh load task on each call; its callback holds this activity and receives the
     * results.
     */
    void loadWallpapers() {
        WallpaperLoadTask task = new WallpaperLoadTask();

        task.setListener(new WallpaperLoadCallback(this));
        task.execute(new Void[0]);
    }

    /**
     * Moves both the pager and the tab strip, for a tab chosen in code rather than by a swipe.
     */
    protected final void selectTab(int p1) {
        binding.viewPager.setCurrentItem(p1);
        binding.themeTab.setCurrentTab(p1);
    }

    /**
     * Writes to the same file and key that loadSortOrder reads, so the next dialog or sort sees
     * the new mode.
     */
    public static void saveSortOrder(final Context context, final int value) {
        PrefsManager.getInstance(context).putInt("store_pref_file", "live_wallpaper_sort", value).commitAll();
    }

    /**
     * Builds a single-choice list inside an alert dialog: entry n of sortNames stands for
     * sortModes[n], and the saved mode is passed to the adapter with both arrays.
     */
    static void showSortDialog(LiveWallpaperActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.e);
        builder.setTitle(R.string.L);
        int[] sortModes = {0, 1, 2};
        String[] sortNames = activity.getResources().getStringArray(R.array.a);
        int currentSort = loadSortOrder(activity);
        ChoiceAdapter adapter = new ChoiceAdapter(activity, sortModes, currentSort, sortNames);
        ListView listView = new ListView(activity);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        AlertDialog dialog = builder.setView(listView).show();
        // The click listener is attached after show() so it can be given the dialog instance along
        // with the mode array.
        listView.setOnItemClickListener(new ChoiceItemClickListener(activity, sortModes, dialog));
    }

    // Sort mode 2 uses the comparator, 1 shuffles, anything else keeps the original order
    static void sortWallpapers(LiveWallpaperActivity activity, ArrayList list, int sortOrder) {
        // Works on a copy, so the caller's list keeps its order; with sortOrder 0, for example,
        // the copy is passed on unchanged.
        ArrayList sorted = new ArrayList<>(list);
        if (sortOrder == 2) {
            Collections.sort(sorted, new WallpaperPopularityComparator(activity));
        } else if (sortOrder == 1) {
            Collections.shuffle(sorted);
        }
        // Relies on onCreate having already set wallpaperRecycler.
        activity.wallpaperRecycler.setWallpapers(sorted);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, R.layout.h);
        this.wallpaperPagerAdapter = new WallpaperPagerAdapter();

        // Inflated with no parent because the pager adapter, not this layout, attaches it as a
        // page.
        this.contentView = LayoutInflater.from(this).inflate(R.layout.i, null);
        this.wallpaperRecycler = contentView.findViewById(R.id.aN);
        this.wallpaperRecycler.initLayout();
        this.wallpaperRecycler.refresh();
        this.wallpaperRecycler.refresh();

        // Page 1; the tab ids 0 and 1 added below match the order in which pages are added to the
        // adapter.
        this.categoryRecycler = ((CategoryRecycleView) LayoutInflater.from(this).inflate(R.layout.g, null));
        this.wallpaperPagerAdapter.addPage(this.contentView);
        this.wallpaperPagerAdapter.addPage(this.categoryRecycler);

        this.binding.viewPager.setAdapter(this.wallpaperPagerAdapter);
        this.binding.themeTab.addTab(0, this.getString(R.string.O), new WallpaperTabListener(this));
        this.binding.themeTab.addTab(1, this.getString(R.string.F), new WallpaperTabListener2(this));

        this.binding.themeTab.setViewPager(this.binding.viewPager);
        this.binding.themeTab.setCurrentTab(0);

        // Registered after the first setCurrentTab, so only later page changes reach
        // onPageSelected.
        this.binding.viewPager.addOnPageChangeListener(this);
        this.binding.image.setOnClickListener(new WallpaperClickListener(this));

        // Without the permission, loading waits for onRequestPermissionsResult; request code 1 is
        // one of the two codes it accepts.
        if (!PermissionHelper.hasPermission(this)) {
            PermissionHelper.requestPermission(this, 1);
        } else {
            this.loadWallpapers();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SearchActivity.release();
    }

    @Override
    public void onRequestPermissionsResult(int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt) {
        super.onRequestPermissionsResult(paramInt, paramArrayOfString, paramArrayOfInt);
        // Only the first grant result is checked, and 0 is PackageManager.PERMISSION_GRANTED; a
        // denial or any other request code leaves the list unloaded.
        if (paramInt == 1 || paramInt == 100001) {
            if (paramArrayOfInt.length > 0 && paramArrayOfInt[0] == 0) {
                loadWallpapers();
                return;
            }
        }
    }
}
