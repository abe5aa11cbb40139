/*
 * Hosts the theme store as a TabActivity with four child-activity tabs, THEME, WALLPAPER,
 * LIVE_WALLPAPER and MINE, which are switched through a RadioGroup whose listener is
 * TabCheckListener. Static helpers build launch intents and keep a prime flag both in the
 * "store_pref_file" preferences and in PrimeState.isPrime; an unlock is announced by a local
 * broadcast that the receiver registered in onCreate picks up. onCreate styles the window and
 * starts TabSetupTask, whose onPostExecute builds the toolbar, tabs and icons and picks the
 * starting tab from the intent. onDestroy bumps a stored counter, cancels the task, unregisters
 * the receivers and uses reflection to clear the references that LocalActivityManager records keep
 * to child activities and windows.
 */
package com.welrovan.theme.store;

import android.app.ActivityManager;
import android.app.Application;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welrovan.theme.R;
import com.da.config.util.ConfigInitializer;
import com.jallevia.lottery.LotteryActivity;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.config.WpaperConfigService;
import com.welrovan.theme.store.util.ScreenUtils;
import com.welrovan.theme.store.util.ToastUtils;
import com.welrovan.theme.store.util.WindowUtils;
import com.midelor.prefs.PrefsManager;
import com.midelor.util.LauncherUtils;
import com.tortadex.state.PrimeState;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

public class KKStoreTabHostActivity extends TabActivity {

    /**
     * Static, so every instance shares it; each onCreate with an intent overwrites it from
     * "show_dialog_key", defaulting to false.
     */
    public static boolean showDialog = false;

    /**
     * Set true only when the request with code 123 comes back without a grant.
     */
    private boolean permissionDenied = false;

    TabHost tabHost;
    Toolbar toolbar;
    private RadioGroup tabGroup;

    /**
     * Kept so onDestroy can cancel the task.
     */
    private TabSetupTask setupTask;
    private String tabName;
    private BroadcastReceiver storageReceiver;
    private BroadcastReceiver primeReceiver;
    private final int requestCode = 123;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so any context can start the store; unlike launchStore, it sets
     * no dialog flag and no child position.
     */
    public static Intent createIntent(Context context, String tabString) {
        Intent intent = new Intent(context, KKStoreTabHostActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_TAB_STRING", tabString);
        return intent;
    }

    /**
     * Sets the in-memory flag first and then persists it with commit, which writes synchronously,
     * so a following isPrimeUser call reads true.
     */
    public static void markPrimeUser(final Context context) {
        final SharedPreferences pref = context.getSharedPreferences("store_pref_file", MODE_PRIVATE);
        PrimeState.isPrime = true;
        pref.edit().putBoolean("prime_user", true).commit();
    }

    /**
     * tabChildPosition is stored only when it is above 0. The first start uses the caller's
     * context as it is; if that throws, for example for a non-activity context without
     * FLAG_ACTIVITY_NEW_TASK, the call is retried once with that flag, and any exception from the
     * retry reaches the caller.
     */
    public static void launchStore(Context context, String tabString, int tabChildPosition, boolean show_dialog) {
        Intent intent = new Intent(context, KKStoreTabHostActivity.class);
        intent.putExtra("show_dialog_key", show_dialog);
        if (tabString != null) {
            intent.putExtra("EXTRA_TAB_STRING", tabString);
        }
        if (tabChildPosition > 0) {
            intent.putExtra("EXTRA_TAB_CHILD_STRING", tabChildPosition);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static boolean isPrimeUser(Context context) {
        SharedPreferences pref = context.getSharedPreferences("store_pref_file", MODE_PRIVATE);

        // Removes "is_prime_test" whenever it is present, then overwrites PrimeState.isPrime from
        // the stored flag, so the static stays false unless markPrimeUser has persisted true.
        if (pref.contains("is_prime_test")) {
            pref.edit().remove("is_prime_test").commit();
        }
        PrimeState.isPrime = pref.getBoolean("prime_user", false);
        return PrimeState.isPrime;
    }

    public static void sendUnlockBroadcast(Context context) {
        Intent intent = new Intent();
        // This is the same action string that onCreate registers primeReceiver for;
        // LocalBroadcastManager delivers it only inside this process.
        String action = context.getPackageName() + ".PRIME_THEME_UNLOCK_ACTION";
        intent.setAction(action);
        intent.setPackage(context.getPackageName());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
      // ConfigInitializer.init runs before super.onCreate and before any tab activity is started.
      ConfigInitializer.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // On API 21 and up, the status bar stops being translucent and takes the color R.color.f.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.f));
        }
        final Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
        }

        if (Build.VERSION.SDK_INT >= 19) {
            // Tries WindowUtils' two light-status-bar methods in turn. Only when both return false
            // on API 23 or up is the system flag set, and that flag also lets the layout extend
            // under the status bar.
            if (!WindowUtils.setLightStatusBar(getWindow())) {
                if (!WindowUtils.setLightStatusBarCompat(getWindow())) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                }
            }
        }

        if (getIntent() != null) {
            showDialog = getIntent().getBooleanExtra("show_dialog_key", false);
        }
        // doInBackground does no work, so the task only defers tab setup to onPostExecute, which
        // runs on the main thread after onCreate returns.
        setupTask = new TabSetupTask();
        setupTask.execute();
        // Registered only when ScreenUtils.shouldRegisterStorageReceiver is set; if registration
        // fails, the activity simply goes on without that receiver.
        if (ScreenUtils.shouldRegisterStorageReceiver) {
            storageReceiver = new StorageReceiver(this);
            try {
                registerReceiver(storageReceiver, new IntentFilter(".REQUEST_STORAGE_INTENT"));
            } catch (Exception e) {
            }
        }
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        primeReceiver = new PrimeUnlockReceiver2(this);
        try {
            // Errors are swallowed both here and when unregistering in onDestroy, so a missed
            // registration breaks neither method.
            manager.registerReceiver(primeReceiver, new IntentFilter(getPackageName() + ".PRIME_THEME_UNLOCK_ACTION"));
        } catch (Exception e) {
        }
        MobclickThemeReceiver.onEvent(getApplicationContext(), "theme_enter_theme_store");
    }


    @Override
    protected void onDestroy() {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Reads the count with a default of 1 and adds one, so the first destroy stores 2; the
        // write goes through PrefsManager under its default preferences name.
        int times = preferences.getInt("pref_theme_store_back_time", 1);
        times += 1;
        PrefsManager.getInstance(this).setInt(
            PrefsManager.getDefaultPreferencesName(this),
            "pref_theme_store_back_time", times);
        // kill task
        if (null != setupTask) {
            // cancel(true) also asks a running doInBackground to be interrupted.
            setupTask.cancel(true);
            setupTask = null;
        }
        // kill receiver
        try {
            final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
            manager.unregisterReceiver(primeReceiver);
        } catch (Exception e) {
        }
        // Unregistering depends on a separate flag, shouldUnregisterStorageReceiver;
        // unregisterReceiver throws for a receiver that is not registered, and that exception is
        // ignored.
        if (ScreenUtils.shouldUnregisterStorageReceiver) {
            try {
                unregisterReceiver(storageReceiver);
            } catch (Exception e) {
            }
        }

        // The records are fetched before super.onDestroy and cleared only after it and after
        // LauncherUtils.clearLeaks.
        List list = LauncherUtils.getActivityRecords(this);
        super.onDestroy();
        LauncherUtils.clearLeaks((Context) this);
        LocalActivityManager lam = this.getLocalActivityManager();
        if (lam != null) {
            Class localActivityManagerCls = lam.getClass();
            try {
                // Clears the activity and window fields of the resumed LocalActivityRecord and
                // then mResumed itself, so the manager keeps no reference to that child activity
                // or its window.
                Field mResumedField = localActivityManagerCls.getDeclaredField("mResumed");
                if (mResumedField != null) {
                    mResumedField.setAccessible(true);
                    Class activityRecordCls = Class.forName("android.app.LocalActivityManager$LocalActivityRecord");
                    // If mResumed is null, setting a field on it throws, and the catch skips every
                    // remaining step, the list loop included.
                    Object activityRecord = mResumedField.get(lam);
                    Field activityField = activityRecordCls.getDeclaredField("activity");
                    if (activityField != null) {
                        activityField.setAccessible(true);
                        activityField.set(activityRecord, null);
                    }
                    Field windowField = activityRecordCls.getDeclaredField("window");
                    if (windowField != null) {
                        windowField.setAccessible(true);
                        windowField.set(activityRecord, null);
                    }
                    mResumedField.set(lam, null);
                }
                Object record;
                Class cls;
                Field field;
                Iterator iterator;
                // Applies the same two clears to every record fetched before super.onDestroy.
                if (list != null && list.size() > 0) {
                    iterator = list.iterator();
                    while(iterator.hasNext()) {
                        record = iterator.next();
                        cls = Class.forName("android.app.LocalActivityManager$LocalActivityRecord");
                        field = cls.getDeclaredField("activity");
                        if (field != null) {
                            field.setAccessible(true);
                            field.set(record, null);
                        }
                        field = cls.getDeclaredField("window");
                        if (field != null) {
                            field.setAccessible(true);
                            field.set(record, null);
                        }
                    }
                }
            } catch (NoSuchFieldException e) {
                // A private field that is absent on a platform version throws here; both catches
                // only print the trace, and every step after the failing one is skipped.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final int pid = Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = mActivityManager.getRunningAppProcesses();
        if (null != processInfoList) {
            for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
                if (info.pid == pid) {
                    String processName = info.processName;
                    break;
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume in onResume for session tracking.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any code other than 123 only shows a toast. For 123 only the first result is checked,
        // and an empty array, as after a cancelled request, counts as a denial.
        switch (requestCode){
            default:{
                Toast.makeText(getApplicationContext(), "It's a pity!", Toast.LENGTH_LONG).show();
                break;
            }
            case 123: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On a grant, the refreshwallpaper1 broadcast goes out before the storage
                    // check. The config services are reloaded and ThemeChangeAction.ACTION is sent
                    // only when storage is ready; otherwise R.string.q is shown and the store
                    // closes.
                    sendBroadcast(new Intent(getPackageName() + ".refreshwallpaper1"));
                    if (ScreenUtils.isStorageReady(getApplicationContext())) {
                        WpaperConfigService.reload(this);
                        ThemeConfigService.reload(this);

                        Intent intent = new Intent(ThemeChangeAction.ACTION);
                        sendBroadcast(intent);
                    } else {
                        ToastUtils.makeText(getApplicationContext(), R.string.q).show();
                        finish();
                    }
                } else {
                    permissionDenied = true;
                    Toast.makeText(this, "Please allow permission for theme!", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        final Application application = getApplication();
        // The rate check runs only when the Application implements StoreCallback.
        if (application instanceof StoreCallback) {
            ((StoreCallback)application).checkHasRate(this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Unlike the unlock intent, this is an ordinary broadcast with no package set, carrying
        // has_focus on every focus change.
        Intent intent = new Intent(getPackageName() + "_ACTION_FOCUS_STATE");
        intent.putExtra("has_focus", hasFocus);
        this.sendBroadcast(intent);
    }

    /**
     * Does its real work in onPostExecute on the main thread; doInBackground only returns FALSE,
     * which onPostExecute just hands to super.
     */
    final class TabSetupTask extends AsyncTask<Void, Void, Boolean> {
        /** The store this task sets up; TabCheckListener switches its tabs. */
        final KKStoreTabHostActivity activity = KKStoreTabHostActivity.this;


        @Override
        protected final Boolean doInBackground(Void... params) {
            return Boolean.FALSE;
        }

        @Override
        protected final void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // toolbar stays null until this line runs, and the titles set at the end of this
            // method depend on it.
            KKStoreTabHostActivity.this.toolbar = (Toolbar) findViewById(R.id.ay);
            // The lottery gives away the store's themes and wallpapers; its entry is in the toolbar.
            toolbar.getMenu().add(R.string.theme_lottery).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    .setOnMenuItemClickListener(item -> {
                        LotteryActivity.start(KKStoreTabHostActivity.this);
                        return true;
                    });
            // Tabs are added in the order THEME, WALLPAPER, LIVE_WALLPAPER, MINE; the THEME tab
            // runs NewThemeTabActivity when the package name contains "model" and ThemeTabActivity
            // otherwise.
            tabHost = getTabHost();
            tabHost.getTabWidget().setStripEnabled(false);
            if (getPackageName().contains("model")) {
                tabHost.addTab(tabHost.newTabSpec("THEME").setIndicator("THEME").setContent(new Intent(KKStoreTabHostActivity.this, NewThemeTabActivity.class)));
            } else {
                tabHost.addTab(tabHost.newTabSpec("THEME").setIndicator("THEME").setContent(new Intent(KKStoreTabHostActivity.this, ThemeTabActivity.class)));
            }
            tabHost.addTab(tabHost.newTabSpec("WALLPAPER").setIndicator("WALLPAPER").setContent(new Intent(KKStoreTabHostActivity.this, WallpaperTabActivity.class)));
            tabHost.addTab(tabHost.newTabSpec("LIVE_WALLPAPER").setIndicator("LIVE_WALLPAPER").setContent(new Intent(KKStoreTabHostActivity.this, LiveWallpaperActivity.class)));
            // launchStore(context, "MINE", 3, false) makes current 3, so MineTabActivity receives
            // EXTRA_CURRENT_THEME = 3; any other value forwards nothing.
            int current = getIntent().getIntExtra("EXTRA_TAB_CHILD_STRING", 0);
            Intent localIntent = new Intent(KKStoreTabHostActivity.this, MineTabActivity.class);
            if (current == 3) {
                localIntent.putExtra("EXTRA_CURRENT_THEME", 3);
            }
            tabHost.addTab(tabHost.newTabSpec("MINE").setIndicator("MINE").setContent(localIntent));

            KKStoreTabHostActivity.this.tabGroup = (RadioGroup) KKStoreTabHostActivity.this.findViewById(R.id.U);
            // The listener is set before the check calls at the end, so those calls reach
            // TabCheckListener and switch the tab.
            tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));

            Resources resources = KKStoreTabHostActivity.this.getResources();
            // Icons are 30 dp wide, with height scaled by each drawable's minimum size ratio: at
            // 90 px, a 48 by 64 drawable gets 90 * 64 / 48 = 120 px. Multiplying before the
            // integer divide keeps the rounding small.
            int iconSize = ScreenUtils.dpToPx(KKStoreTabHostActivity.this, 30.0F);
            int iconPadding = ScreenUtils.dpToPx(KKStoreTabHostActivity.this, 0.0F);
            Drawable themeIcon = resources.getDrawable(R.drawable.C);
            themeIcon.setBounds(0, 0, iconSize, iconSize * themeIcon.getMinimumHeight() / themeIcon.getMinimumWidth());
            RadioButton button = (RadioButton) KKStoreTabHostActivity.this.findViewById(R.id.au);

            button.setCompoundDrawablePadding(iconPadding);
            button.setCompoundDrawables(null, themeIcon, null, null);
            Drawable icon = resources.getDrawable(R.drawable.D);
            icon.setBounds(0, 0, iconSize, iconSize * icon.getMinimumHeight() / icon.getMinimumWidth());
            button = (RadioButton) KKStoreTabHostActivity.this.findViewById(R.id.aO);

            button.setCompoundDrawablePadding(iconPadding);
            button.setCompoundDrawables(null, icon, null, null);
            icon = resources.getDrawable(R.drawable.A);
            icon.setBounds(0, 0, iconSize, iconSize * icon.getMinimumHeight() / icon.getMinimumWidth());
            button = (RadioButton) KKStoreTabHostActivity.this.findViewById(R.id.z);

            button.setCompoundDrawablePadding(iconPadding);
            button.setCompoundDrawables(null, icon, null, null);
            icon = resources.getDrawable(R.drawable.B);
            icon.setBounds(0, 0, iconSize, iconSize * icon.getMinimumHeight() / icon.getMinimumWidth());
            button = (RadioButton) KKStoreTabHostActivity.this.findViewById(R.id.F);

            button.setCompoundDrawablePadding(iconPadding);
            button.setCompoundDrawables(null, icon, null, null);
            // Picks the starting tab. A null tabName checks au with title R.string.t, "WALLPAPER"
            // checks aO with R.string.z, "THEME" checks au with R.string.t, and "LIVE_WALLPAPER"
            // checks z without a title. Any other string, "MINE" included, checks F.
            KKStoreTabHostActivity.this.tabName = KKStoreTabHostActivity.this.getIntent() != null ? KKStoreTabHostActivity.this.getIntent().getStringExtra(
                "EXTRA_TAB_STRING") : null;
            if (KKStoreTabHostActivity.this.tabName != null) {
                if (TextUtils.equals(KKStoreTabHostActivity.this.tabName, "WALLPAPER")) {
                    KKStoreTabHostActivity.this.tabGroup.check(R.id.aO);
                    KKStoreTabHostActivity.this.toolbar.setTitle(R.string.z);
                } else if (TextUtils.equals(KKStoreTabHostActivity.this.tabName, "THEME")) {
                    KKStoreTabHostActivity.this.tabGroup.check(R.id.au);
                    KKStoreTabHostActivity.this.toolbar.setTitle(R.string.t);
                } else if (TextUtils.equals(KKStoreTabHostActivity.this.tabName, "LIVE_WALLPAPER")) {
                    KKStoreTabHostActivity.this.tabGroup.check(R.id.z);
                } else {
                    KKStoreTabHostActivity.this.tabGroup.check(R.id.F);
                }
            } else {
                KKStoreTabHostActivity.this.tabGroup.check(R.id.au);
                KKStoreTabHostActivity.this.toolbar.setTitle(R.string.t);
            }
        }
    }
}
