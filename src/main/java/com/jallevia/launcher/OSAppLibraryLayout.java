/*
 * Builds the launcher's app library screen: a two-column grid of folders, plus a search view that
 * can be swapped in its place. initUIOnThread does the building. On a pool thread it puts together
 * a folder list: a suggestion folder, a new-install folder, the model's non-empty library folders
 * sorted by name, and the configured "other" folder at the end. It then posts to mHandler, which
 * reconciles the cached Folder views and updates the RecyclerView adapter. A broadcast, the public
 * refresh method and the constructor all start that rebuild. Touch interception, FlingGesture and
 * showSearch handle switching between the grid and the search view.
 */
package com.jallevia.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.search.model.SearchAppItem;
import com.jallevia.async.EventTracker;
import com.jallevia.async.ThreadPoolHelper;
import com.jallevia.launcher.allapps.AppListContainerView;
import com.jallevia.launcher.compat.LauncherActivityInfoCompat;
import com.jallevia.launcher.compat.LauncherAppsCompat;
import com.jallevia.launcher.compat.UserHandleCompat;
import com.jallevia.launcher.data.DrawerSortByFavoriteManager;
import com.jallevia.launcher.drawable.BezierRoundCornerDrawable;
import com.jallevia.launcher.gesture.FlingGesture;
import com.jallevia.launcher.hideapps.App;
import com.jallevia.launcher.library.LibraryController;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.setting.pref.LibrarySettingActivity;
import com.jallevia.launcher.util.AppUtil;
import com.jallevia.launcher.widget.SimpleDropDownAdapter;
import com.jallevia.launcher.widget.SimpleSpinner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class OSAppLibraryLayout extends FrameLayout implements Insettable, FlingGesture.FlingListener,
        LibraryController.LibraryLayoutImpl, SimpleSpinner.OnDropDownListener {
    /**
     * Set once in the constructor; it supplies the drag controller, the package manager and the
     * context for activities started from here.
     */
    Launcher mLauncher;
    /**
     * Set to true on every background rebuild and cleared by showSearch after it reloads the
     * search list, so the search list is reloaded at most once per rebuild.
     */
    boolean needRefreshAppList;
    private ArrayList<SearchAppItem> allApps = new ArrayList<>();
    private LayoutInflater mInflater;
    View libraryLayout;
    SimpleSpinner libraryMore;
    RecyclerView recyclerView;
    private AppListContainerView mAppListContainerView;
    private FlingGesture mFlingGesture;
    boolean isDark = false;
    private ArrayList<String> folderPkgs1 = new ArrayList<>();
    private ArrayList<String> folderPkgs2 = new ArrayList<>();
    /**
     * Cache of Folder views keyed by FolderInfo, kept between rebuilds so unchanged folders reuse
     * their view; entries whose FolderInfo is no longer listed are removed on the main thread.
     */
    HashMap<FolderInfo, Folder> mFolderMap = new HashMap<>();
    /**
     * The list shown by the adapter; it is replaced in place on the main thread, never reassigned.
     */
    ArrayList<FolderInfo> mFolderInfos = new ArrayList<>();
    /**
     * Filled on the pool thread and drained by the posted main-thread runnable; inRefreshing keeps
     * a second build from writing to it at the same time.
     */
    ArrayList<FolderInfo> mTempFolderInfos = new ArrayList<>();
    BroadcastReceiver receiver;
    /**
     * Created on the thread that builds this view, and used to move the finished folder list back
     * to that thread.
     */
    Handler mHandler = new Handler();
    /**
     * Guard for initUIOnThread: true from the moment a build starts until the posted runnable
     * finishes, and refresh requests made in that window are dropped rather than queued.
     */
    boolean inRefreshing = false;
    View searchBar;
    View searchBarBg;
    TextView searchBarSummary;
    View searchDivider;
    OSAppLibraryFolderListAdapter adapter;
    private View mAppLibrary;
    private float mInitialMotionX;
    private float mInitialMotionY;
    /**
     * Tracks whether receiver is currently registered, so attach and detach never register it
     * twice or unregister it when it is not registered.
     */
    private boolean receiverRegistered;

    /**
     * Public entry point for a rebuild; it goes through the same inRefreshing guard as every other
     * trigger.
     */
    public void refresh() {
        initUIOnThread();
    }

    public OSAppLibraryLayout(Launcher launcher) {
        super(launcher);
        mLauncher = launcher;
        // The paging touch slop is the distance threshold that onInterceptTouchEvent uses to tell
        // vertical drags from horizontal ones.
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(launcher));
        isDark = SettingData.getNightModeEnable(launcher);
        mInflater = (LayoutInflater) launcher.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.layout_os_app_library, this);
        libraryLayout = this.findViewById(R.id.library_layout);
        // An empty listener still makes the background clickable, so taps on blank areas are
        // consumed here.
        libraryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Consumes clicks on the background
            }
        });
        recyclerView = (RecyclerView) this.findViewById(R.id
                .app_library_recyclerview);
        // Two spans; the item decoration below depends on this count because it uses position % 2
        // to find the column.
        recyclerView.setLayoutManager(new GridLayoutManager(launcher, 2));
        libraryMore = (SimpleSpinner) this.findViewById(R.id
                .app_library_more);
        searchBar = this.findViewById(R.id.app_library_search);
        searchBarBg = this.findViewById(R.id.app_library_search_bg);
        searchBarBg.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                EventTracker.onEvent(OSAppLibraryLayout.this.mLauncher, "app_library_click_search");
                showSearch(true);
            }
        });
        searchBarSummary = (TextView) this.findViewById
                (R.id.app_library_search_summary);

        BezierRoundCornerDrawable cornerDrawable = new BezierRoundCornerDrawable();
        cornerDrawable.setRadius(getResources().getDimension(R.dimen.search_bar_round_corner));
        Drawable iconDrawable = getResources().getDrawable(R.drawable.library_search_logo);
        // The dark theme changes the background colour, dims the summary text and also tints the
        // more button; the light theme leaves the more button untinted, and the search icon gets
        // the same translucent white filter in both themes.
        if (isDark) {
            cornerDrawable.setColor(getResources().getColor(R.color.app_library_bg_color_dark));
            searchBarSummary.setTextColor(0xAAFFFFFF);
            iconDrawable.setColorFilter(0xB3FFFFFF, PorterDuff.Mode.SRC_IN);
            libraryMore.setColorFilter(0xAAFFFFFF, PorterDuff.Mode.SRC_IN);
        } else {
            cornerDrawable.setColor(getResources().getColor(R.color.app_library_bg_color));
            searchBarSummary.setTextColor(Color.WHITE);
            iconDrawable.setColorFilter(0xB3FFFFFF, PorterDuff.Mode.SRC_IN);
        }
        searchBarSummary.setCompoundDrawablesWithIntrinsicBounds(
                iconDrawable,
                null, null, null);
        searchBarBg.setBackgroundDrawable(cornerDrawable);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Offsets split a gap of 7.8% of the list width between the two columns: for a
                // width of 1000 px, p = 78, so a left-column item (position % 2 == 0) gets left 0
                // and right 39, and a right-column item gets left 39 and right 0.
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                float horizontalGap = 0.078F;
                int paddingLeft = (int) (horizontalGap * recyclerView.getMeasuredWidth());
                float verticalGap = 20.0F;
                int verticalMargin = Utilities.pxFromDp(verticalGap, getResources().getDisplayMetrics());
                int spanShift = childAdapterPosition % 2;
                outRect.left = paddingLeft * spanShift / 2;
                outRect.right = paddingLeft - paddingLeft * (spanShift + 1) / 2;
                // The top offset is the horizontal gap minus 20 dp: at a density of 2.0 the margin
                // is 40 px, so with p = 78 every item is pushed down 38 px.
                if (verticalMargin > 0) {
                    outRect.top = paddingLeft - verticalMargin;
                }
            }
        });

        this.mFlingGesture = new FlingGesture();
        this.mFlingGesture.setListener(this);

        searchDivider = this.findViewById(R.id.search_divider);
        searchDivider.setAlpha(0);
        float searchDividerGap = 20;
        // The divider fades in over the first 20 dp of scrolling: with a density of 2.0, a scroll
        // of 30 px gives 30 / 40 = 0.75 alpha, and 40 px or more gives full opacity.
        final float divideScrollMax = Utilities.pxFromDp(searchDividerGap, getResources().getDisplayMetrics());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int yDistance = getScrollYDistance(recyclerView);
                float normal = Math.max(0, Math.min(1, yDistance / divideScrollMax));
                searchDivider.setAlpha(normal);
            }
        });

        mAppListContainerView = (AppListContainerView) findViewById(R.id.app_list_container_view);
        mAppListContainerView.setOsAppLibraryLayout(this);
        mAppLibrary = findViewById(R.id.app_library);
        // The spinner offers two entries; onDropDownItemClick tells them apart by ids 201 and 202.
        if (libraryMore != null) {
            ArrayList<SimpleDropDownAdapter.DropDownItem> list = new ArrayList<>();
            list.add(new SimpleDropDownAdapter.DropDownItem(201, getResources().getString(R.string.menu_create_folder), true, R.drawable.menu_create_folder));
            String settings = getResources().getString(R.string.action_settings);
            list.add(new SimpleDropDownAdapter.DropDownItem(202, settings, true, R.drawable.menu_drawersetting));

            libraryMore.setSpinnerAdapter(new SimpleDropDownAdapter(mLauncher, list));
            libraryMore.setOnDropDownListener(this);
        }

        // Starts the first asynchronous build; the grid stays empty until the posted runnable sets
        // the adapter.
        initUIOnThread();

        // Any broadcast with the "action_refresh_library" action triggers a rebuild; the receiver
        // ignores the intent's contents.
        receiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                OSAppLibraryLayout.this.initUIOnThread();
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_refresh_library");
        // Registered here already, before the view is attached; onDetachedFromWindow undoes it and
        // onAttachedToWindow registers it again after a detach.
        getContext().registerReceiver(receiver, intentFilter);
        receiverRegistered = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!receiverRegistered) {
            getContext().registerReceiver(receiver, new IntentFilter("action_refresh_library"));
            receiverRegistered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiverRegistered) {
            getContext().unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    // Most recently installed first
    private Comparator<ShortcutInfo> comparator = new Comparator<ShortcutInfo>() {
        // Equal install times compare as 0, so Collections.sort keeps their original order because
        // it is a stable sort.
        public final int compare(ShortcutInfo first, ShortcutInfo second) {
            if (first.firstInstallTime > second.firstInstallTime) {
                return -1;
            } else {
                return first.firstInstallTime < second.firstInstallTime ? 1 : 0;
            }
        }
    };

    /**
     * Adds one well-known app (gallery, camera and the like) to suggestApps. It resolves the
     * intent to a launchable activity for the current user, skips it if it matches a hidden app,
     * and appends it only while fewer than 8 are present.
     */
    private void addCommonSuggest(ArrayList<ShortcutInfo> suggestApps, IconCache iconCache, Intent intent) {
        if (null == intent) {
            return;
        }

        LauncherActivityInfoCompat info = LauncherAppsCompat.getInstance(getContext())
                .resolveActivity(intent, UserHandleCompat.myUserHandle());
        if (null == info || info.getComponentName() == null) {
            return;
        }
        ShortcutInfo ai = new ShortcutInfo();
        // This sets the component on the caller's intent object itself, and the shortcut keeps
        // that same intent.
        intent.setComponent(info.getComponentName());
        ai.intent = intent;
        ai.user = info.getUser();

        ArrayList<App> hideApps = SettingData.getHideApps(getContext());
        for (App hideApp : hideApps) {
            if (hideApp.equal(ai)) {
                return;
            }
        }

        iconCache.getTitleAndIcon(ai, info.getComponentName(),
                info, UserHandleCompat.myUserHandle(), false);

        // The cap is checked only after the icon and title are loaded, so a call made when the
        // list is already full still does the cache lookup.
        if (suggestApps.size() < 8) {
            suggestApps.add(ai);
        }
    }

    /**
     * Builds the read-only "new install" folder: up to 8 library shortcuts, newest first, leaving
     * out apps already in the recent-favourites list.
     */
    final FolderInfo getNewInstallFolderInfo() {
        FolderInfo newInstallFolderInfo = new FolderInfo();
        newInstallFolderInfo.title = getResources().getString(R.string.library_new_install_folder);
        // The id -111 marks both generated folders; initUIOnThread makes any folder with this id
        // read-only.
        newInstallFolderInfo.id = -111;
        ArrayList<String> recentFavoriteComponentName = (ArrayList<String>) DrawerSortByFavoriteManager.getInstance(mLauncher).getRecentsFavoriteList(-1);
        StringBuilder builder = new StringBuilder();
        // The favourites are joined with ";" into one string, and the check below is a substring
        // test on the package name against that string.
        for (int i = 0; i < recentFavoriteComponentName.size(); i++) {
            builder.append(recentFavoriteComponentName.get(i));
            builder.append(";");
        }

        long packageFirstInstallTime = 0L;
        try {
            PackageInfo mInfo = mLauncher.getPackageManager().getPackageInfo(mLauncher.getPackageName(), 0);
            packageFirstInstallTime = mInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            //do nothing
        }

        // The cutoff is the earlier of the launcher's own install time and six hours ago. If the
        // launcher was installed two days ago, any app installed after it qualifies; if it was
        // installed one hour ago, only apps from the last six hours qualify. If the package lookup
        // failed the cutoff is 0, so any app with a positive install time passes.
        long minTimeInstall = Math.min(packageFirstInstallTime, System.currentTimeMillis() - 6L * 60 * 60 * 1000);
        String recentFavoritename = new String(builder);
        ArrayList<ShortcutInfo> flash = LauncherModel.getAppLibraryShortcuts(mLauncher);
        // Sorting newest-first means that once 8 apps are taken, the ones left out are the oldest
        // qualifying ones.
        Collections.sort(flash, comparator);

        for (int i = 0; i < flash.size(); i++) {
            if (newInstallFolderInfo.contents.size() >= 8) {
                break;
            }
            ShortcutInfo shortcutInfo = flash.get(i);
            if (!recentFavoritename.contains(shortcutInfo.intent.getComponent().getPackageName()) && shortcutInfo.firstInstallTime > minTimeInstall) {
                ShortcutInfo selectInfo = new ShortcutInfo(mLauncher, shortcutInfo);
                newInstallFolderInfo.add(selectInfo);
            }
        }
        return newInstallFolderInfo;
    }

    /**
     * Returns firstItemPosition * height - top of the first visible child. For position 0 with its
     * top at -30 px the result is 30. It returns 0 when there is no layout manager or the first
     * visible view is not found.
     */
    public static int getScrollYDistance(RecyclerView recyclerView) {
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
            View firstVisibleView = layoutManager.findViewByPosition(firstItemPosition);
            if (firstVisibleView != null) {
                int height = firstVisibleView.getHeight();
                return firstItemPosition * height - firstVisibleView.getTop();
            }
        }
        return 0;
    }

    /**
     * Builds the read-only suggestion folder in priority order. It first takes up to 16 recent
     * favourites that are still present among the library shortcuts, then, if fewer than 8 were
     * found, the two built-in entries and then the gallery, calendar, camera, email and music apps
     * and the intent from AppUtil.getGPIntent. The folder never holds more than 8 items.
     */
    final FolderInfo getSuggestFolderInfo() {
        ArrayList<ShortcutInfo> suggestApps = new ArrayList<>();
        List<String> topList = DrawerSortByFavoriteManager.getInstance(getContext()).getRecentsFavoriteList(16);
        IconCache iconCache = LauncherAppState.getInstance().getIconCache();
        FolderInfo realFolderInfo = new FolderInfo();
        realFolderInfo.title = getResources().getString(R.string.library_suggest_folder);
        realFolderInfo.id = -111;

        // A new MAIN/LAUNCHER intent is created for each favourite because the intent object ends
        // up owned by that entry's ShortcutInfo.
        if (topList.size() > 0) {
            LauncherAppsCompat launcherAppsCompat = LauncherAppsCompat.getInstance(getContext());
            ArrayList<ShortcutInfo> hpShortcutInfos = LauncherModel.getAppLibraryShortcuts(mLauncher);
            for (int i = 0; i < topList.size(); i++) {
                Intent mformIntent = new Intent("android.intent.action.MAIN", null);
                mformIntent.addCategory("android.intent.category.LAUNCHER");
                // Entries that cannot be unflattened into a ComponentName return null and are
                // skipped.
                ComponentName componentName = ComponentName.unflattenFromString(topList.get(i));
                if (componentName != null) {
                    boolean isContains = false;
                    for (ShortcutInfo info : suggestApps) {
                        // Any exception while comparing an already-added entry is treated as "not
                        // a match", so that entry does not stop the duplicate check.
                        try {
                            if (info.intent.getComponent().equals(componentName)) {
                                isContains = true;
                                break;
                            }
                        } catch (Exception e) {
                            //do nothing.
                        }
                    }

                    if (!isContains) {
                        ShortcutInfo fromInfo = new ShortcutInfo();
                        mformIntent.setComponent(componentName);
                        iconCache.getTitleAndIcon(fromInfo,
                                componentName,
                                launcherAppsCompat.resolveActivity(mformIntent,
                                        UserHandleCompat.myUserHandle()),
                                UserHandleCompat.myUserHandle(),
                                false);
                        mformIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        fromInfo.intent = mformIntent;

                        if (suggestApps.size() < 8) { //已经添加到8个则不添加
                            // A favourite is kept only if some library shortcut has the same
                            // package name, which drops favourites for apps that are no longer in
                            // the library.
                            for (ShortcutInfo tmpInfo : hpShortcutInfos) {
                                if (tmpInfo.intent.getComponent().getPackageName().equals(fromInfo.intent.getComponent().getPackageName())) {
                                    suggestApps.add(fromInfo);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Everything from here down is fill-in. The two built-in entries come first, so with, say,
        // 5 favourites found, the launcher-setting and theme entries make 7 and only the gallery
        // app can still fit.
        if (suggestApps.size() < 8) {
            ShortcutInfo launcherSetting = new ShortcutInfo();
            launcherSetting.isUriShortcut = true;
            launcherSetting.title = getContext().getResources().getString(R.string.launcher_setting);
            launcherSetting.intent = AppUtil.getIntent("com.model.x.launcher", "launcher_setting");
            launcherSetting.setIcon(Utilities.createIconBitmap(getContext().getResources().getDrawable(R.drawable.ios_theme_launcher_setting), getContext()));

            if (suggestApps.size() < 8) {
                suggestApps.add(launcherSetting);
            }

            ShortcutInfo theme = new ShortcutInfo();
            theme.isUriShortcut = true;
            theme.title = getContext().getResources().getString(R.string.theme);
            theme.intent = AppUtil.getIntent("com.model.x.launcher", "theme");
            theme.setIcon(Utilities.createIconBitmap(getContext().getResources().getDrawable(R.drawable.ios_theme_themes), getContext()));
            if (suggestApps.size() < 8) {
                suggestApps.add(theme);
            }


            PackageManager pm = getContext().getPackageManager();

            Intent galleryIntent = AppUtil.getGalleryIntent(pm);
            if (galleryIntent != null) {
                addCommonSuggest(suggestApps, iconCache, galleryIntent);
            }

            Intent calenderIntent = AppUtil.getCalenderIntent(pm);
            if (calenderIntent != null) {
                addCommonSuggest(suggestApps, iconCache, calenderIntent);
            }

            Intent cameraIntent = AppUtil.getCameraIntent(pm);
            if (cameraIntent != null) {
                addCommonSuggest(suggestApps, iconCache, cameraIntent);
            }

            Intent emailIntent = AppUtil.getEmailIntent(pm);
            if (emailIntent != null) {
                addCommonSuggest(suggestApps, iconCache, emailIntent);
            }

            Intent musicIntent = AppUtil.getMusicIntent();
            addCommonSuggest(suggestApps, iconCache, musicIntent);

            Intent gpIntent = AppUtil.getGPIntent();
            addCommonSuggest(suggestApps, iconCache, gpIntent);
        }

        // The folder is new, so clearing its contents finds nothing to remove; add is then called
        // once per collected shortcut, in order.
        realFolderInfo.contents.clear();
        for (int i = 0; i < suggestApps.size(); i++) {
            realFolderInfo.add(suggestApps.get(i));
        }
        return realFolderInfo;
    }

    /**
     * Rebuilds the folder list in two phases: the data is collected on a ThreadPoolHelper thread,
     * then the result is posted to mHandler, which updates views on the main thread. A call made
     * while a rebuild is running returns at once.
     */
    final void initUIOnThread() {
        if (inRefreshing) {
            return;
        }
        inRefreshing = true;

        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                long time1 = System.currentTimeMillis();
                needRefreshAppList = true;
                mTempFolderInfos.clear();
                //结构： 建议 -> 新装 -> 应用文件夹 -> 其他
                HashMap<Long, FolderInfo> hashMap;
                // A shallow clone is taken while holding the model's lock, so the loop below can
                // go through the folders without holding that lock; the FolderInfo objects
                // themselves are still shared with the model.
                synchronized (LauncherModel.sAppLibraryFolders) {
                    hashMap = (HashMap<Long, FolderInfo>) LauncherModel.sAppLibraryFolders.clone();
                }
                for (FolderInfo folderInfo : hashMap.values()) {
                    if (folderInfo.contents.size() > 0) {
                        mTempFolderInfos.add(folderInfo);
                    }
                }
                // After the name sort, the folder whose id matches the stored "other" folder id is
                // moved to the end, and a title of exactly "Other" becomes "Other Apps".
                Collections.sort(mTempFolderInfos, LauncherModel.getAppNameComparator());
                int otherFolderIndex = -1;
                long mOtherFolderId = SettingData.getAppLibraryOtherFolderId(getContext());
                for (int i = 0; i < mTempFolderInfos.size(); i++) {
                    if (mOtherFolderId == mTempFolderInfos.get(i).id) {
                        otherFolderIndex = i;
                        break;
                    }
                }
                if (otherFolderIndex >= 0) {
                    FolderInfo folderInfo = mTempFolderInfos.remove(otherFolderIndex);
                    if (TextUtils.equals(folderInfo.title, "Other")) {
                        folderInfo.title = "Other Apps";
                    }
                    mTempFolderInfos.add(folderInfo);
                }

                // Each insert goes to index 0, so doing new-install first and suggest second
                // leaves the suggestion folder at the top, with new-install after it only when it
                // has content.
                FolderInfo newInstall = getNewInstallFolderInfo();
                if (newInstall.contents.size() != 0) {
                    mTempFolderInfos.add(0, newInstall);
                }
                FolderInfo suggest = getSuggestFolderInfo();
                // The suggestion folder is always inserted, even when it is empty.
                mTempFolderInfos.add(0, suggest);

                long time2 = System.currentTimeMillis();
                new StringBuilder("initData: time: ").append(time2 - time1).append(" ms");

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        long time1 = System.currentTimeMillis();
                        // This runs on mHandler's thread; after the copy, mTempFolderInfos is
                        // empty again for the next build.
                        mFolderInfos.clear();
                        mFolderInfos.addAll(mTempFolderInfos);
                        mTempFolderInfos.clear();

                        ArrayList<FolderInfo> needDel = new ArrayList<>();
                        // A cached key is removed when no entry of the new list equals it;
                        // contains stays true only in that case, which is what puts the key into
                        // needDel.
                        for (FolderInfo info : mFolderMap.keySet()) {
                            boolean contains = true;
                            for (FolderInfo mFolderInfo : mFolderInfos) {
                                if (info.equals(mFolderInfo)) {
                                    contains = false;
                                    break;
                                }
                            }
                            if (contains) {
                                needDel.add(info);
                            }
                        }
                        // Removal happens in a second loop because removing from keySet while
                        // iterating over it would throw ConcurrentModificationException.
                        for (FolderInfo info : needDel) {
                            mFolderMap.keySet().remove(info);
                        }

                        // Any listed FolderInfo without a cached view gets a new Folder inflated
                        // from XML, marked as a library folder and bound to it. The two generated
                        // folders (id -111) are also made read-only.
                        for (int j = 0; j < mFolderInfos.size(); ++j) {
                            Folder folder = mFolderMap.get(mFolderInfos.get(j));
                            if (folder == null) {
                                FolderInfo info = mFolderInfos.get(j);
                                if (info != null) {
                                    Folder updateFolder = Folder.fromXml(mLauncher);
                                    updateFolder.isOSAppLibraryFolder = true;
                                    if (info.id == -111) {
                                        updateFolder.isOnlyRead = true;
                                    }
                                    updateFolder.setDragController(mLauncher.getDragController());
                                    updateFolder.bind(info);
                                    folder = updateFolder;
                                } else {
                                    folder = null;
                                }
                            }
                            if (folder != null) {
                                mFolderMap.put(mFolderInfos.get(j), folder);
                            }
                        }

                        // The adapter is created once from mFolderMap and mFolderInfos; later runs
                        // change those same collections in place and only call
                        // notifyDataSetChanged.
                        if (adapter == null) {
                            adapter = new OSAppLibraryFolderListAdapter(mFolderMap, mFolderInfos);
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        // Cleared only after the adapter update, so a refresh requested during the
                        // main-thread phase is also dropped.
                        inRefreshing = false;
                        long time2 = System.currentTimeMillis();
                        new StringBuilder("initUI: time: ").append(time2 - time1).append(" ms");
                    }
                });
            }
        });
    }

    /**
     * Called back by mFlingGesture, which gets its events from onTouchEvent; only direction 4 is
     * handled, and it opens search unless search is already visible.
     */
    public void OnFling(int direction) {
        if (direction == 4) {
            if (mAppListContainerView.getVisibility() == View.VISIBLE) {
                return;
            }
            showSearch(true);
        }
    }

    public void setInsets(Rect paramRect) {
    }

    public View getContent() {
        return null;
    }

    /**
     * Hides the keyboard using the window token of the launcher's focused view, and does nothing
     * when no view has focus.
     */
    public void hideSoftInput() {
        View view = mLauncher.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onDropDownItemClick(SimpleDropDownAdapter.DropDownItem mDropDownItem) {
        // Id 201 opens the app chooser with no preselected components and request code 72; every
        // other id, which here can only be 202, opens the library settings.
        if (mDropDownItem.id == 201) {
            EventTracker.onEvent(mLauncher, "app_library_click_top_right_menu");
            ChoseAppsActivity.startActivityForComponentNameResult(mLauncher, new ArrayList<ComponentName>(), mLauncher.getString(R.string.select_drawer_folder_apps_title), 72);
        } else {
            LibrarySettingActivity.start(mLauncher);
        }
    }

    private float mLastMotionX;
    private float mLastMotionY;
    private int mTouchSlop;

    /**
     * Takes over the gesture for a downward drag that has passed the slop with under a slop of
     * horizontal movement, so onTouchEvent can pass it to the fling detector. A leftward
     * horizontal drag instead closes an open search view and is never intercepted. Offsets are
     * measured from the ACTION_DOWN point to the position recorded at the previous event.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        boolean canScroll = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionX = ev.getX();
                mInitialMotionY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                final float currentY = mLastMotionY - mInitialMotionY;
                final float currentX = mLastMotionX - mInitialMotionX;
                float absMotionX = Math.abs(currentX);
                float absMotionY = Math.abs(currentY);
                if (absMotionY > mTouchSlop && currentY > 0 && absMotionX < mTouchSlop) {
                    result = true;
                    canScroll = true;
                }

                if (absMotionX > mTouchSlop && currentX < 0 && absMotionY < mTouchSlop) {
                    if (mAppListContainerView.getVisibility() == View.VISIBLE) {
                        hideSoftInput();
                        showSearch(false);
                    }
                    result = false;
                    canScroll = false;
                }
                break;
        }
        // Stored after the switch, so each ACTION_MOVE uses the coordinates of the event before
        // it.
        mLastMotionX = ev.getX();
        mLastMotionY = ev.getY();
        // A downward drag is still left to the children when the search view is showing or the
        // grid can scroll up. That way the list scrolls back toward its top before any fling is
        // detected.
        return canScroll && (mAppListContainerView.getVisibility() == View.VISIBLE || recyclerView.canScrollVertically(-1)) ? false : result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so once this view gets ACTION_DOWN it keeps getting the rest of the
        // gesture for the fling detector.
        super.onTouchEvent(event);
        this.mFlingGesture.ForwardTouchEvent(event);
        return true;
    }

    /**
     * With true, the library is swapped for the search view; the search view first gets a cloned
     * copy of the model's app list if a rebuild has run since the last reload. With false, the
     * library is shown again and search is hidden, without reloading anything.
     */
    public void showSearch(boolean isShow2) {
        if (isShow2) {
            if (needRefreshAppList) {
                LauncherModel model = LauncherAppState.getInstance().getModel();
                // The clone is shallow: the list is new, but the AppInfo objects are shared with
                // the model.
                mAppListContainerView.setApps((ArrayList<AppInfo>) model.mBgAllAppsList.data.clone());
                mAppListContainerView.refresh(mAppListContainerView.getApps());
                needRefreshAppList = false;
            }

            mAppLibrary.setVisibility(GONE);
            mAppListContainerView.setVisibility(VISIBLE);
            mAppListContainerView.show();
        } else {
            mAppLibrary.setVisibility(VISIBLE);
            mAppListContainerView.setVisibility(GONE);
        }
    }
}
