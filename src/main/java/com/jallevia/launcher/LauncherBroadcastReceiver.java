/*
 * Receives launcher broadcasts and routes each by its action string through one else-if chain, so
 * at most one branch runs per intent, and a null intent is ignored. Each branch reads its own
 * extras and acts through the Launcher passed in at construction, its fields, static LauncherModel
 * caches or SettingData preferences. Several branches change on-screen views or static state
 * directly, some start activities with request codes, and two end the whole process. The launcher
 * doubles as the Context for preferences, broadcasts and services, while the onReceive context is
 * used only in a few branches.
 */
package com.jallevia.launcher;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.theme.store.util.WallpaperUtils;
import com.umeng.analytics.MobclickAgent;
import com.midelor.prefs.PrefsManager;
import com.jallevia.async.AsyncRunner;
import com.jallevia.async.EventTracker;
import com.jallevia.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.jallevia.launcher.hideapps.App;
import com.jallevia.launcher.locker.UnlockPatternActivity;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.AppUtil;
import com.jallevia.launcher.widget.PendingAddWidgetInfo;
import com.jallevia.notificationtoolbar.OverlayService;
import com.jallevia.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

import services.ControlCenterService;

final class LauncherBroadcastReceiver extends BroadcastReceiver {
    /**
     * Target of every branch; also serves as the Context for preferences, analytics, database
     * writes and outgoing broadcasts.
     */
    final Launcher launcher;

    LauncherBroadcastReceiver(Launcher launcher0) {
        super();
        launcher = launcher0;
    }

    /**
     * 抽屉app文件夹
     * 修改隐藏应用
     */
    @Override
    public final void onReceive(Context context, final Intent data) {
        if (data == null) {
            return;
        }
        final String action = data.getAction();
        // Divisor for placing folder items: it stays 2 below five apps and is raised to 3 or 4
        // further down.
        int num = 2;

        // Builds a drawer folder from the component names in intent_key_apps, making one
        // ShortcutInfo per non-null entry with the launcher's icon cache; null entries are
        // skipped, and nothing is created when none remain.
        if (TextUtils.equals(action,
                "com.model.x.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT")) {
            ArrayList<ComponentName> apps = data.getParcelableArrayListExtra("intent_key_apps");
            String title = data.getStringExtra("intent_key_title");
            ArrayList<ShortcutInfo> sInfos = new ArrayList<ShortcutInfo>();
            for (ComponentName cn : apps) {
                if (cn != null) {
                    ShortcutInfo info = new ShortcutInfo(cn, launcher.mIconCache);
                    sInfos.add(info);
                }
            }

            int size = sInfos.size();
            if (size > 0) {
                FolderInfo folder = new FolderInfo();
                // A missing title is stored as an empty string rather than null.
                if (title == null) {
                    folder.title = "";
                } else {
                    folder.title = title;
                }
                // The folder is written before its contents, with container -200L, screen 0 and
                // cell 0,0; the loop below then uses folder.id as each shortcut's container and as
                // the key in sAppsFolders.
                LauncherModel.addItemToDatabase(launcher, folder, -200L, 0L, 0, 0);
                // Sizes 1 to 4 keep num 2, 5 to 9 give 3, and 10 or more give 4.
                if (size >= 5) {
                    if (size < 10) {
                        num = 3;
                    } else
                        num = 4;
                }
                for (int i = 0; i < size; ++i) {
                    // Example: seven apps give num 3, so item 5 lands at cellX 1, cellY 2, and
                    // items fill cellY 0..2 before cellX advances.
                    int cellX = i / num;
                    int cellY = i % num;
                    ShortcutInfo s = sInfos.get(i);
                    LauncherModel.addOrMoveItemInDatabase(launcher, s,
                            folder.id, 0, cellX, cellY);
                    folder.add(s);
                }
                LauncherModel.sAppsFolders.put(folder.id, folder);
                // extra_refresh_allapps_view picks a full drawer rebuild; otherwise only the moved
                // components are refreshed, with an empty AppInfo list passed as the second
                // argument.
                boolean needRefresh = data.getBooleanExtra("extra_refresh_allapps_view", false);
                if (needRefresh) {
                    launcher.mAppsCustomizeContent.refreshAppsView();
                } else {
                    launcher.mAppsCustomizeContent.refreshAfterChangeFolderItem(apps, new ArrayList<AppInfo>());
                }
            }
        } else if (action.equals("com.model.x.launcher.ACTION_HIDE_APPS_CHANGE")) {
            // The pages and the dock are loaded again: hidden apps leave them, shown ones come back.
            launcher.mModel.forceReload();
            ArrayList<Integer> folderIds = data.getIntegerArrayListExtra("extra_hide_apps_change_folder_ids");
            // Nothing more to do without folder ids, and the contents list is then never read.
            if (folderIds == null || folderIds.size() == 0) {
                return;
            }
            ArrayList changeFolderAppList =
                    data.getParcelableArrayListExtra("extra_hide_apps_change_folder_contents");
            // Folder ids and contents are matched by index: element i of the contents extra is
            // cast to a List and added to the folder found for id i, with false passed as the last
            // argument.
            for (int i = 0; i < folderIds.size(); ++i) {
                int id = folderIds.get(i);
                FolderInfo folderInfo = LauncherModel.findFolderById(id);
                launcher.addAppsToFolder(folderInfo, (List) changeFolderAppList.get(i), false);
            }
            return;
        } else if (action.equals(Intent.ACTION_WALLPAPER_CHANGED)) {
            // The wallpaper manager's loaded wallpaper is forgotten off the calling thread through
            // AsyncRunner, while the rest of this branch continues at once.
            AsyncRunner.execute(new Runnable() {
                @Override
                public void run() {
                    WallpaperManager wm = WallpaperManager.getInstance(launcher);
                    wm.forgetLoadedWallpaper();
                }
            });
            // Re-broadcasts the change under the action "<package>_action_wallpaper_change".
            Intent intent = new Intent();
            intent.setAction(launcher.getPackageName()
                    + "_action_wallpaper_change");
            launcher.sendBroadcast(intent);

            //设置白色壁纸背景
            SettingData.setDesktopKKColorWallpaper(
                    launcher, 16777215);
            launcher.setDesktopColorWallpaper();
            launcher.autoColorModeByWallpaperChange();
            // The blur provider and the overlay toolbar are optional; each is updated only when it
            // exists.
            if (launcher.mBlurWallpaperProvider != null) {
                launcher.mBlurWallpaperProvider.updateAsync();
            }

            if (OverlayService.instance != null && OverlayService.instance.toolbarView != null) {
                OverlayService.instance.toolbarView.onWallpaperChanged();
            }
        } else if (action
                .equals("com.model.x.launcher.ACTION_GESTURE_COVER_WIDGET_EVENT")) {
            // Removes every gesture widget bound to the covered component. The preference
            // KEY_GESTURE_WIDGET_CN_ID holds entries "flattenedComponent:widgetId" joined by ';'.
            ComponentName cn = data
                    .getParcelableExtra("extra_widget_componentname");
            String widgetCnAndId = PreferenceManager
                    .getDefaultSharedPreferences(launcher).getString(
                            "KEY_GESTURE_WIDGET_CN_ID", "");
            String coverCn = cn.flattenToString();
            // A plain substring test: when the component text appears nowhere in the stored
            // string, nothing is rewritten.
            int coverIndex = widgetCnAndId.indexOf(coverCn);
            if (coverIndex < 0) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            String[] sa = widgetCnAndId.split(";");
            // Entries that do not split into exactly two parts are dropped; the others are kept
            // with a trailing ';' unless their component matches. Example: "a/b:5;c/d:7" covering
            // c/d deletes widget id 7 and stores "a/b:5;".
            for (int i = 0; i < sa.length; i++) {
                String[] sb_ = sa[i].split(":");
                if (sb_.length != 2) {
                    continue;
                }
                if (!sb_[0].equals(coverCn)) {
                    sb.append(sa[i]);
                    sb.append(";");
                } else {
                    // Integer.parseInt throws NumberFormatException if the id part is not a
                    // number.
                    int wid = Integer.parseInt(sb_[1]);
                    // 删除widget
                    launcher.getGestureWidgetHost().deleteAppWidgetId(wid);
                    launcher.mAlertWidgetViewCache.remove(Integer.valueOf(wid));
                }
            }
            // The filtered list is written back even when every entry was removed, leaving an
            // empty string.
            PrefsManager.getInstance(launcher).setString(PrefsManager.getDefaultPreferencesName(launcher),
                    "KEY_GESTURE_WIDGET_CN_ID", sb.toString());
        } else if (action
                .equals("com.model.x.launcher.ACTION_ADD_CUSTOM_WIDGET_EVENT")) {
            // Looks up the provider in LauncherModel.sWidgetCache, keyed by package name, and
            // matches the entry whose provider string equals the requested component.
            ComponentName cn = data
                    .getParcelableExtra("extra_widget_componentname");
            if (cn != null) {
                List<AppWidgetProviderInfo> list = LauncherModel.sWidgetCache
                        .get(cn.getPackageName());
                if (list != null) {
                    for (AppWidgetProviderInfo appWidgetProviderInfo : list) {
                        if (TextUtils.equals(cn.toString(),
                                appWidgetProviderInfo.provider.toString())) {
                            PendingAddWidgetInfo info = new PendingAddWidgetInfo(
                                    launcher,
                                    (LauncherAppWidgetProviderInfo) appWidgetProviderInfo);
                            long screenId = data
                                    .getLongExtra("extra_widget_screen", -1);
                            int[] cell = data
                                    .getIntArrayExtra("extra_widget_cell");
                            int[] span = data
                                    .getIntArrayExtra("extra_widget_span");
                            // The add happens only when a screen id was sent (the default is -1)
                            // and both cell and span hold two values; otherwise the matched
                            // provider is skipped without adding.
                            if (screenId != -1 && span.length == 2
                                    && cell.length == 2) {
                                launcher.isAddCustomWidget = true;
                                launcher.addCustomWidgetCell = cell;
                                // 走拖拽添加逻辑
                                launcher.addAppWidgetFromDrop(
                                        info,
                                        LauncherSettings.Favorites.CONTAINER_DESKTOP,
                                        screenId, cell, span);
                            }
                            // The loop stops at the first matching provider, whether or not it was
                            // added.
                            break;
                        }
                    }
                }
                // When the launcher's isAddCustomWidget flag is false after the search, for
                // example because the package has no cached widgets or no add took place, the
                // package is opened in Google Play through AppUtil.
                if (!launcher.isAddCustomWidget) {
                    AppUtil.gotoGooglePlay(launcher, cn.getPackageName());
                }
            }
        } else if (action.equals("com.model.x.launcher.ACTION_APPLY_THEME")) {
            // Records a newly applied theme; the androidL package also switches the drawer
            // transition to SlideUp.
            String themePkg = data
                    .getStringExtra("EXTRA_THEME_PKG");
            String applyTheme = data.getStringExtra("EXTRA_THEME_NAME");
            if (TextUtils.equals("com.model.x.launcher.androidL", themePkg)) {
                SettingData.setDrawerTransitionAnimation(launcher, "SlideUp");
            }
            // Folder background: "Ocean World" gets a fixed colour. Other themes get 16777215 or
            // Color.WHITE by launcher variant when night mode is off, and the setting_item_color
            // resource when it is on. 16777215 is 0x00FFFFFF, which differs from Color.WHITE only
            // by a zero alpha byte.
            if (TextUtils.equals(applyTheme, "Ocean World")) {
                SettingData.setFolderBackgroundColor(launcher, 0xff336b81);
            } else {
                if (!SettingData.getNightModeEnable(LauncherApplication.getContext())) {
                    if (!Utilities.IS_S10_LAUNCHER) {
                        SettingData.setFolderBackgroundColor(context, 16777215);
                    } else {
                        SettingData.setFolderBackgroundColor(context, Color.WHITE);
                    }
                } else {
                    SettingData.setFolderBackgroundColor(context, context.getResources().getColor(R.color.setting_item_color));
                }
            }
            String fileName = data
                    .getStringExtra("EXTRA_THEME_FILE_NAME");
            // Package, file and app name are stored before the apply-finished flag is set to true.
            SettingData.setThemePackageName(launcher, themePkg);
            SettingData.setThemeFileName(context, fileName);
            SettingData.setThemeAppName(launcher, applyTheme);
            SettingData.setThemeApplyFinish(launcher, true);
        } else if (action.equals("com.model.x.launcher.ACTION_UNLOCK_GUEST_MODE")) {
            // App lock is opened with Launcher.URI_SCHEMA first. A non-empty guest-mode password
            // leads to UnlockPatternActivity with request code 1106 when guest mode is on and 1105
            // when it is off; both paths log the same event. Without a password, the hidden apps
            // are toggled directly.
            AppUtil.openPackageWithAppLock(launcher, Launcher.URI_SCHEMA);
            String password = SettingData.getCommonSetHiddenAppsForGuestMode(launcher);
            if (password != null && !password.isEmpty()) {
                if (SettingData.getCommonEnableGuestMode(launcher)) {
                    UnlockPatternActivity.startUnlockActivity(launcher, 1106, null, null);
                    EventTracker.onEventWithType(launcher.getApplicationContext(), "Sidebar", "guestModeClickHasSetPassword");
                } else {
                    UnlockPatternActivity.startUnlockActivity(launcher, 1105, null, null);
                    EventTracker.onEventWithType(launcher.getApplicationContext(), "Sidebar", "guestModeClickHasSetPassword");
                }
            } else {
                launcher.toggleHiddenAppsForGuestMode();
                EventTracker.onEventWithType(launcher.getApplicationContext(), "Sidebar", "guestModeClickNotSetPassword");
            }
        } else if (action.equals("com.model.x.launcher.ACTION_UPDATE_UNREAD")) {
            // The static phone and SMS package names are refreshed from settings before
            // firstIsUnreadNotification(false) runs.
            Launcher.phone_icon_name = SettingData.getNotificationAppsPkg(launcher, "pref_more_missed_call_count_string");
            Launcher.phone_icon_name_default = SettingData.getNotificationDockDefaultPhoneCom(launcher);
            Launcher.sms_icon_name = SettingData.getNotificationAppsPkg(launcher, "pref_more_unread_sms_count_string");
            Launcher.sms_icon_name_default = SettingData.getNotificationDockDefaultMessageCom(launcher);

            launcher.firstIsUnreadNotification(false);

        } else if (action.equals("com.model.x.launcher.ACTION_UNREAD_UPDATE_APP")) {
            String pkgName = data.getStringExtra("extra_app_componentname");
            launcher.refreshAppDotCount(pkgName);
        } else if (action.equals("com.model.x.launcher.ACTION_GROUPS_CHANGE")) {
            // Runs only once the drawer host and content exist: the indicator reset flag is set,
            // the drawer gets a fresh copy of the background all-apps list, and it jumps to page
            // 0.
            if (launcher.mAppsCustomizeTabHost != null && launcher.mAppsCustomizeContent != null) {
                Launcher.isAllResetIndicator = true;
                launcher.mAppsCustomizeContent.setApps(new ArrayList<AppInfo>(launcher.mModel.mBgAllAppsList.data));
                launcher.mAppsCustomizeContent.snapToPage(0, 0, true);
            }
        } else if (action.equals("com.model.x.launcher.ACTION_ALL_APPS")) {
            launcher.showAllApps(true, true);
        } else if (action.equals("com.model.x.launcher_editinfo_action")) {
            launcher.refreshBubbleTextView(data);
        } else if (TextUtils.equals(action, "com.model.x.launcher.action_register_notification_listener")) {
            launcher.registerBadgeListener();
        } else if (TextUtils.equals(action, "com.model.x.launcher.wallpaper_save_w_h_ACTION")) {
            WallpaperUtils.clearWallpaperCache();
        } else if (TextUtils.equals(action, launcher.getPackageName() + "_ACTION_FOCUS_STATE")) {
            launcher.mThemeHasFocus = data.getBooleanExtra("has_focus", false);

        } else if (TextUtils.equals(action, launcher.getPackageName() + ".ACTION_SEND_TO_DESKTOP")) {
            InstallShortcutReceiver.sendToDeskTop(launcher, data);

        } else if (TextUtils.equals(action, launcher.getPackageName() + ".ACTION_PISITIONING")) {
            // Locates an app on screen. If the package belongs to a hidden app,
            // HideAppsShowActivity opens with request code 1001 and nothing else happens.
            String activityName = data.getStringExtra("componentName");
            final String packageName = data.getStringExtra("packageName");
            if (packageName != null) {
                List<App> happs = SettingData.getHideApps(launcher);
                for (App app : happs) {
                    if (TextUtils.equals(packageName, app.getPackageName())) {
                        HideAppsShowActivity.startActivity(launcher, 1001);
                        return;
                    }
                }
            }
            if (activityName != null) {
                ComponentName cname = null;
                // On OS14 builds a ComponentName is rebuilt from the component text:
                // "ComponentInfo{com.a/com.a.Main}" splits on '/' into two parts, and the second,
                // with '}' removed, gives class com.a.Main. In any other case cname stays null.
                if (Utilities.IS_OS14_LAUNCHER) {
                    String[] clsName = activityName.split("/");
                    if (clsName.length == 2 && packageName != null) {
                        cname = new ComponentName(packageName, clsName[1].replace("}", ""));
                    }
                }
                launcher.positioningApp(activityName, Utilities.IS_OS14_LAUNCHER, cname);
            }
        } else if (TextUtils.equals(action, "com.model.x.launcher.refreshwallpaper1")) {
            // Rebuilds the launcher activity; themerefresh below does the same.
            launcher.recreate();
        } else if (TextUtils.equals(action, "com.model.x.launcher.refreshwallpaper2")) {
            // Analytics are flushed through MobclickAgent.onKillProcess before the app kills its
            // own process, so nothing after this line runs.
            MobclickAgent.onKillProcess(launcher.getApplicationContext());
            Process.killProcess(Process.myPid());
        } else if (TextUtils.equals(action, "com.model.x.launcher.themerefresh")) {
            launcher.recreate();
        } else if (TextUtils.equals(action, "com.model.x.launcher.request_camera_permisson")) {
            String[] PERMISSTIONS_CAMERA = {Manifest.permission.CAMERA};
            // Below API 23, access stays 0, which equals PERMISSION_GRANTED, so no request is
            // made; otherwise the camera is requested with code 101 when it is not granted.
            int version = Build.VERSION.SDK_INT;
            int access = 0;
            if (version >= 23) {
                access = ContextCompat.checkSelfPermission(LauncherApplication.getContext(), Manifest.permission.CAMERA);
            }
            if (access != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        launcher,
                        PERMISSTIONS_CAMERA,
                        101);
            }
        } else if (TextUtils.equals(action, "com.model.x.launcher.remove_control_center_panel")) {
            // Only when Utilities.IS_IOS_LAUNCHER is set. The panel is animated out and removed
            // from the drag layer at animation end, but only when it exists and isAnimating
            // reports true.
            if (Utilities.IS_IOS_LAUNCHER) {
                final ControlCenterPanel controlCenterPanel = (ControlCenterPanel) launcher.mDragLayer.findViewById(R.id.control_center_panel);
                if (controlCenterPanel != null) {
                    if (controlCenterPanel.isAnimating()) {
                        launcher.removeBlurWorkspace();
                        Animator animator = controlCenterPanel.animateOut();
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                launcher.mDragLayer.removeView(controlCenterPanel);
                            }
                        });
                        controlCenterPanel.startAnimation(animator);
                    }
                }
                // When the control center setting is enabled, a package-prefixed broadcast asks
                // for the control center button to be shown again.
                boolean isEnable = SettingData.getControlCenterEnable(LauncherApplication.getContext());
                if (isEnable) {
                    Intent intent = new Intent(launcher.getPackageName() + ".show_control_center_button");
                    launcher.sendBroadcast(intent);
                }
            }
        } else if (TextUtils.equals(action, "com.model.x.launcher.open_control_center")) {
            if (Utilities.IS_IOS_LAUNCHER) {
                ControlCenterPanel controlCenterPanel = (ControlCenterPanel) launcher.mDragLayer.findViewById(R.id.control_center_panel);
                // A missing panel is created with its view id so that findViewById can find it
                // later; an existing one is detached first so it can be added again. Blur is reset
                // to a fresh addBlurWorkspace(0) in both paths.
                if (controlCenterPanel == null) {
                    launcher.removeBlurWorkspace();
                    launcher.addBlurWorkspace(0);
                    controlCenterPanel = new ControlCenterPanel(context, false);
                    controlCenterPanel.setId(R.id.control_center_panel);
                } else {
                    launcher.removeBlurWorkspace();
                    launcher.mDragLayer.removeView(controlCenterPanel);
                    launcher.addBlurWorkspace(0);
                }
                // Alpha starts at 0 before the panel is attached and animateIn is called.
                controlCenterPanel.setAlpha(0f);
                launcher.mDragLayer.addView(controlCenterPanel);
                controlCenterPanel.animateIn();
                boolean isEnable = SettingData.getControlCenterEnable(LauncherApplication.getContext());
                if (isEnable) {
                    Intent intent = new Intent(launcher.getPackageName() + ".hide_control_center_button");
                    launcher.sendBroadcast(intent);
                }
                EventTracker.onEvent(launcher, "202006_enter_control_panel");
            }
        } else if (TextUtils.equals(action, "com.model.x.launcher.open_control_center_service")) {
            if (Utilities.IS_IOS_LAUNCHER) {
                boolean isEnable = SettingData.getControlCenterEnable(LauncherApplication.getContext());
                // A non-null controlCenterService intent marks the service as started, so this
                // branch launches it only while that field is null. On O and later it is bound
                // with an empty connection, falling back to startForegroundService if binding
                // throws.
                if (isEnable && launcher.controlCenterService == null) {
                    launcher.controlCenterService = new Intent(launcher, ControlCenterService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        try {
                            launcher.bindService(launcher.controlCenterService, new ServiceConnection() {
                                @Override
                                public void onServiceConnected(ComponentName name, IBinder service) {

                                }

                                @Override
                                public void onServiceDisconnected(ComponentName name) {

                                }
                            }, Context.BIND_AUTO_CREATE);
                        } catch (Exception e) {
                            Intent intent = launcher.controlCenterService;
                            launcher.startForegroundService(intent);
                        }
                    } else {
                        launcher.startService(launcher.controlCenterService);
                    }
                }
            }
        } else if (TextUtils.equals(action, "com.model.x.launcher.open_control_center_setting")) {
            LauncherSetting.startLauncherSetting(launcher, "pref_control_center", true);
        } else if (TextUtils.equals(action, "com.model.x.launcher.show_request_dialog_ios")) {
            launcher.showLauncherDialog();
        } else if (TextUtils.equals(action, "com.model.x.launcher.show_set_default_dialog_ios")) {
            launcher.showDefaultLauncherDialog(launcher);
        } else if (TextUtils.equals(action, "com.model.x.launcher.customSort")) { // 弹出自定义排序
            Intent intent = new Intent(LauncherApplication.getContext(), DraggableGridViewPagerTestActivity.class);
            // Opens the custom sort screen with request code 301; the drawer sort refresh runs
            // right away, not when the result comes back.
            launcher.startActivityForResult(intent, 301);
            launcher.mAppsCustomizeContent.refreshAppsViewAfterChangeSort();
        } else if (TextUtils.equals(action, "com.model.x.launcher.control_center_change_dark_mode")) {
            // The night mode setting is written with its current value before analytics are
            // flushed and the process is killed.
            if (SettingData.getNightModeEnable(context)) {
                SettingData.setNightModeEnable(context, true);
            } else {
                SettingData.setNightModeEnable(context, false);
            }
            MobclickAgent.onKillProcess(launcher.getApplicationContext());
            Process.killProcess(Process.myPid());
        } else if(TextUtils.equals(action,Launcher.ACTION_UPDATA_COLOR_WALLPAPER)){
            // The colour comes from the intent, defaulting to -1 (opaque white as an ARGB int). It
            // is stored as the desktop colour, its alpha byte is kept in tempAlpha, and it is
            // painted on the sliding menu background.
            int colorBG = data.getIntExtra(Launcher.ACTION_UPDATA_COLOR_WALLPAPER_INTENT_KEY, -1);
            SlidingMenu mSlidingMenu = launcher.getSlidingMenu();
            SettingData.setDesktopKKColorWallpaper(launcher, colorBG);
            launcher.tempAlpha = Color.alpha(colorBG);
            mSlidingMenu.setBackgroundColor(colorBG);
        }
    }
}
