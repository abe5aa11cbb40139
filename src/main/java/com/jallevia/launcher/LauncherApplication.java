/*
 * Holds application-wide launcher state and runs startup. A single static background looper runs
 * tasks queued through post(). Static fields expose the application context. Instance fields hold
 * app, recent-app and dock data that other components set and read. onCreate configures analytics
 * and preferences in every process, but launcher setup (app state, screen-size classification,
 * first-install defaults, the sidebar check) runs only when the process name equals the package
 * name. The class also serves as the apps, store and reward-dialog provider, sending rate dialogs
 * to billing helpers and reward ads through AdManager.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.multidex.MultiDex;

import com.ads.config.AdManager;
import com.ads.config.BaseAd;
import com.ads.config.SimpleAdListener;
import com.da.config.remote.RemoteConfig;
import com.da.config.service.DaMixggIntentService;
import com.example.search.AppsProvider;
import com.example.search.model.SearchAppItem;
import com.facebook.ads.AudienceNetworkAds;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.ProgressDialog2;
import com.welrovan.theme.store.StoreCallback;
import com.tortadex.reward.RewardDialogProvider;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.jallevia.async.EventTracker;
import com.jallevia.ad.billing.BillingUtils;
import com.jallevia.cleanupwidget.CleanupWidgetHelper;
import com.jallevia.cleanupwidget.SizeFormatter;
import com.jallevia.launcher.alive.AliveJobService;
import com.jallevia.launcher.data.DrawerSortByFavoriteManager;
import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.AppUtil;
import com.midelor.util.LauncherSettings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LauncherApplication extends Application implements AppsProvider, StoreCallback, RewardDialogProvider {
    /**
     * Set from SettingData at the very start of onCreate, before super.onCreate runs.
     */
    public static boolean DISABLE_ALL_APPS = false;
    private static final HandlerThread sWorkerThread;
    private static final Handler sWorker;
    /**
     * Assigned in attachBaseContext, so it is null before that call and holds this instance from
     * then on, including throughout onCreate.
     */
    static Context mApplication = null;

    static {
        // Started once at class load; every post() call queues onto this one thread, so posted
        // tasks run one at a time in submission order.
        sWorkerThread = new HandlerThread("launcher-loader");
        sWorkerThread.start();
        sWorker = new Handler(sWorkerThread.getLooper());
    }

    /**
     * Weak references let a destroyed Launcher be collected; cleared entries stay in the list
     * until checkLauncher prunes them.
     */
    public ArrayList<WeakReference<Launcher>> mLauncherList = new ArrayList<WeakReference<Launcher>>();
    private ArrayList<SearchAppItem> mApps = new ArrayList<SearchAppItem>();

    private ArrayList<SearchAppItem> mRecentApps = new ArrayList<SearchAppItem>();

    private boolean isShowRecent = false;

    private Map<Integer, Drawable> mDockIcons = new HashMap<Integer, Drawable>();

    private boolean mHasDockFolder = false;

    public static Context getContext() {
        return mApplication;
    }

    /**
     * Defaults to true when the key was never written; only setIsNewInstall turns it false, and
     * onCreate merely reads it.
     */
    public static Boolean getIsNewInstall(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("key_new_install", true);
    }

    public static void post(Runnable runnable) {
        sWorker.post(runnable);
    }

    public static void setIsNewInstall(Context context) {
        // commit() writes synchronously, so the false value is stored by the time this returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("key_new_install", false).commit();
    }

    public void addLauncher(Launcher launcher) {
        mLauncherList.add(new WeakReference<Launcher>(launcher));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Set before MultiDex and before onCreate, so getContext() returns this instance to
        // anything running during early startup.
        mApplication = this;
        // Classes in secondary dex files can be loaded only after this call.
        MultiDex.install(newBase);
    }

    @Override
    public void checkHasRate(Context context) {
        BillingUtils.checkHasRate(context);
    }

    public boolean checkLauncher() {
        boolean flag = false;
        // Walks backwards so removing an entry does not shift indexes still to be visited; returns
        // true if at least one Launcher is still alive, and false for an empty list.
        for (int i = mLauncherList.size() - 1; i >= 0; i--) {
            WeakReference<Launcher> launcher = mLauncherList.get(i);
            if (launcher.get() == null) {
                mLauncherList.remove(launcher);
            } else {
                flag = true;
            }
        }

        return flag;
    }

    @Override
    public ArrayList<SearchAppItem> getAllApps() {
        // Returns the live list, not a copy; setAllApps refills this same instance.
        return mApps;
    }

    public Map<Integer, Drawable> getDockIcons() {
        return mDockIcons;
    }

    public boolean getHasDockFolder() {
        return mHasDockFolder;
    }

    @Override
    public ArrayList<SearchAppItem> getRecentApps() {
        return mRecentApps;
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    public void onCreate() {
        DISABLE_ALL_APPS = SettingData.isDisableAllApps(LauncherApplication.this);
        try {
            // Loading AsyncTask here runs its static initialization on the main thread; any
            // failure is ignored.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignored) {
            // Ignored
        }

        super.onCreate();
        try {
            // Failures are swallowed so startup continues even if default preferences are not
            // preset.
            LauncherProvider.preSetDefaultPreferences(this, false, null);
        } catch (Exception e) {
        }

        // In the iOS-style model the all-apps view stays enabled and IS_IOS_LAUNCHER is set; the
        // control-center and grid-row branches below depend on that flag.
        if (TextUtils.equals(SettingData.getLauncherModel(this), "launcher_model_ios")) {
            AppsCustomizePagedView.DISABLE_ALL_APPS = false;
            Utilities.IS_IOS_LAUNCHER = true;
        }

        // Analytics is initialised in every process, before the main-process check.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setEncryptEnabled(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL); // 手动统计activity还是页面

        if (Utilities.IS_IOS_LAUNCHER && Utilities.ATLEAST_KITKAT) {
            ControlCenterPanel.serviceClass = ShowBadgeListenerService.class;
        }

        // 找出当前进程名，只有主进程才执行下面的桌面初始化
        String currentRealProcessName = null;
        // Finds this process's name by matching its pid. With no ActivityManager the name is
        // assumed to be the fixed launcher name. If no entry matches it stays null, which skips
        // both the main-process block and the AdManager setup at the end.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager == null) {
            currentRealProcessName = "com.model.x.launcher";
        } else {
            List<ActivityManager.RunningAppProcessInfo> appProcessInfos = mActivityManager.getRunningAppProcesses();
            if (appProcessInfos != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
                    if (appProcess.pid == pid) {
                        currentRealProcessName = appProcess.processName;
                        break;
                    }
                }
            }
        }

        // Only the process whose name equals the package name performs launcher setup; other
        // processes skip this whole block.
        if (getPackageName().equals(currentRealProcessName)) {
            LauncherAppState.setApplicationContext(this);
            LauncherAppState.getInstance();

            EventTracker.onEvent(getApplicationContext(), "launcher_process_start");
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("type0", Build.MODEL);
            hashMap.put("type1", SizeFormatter.formatSize(CleanupWidgetHelper.getTotalMemory()));
            MobclickAgent.onEvent(mApplication, "launcher_process_start_para", hashMap);

            // Pixel diagonal divided by densityDpi approximates screen size in inches. For
            // example, 480x800 at 240 dpi gives sqrt(230400+640000) ≈ 933, and 933 / 240 ≈ 3.89,
            // so it counts as a small phone. 1080x1920 at 480 dpi gives ≈ 2203 / 480 ≈ 4.59, so it
            // does not.
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int densityDpi = dm.densityDpi;
            double x = Math.pow(dm.widthPixels, 2);
            double y = Math.pow(dm.heightPixels, 2);
            double diagonalPixels = Math.sqrt(x + y);
            float diagonalDpi = (float) (diagonalPixels / densityDpi);
            if (diagonalDpi <= 4) {
                Launcher.isSmallPhone = true;
            } else {
                Launcher.isSmallPhone = false;
            }

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            final boolean isNewInstall = sharedPreferences.getBoolean("key_new_install", true);  // 第一次安装
            // On first install, records the version code and install time, then seeds grid
            // defaults. Rows are 4 on small phones and the resource value otherwise, and are
            // skipped in iOS mode. Missed-call and unread-SMS notifications are switched off.
            if (isNewInstall) {
                sharedPreferences.edit().putInt("key_default_primary_version", AppUtil
                        .getVersionCode(mApplication)).putLong("key_current_version_install_time", System
                        .currentTimeMillis()).commit();
                // 桌面网格行数
                if (!Utilities.IS_IOS_LAUNCHER) {
                    SettingData.setDesktopGridRowDefault(LauncherApplication.this, Launcher.isSmallPhone ?
                            4 :
                            getResources().getInteger(R.integer.config_desktop_grid_new_row));
                }
                // 桌面网格列数
                SettingData.setDesktopGridColumnDefault(LauncherApplication.this, getResources()
                        .getInteger(R.integer.config_desktop_grid__new_column));

                SettingData.setNotificationEnableMissedCall(LauncherApplication.this, false);
                SettingData.setNotificationEnableMissedCallDefault(LauncherApplication.this);
                SettingData.setNotificationEnableUnreadSMS(LauncherApplication.this, false);
                SettingData.setNotificationEnableUnreadSMSDefault(LauncherApplication.this);
            }

            if (isNewInstall) {
                SettingData.setIsFirstRunWelcome(this, true);
                SettingData.setDesktopEnableAllowSwipeLeftDefault(LauncherApplication.this);
                if (Utilities.ATLEAST_LOLLIPOP_MR1) {
                    AliveJobService.startUploadService(mApplication);
                }
                // New installs are always marked; existing users get the same mark only when both
                // AppUtil checks in the else branch hold.
                getSharedPreferences("com.model.x.launcher.prefs", Context.MODE_PRIVATE).edit()
                        .putBoolean("EMPTY_DESKTOP_DATABASE_CREATED", true).commit();
            } else {
                if (AppUtil.isOldUser(this) && AppUtil.isOldThan8(this)) {
                    getSharedPreferences("com.model.x.launcher.prefs", Context.MODE_PRIVATE).edit()
                            .putBoolean("EMPTY_DESKTOP_DATABASE_CREATED", true).commit();
                }
            }

            // Runs on the worker thread. If the sidebar is available and both the sidebar setting
            // and the drag handle are on, it starts the sidebar service. If the sidebar is
            // unavailable, it clears the drag-handle preference so it cannot stay on. Exceptions
            // are swallowed.
            post(new Runnable() {

                @Override
                public void run() {
                    try {
                        boolean flag = LauncherSettings.isSidebarAvailable(mApplication);
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplication);
                        if (flag) {
                            boolean dragHandleEnable = sharedPreferences.getBoolean("drag_handle_enable", false);
                            if (SettingData.getDesktopEnableSideBar(getContext()) && dragHandleEnable) {
                                Intent intent = new Intent("com.model.x.launcher.LauncherService.ACTION_SIDEBAR").setPackage(getPackageName());
                                intent.setFlags(300);
                                LauncherApplication.this.startService(intent);
                            }
                        } else {
                            sharedPreferences.edit().putBoolean("drag_handle_enable", false).commit();
                        }
                    } catch (Exception e) {
                    }
                }
            });

            DrawerSortByFavoriteManager.getInstance(this);

            AudienceNetworkAds.initialize(this);
        }

        // Everything from here runs in every process, unlike the block above.
        KKStoreTabHostActivity.isPrimeUser(mApplication);

        RemoteConfig.fetch(getApplicationContext());
        if (AppUtil.isThemePrime(this)) {
            com.welrovan.theme.store.KKStoreTabHostActivity.markPrimeUser(this);
        }

        EventTracker.onEvent(LauncherApplication.this, "abtest_userguide_app_oncreate");

        AdManager.checkPackageAsset(this);

        DaMixggIntentService.configUrl = "https://config.example/launcher_all_cfg_new.txt";

        // AdManager is created here only in the process with this exact name; a null process name
        // skips it.
        if (currentRealProcessName != null && TextUtils.equals(currentRealProcessName, "com.model.x.launcher")) {
            AdManager.getInstance(this);
        }

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LauncherAppState.getInstance().onTerminate();
    }

    public void setAllApps(ArrayList<SearchAppItem> allApps) {
        // The broadcast goes out before Marshmallow, or when overlay permission is granted; the
        // list is refilled either way.
        if ((!Utilities.ATLEAST_MARSHMALLOW || Settings.canDrawOverlays(this))) {
            Intent intent = new Intent(getPackageName() + ".open_control_center_service");
            this.sendBroadcast(intent);
        }
        if (mApps != null) {
            // Refills the existing list instead of replacing it, so references returned earlier by
            // getAllApps see the new contents; a null argument throws in addAll.
            mApps.clear();
            mApps.addAll(allApps);
        }
    }

    public void setDockIcons(Map<Integer, Drawable> dockIcons) {
        // Empties the previous map before replacing the reference, so anyone still holding it from
        // getDockIcons sees it empty; the given map is kept as passed, not copied.
        if (mDockIcons.size() != 0) {
            mDockIcons.clear();
        }
        mDockIcons = dockIcons;
    }

    public void setHasDockFolder(boolean hasDockFolder) {
        mHasDockFolder = hasDockFolder;
    }

    public void setRecentApps(ArrayList<SearchAppItem> recentApps) {
        if (mRecentApps != null) {
            // Same in-place refill as setAllApps, so earlier results of getRecentApps stay
            // current.
            mRecentApps.clear();
            mRecentApps.addAll(recentApps);
        }
    }

    @Override
    public boolean showPrimeRateDialog(Activity activity) {
        // The billing rate dialog is shown only when none of the four launcher-model flags is set;
        // otherwise this returns false without showing anything.
        if (!Utilities.IS_IOS_LAUNCHER && !Utilities.IS_OS14_LAUNCHER && !Utilities.IS_S10_LAUNCHER && !Utilities.IS_X_LAUNCHER) {
            return BillingUtils.showPrimeRateDialog(activity);
        }

        return false;
    }

    @Override
    public BaseAd showRewardAd(Activity activity, BaseAd data, SimpleAdListener listener) {
        return AdManager.getInstance(activity).showRewardAd(data, activity, listener);
    }

    @Override
    public boolean showRewardDialog(Activity activity, RewardDialogProvider.RewardListener listener) {
        // Returns false when no reward ad is available; otherwise it shows the prompt and returns
        // true before the user responds.
        AdManager adManager = AdManager.getInstance(this);
        BaseAd ad = adManager.getAd(this, "reward_interstitial", true);
        if (ad != null) {
            ProgressDialog2 progressDialog = new ProgressDialog2(activity);
            progressDialog.setTitleAndMessage("Get this wallpaper!", "Watch this video, you get the wallpaper.");
            progressDialog.setPositiveClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The ad starts only when the user presses the prompt's positive button.
                    showRewardAd(activity, ad, new SimpleAdListener() {

                        @Override
                        public void onAdClosed(BaseAd data) {
                            super.onAdClosed(data);
                            // Dismisses the prompt once the ad closes.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // Listener callbacks are posted to the activity's UI thread and
                            // skipped when the listener is null.
                            activity.runOnUiThread(() -> {
                                if (listener != null) {
                                    listener.onClosed();
                                }
                            });
                        }

                        @Override
                        public void onAdReward(BaseAd data) {
                            super.onAdReward(data);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onRewarded();
                                    }
                                }
                            });
                        }
                    });
                }
            });
            progressDialog.show();
            return true;
        }
        return false;
    }
}
