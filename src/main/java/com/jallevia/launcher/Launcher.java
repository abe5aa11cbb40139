/*
 * Runs the home screen as one activity: onCreate sizes the grid, takes the shared model and icon
 * cache, starts the widget host, builds the views in setupViews, registers its receivers and asks
 * the model to load. The model then calls back in order: startBinding clears the pages,
 * bindScreens and the bind methods place items, and finishBindingItems ends the load, while
 * mWorkspaceLoading holds doOnNotIntermediateState work until then. Taps go through onClick to
 * startActivitySafely, and panel changes move mState with one mStateAnimation at a time. Opened
 * folders lay the single blur overlay under them, and static helpers let the separate Launcher$N
 * listener classes reach private state.
 */
package com.jallevia.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jallevia.async.EventTracker;
import com.jallevia.launcher.blur.BlurWallpaperProvider;
import com.jallevia.launcher.data.DrawerSortByFavoriteManager;
import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.library.LibraryController;
import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;
import com.jallevia.launcher.notificationbadge.StatusBarView;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.AppUtil;
import com.jallevia.launcher.util.AutoChangeColorUtil;
import com.jallevia.launcher.util.GestureActionUtil;
import com.jallevia.launcher.widget.HotseatCellLayout;
import com.jallevia.launcher.widget.PendingAddWidgetInfo;
import com.jallevia.slidingmenu.BaseActivity;
import com.tortadex.prefs.AppPreferences;
import com.welrovan.sidebar.view.EyeViewManager;
import com.welrovan.sidebar.view.EyeViewToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import services.ControlCenterService;

/**
 * The HOME activity. It builds the home screen (workspace pages, dock, page indicator, status
 * bar, App Library, edit-mode panel), takes the items that {@link LauncherModel} loads and puts
 * each in its page and cell, starts an app on a tap and opens the quick-action menu or edit mode
 * on a long press.
 */
public class Launcher extends BaseActivity implements View.OnClickListener, View.OnLongClickListener,
        LauncherModel.Callbacks {

    /** What the home screen shows. */
    public enum State { NONE, WORKSPACE, APPS_CUSTOMIZE, APPS_CUSTOMIZE_SPRING_LOADED }

    /** Receives the scroll of the search page left of the first page. */
    public interface QSBScroller {
    }

    /** Called when the custom content page left of the first page comes into view. */
    public interface CustomContentCallbacks {
        /**
         * Run by onCustomContentShown after isGoogleNow is reset, and only when the desktop search
         * page setting equals the value that method checks.
         */
        void onShow();
    }

    /**
     * Scheme that marks launcher-internal shortcut data: onClick treats host "add_app_icon" as the
     * add-app icon, and isAllAppsShortcutRank matches any intent that has this scheme and no
     * component.
     */
    public static final String URI_SCHEMA = "launcher";
    /**
     * Added to mReceiver's filter in onCreate beside the prefixed actions, so
     * LauncherBroadcastReceiver handles it.
     */
    public static final String ACTION_UPDATA_COLOR_WALLPAPER = "com.model.x.launcher.ACTION_UPDATA_COLOR_WALLPAPER";
    public static final String ACTION_UPDATA_COLOR_WALLPAPER_INTENT_KEY = "color_wallpaper";
    /**
     * onStop writes System.currentTimeMillis() under this key each time the activity stops, so it
     * holds the last stop time and not a count.
     */
    public static final String PREF_LAUNCHER_STOP_TIMES = "pref_launcher_stop_times";
    /**
     * Request code for SettingChooseActivity; onActivityResult reads its EXTRA_CHOICE and then
     * enters edit mode, starts the batch selection or shows the create-folder button.
     */
    public static final int REQUEST_SETTING_CHOOSE_ACTIVITY = 1001;
    /**
     * Request code of the system widget picker that pickWidgetInLowSdk opens; onActivityResult
     * handles it in the same branch as REQUEST_BIND_APPWIDGET.
     */
    static final int REQUEST_PICK_APPWIDGET = 9;
    /** The chooser's folder mode (ChoseAppsActivity.DoneClickListener): the whole set of a folder's apps, two or more. */
    static final int REQUEST_ADD_APPS_TO_FOLDER = 35;
    /**
     * Request code of the ACTION_APPWIDGET_BIND screen, which addAppWidgetFromDrop opens when
     * bindAppWidgetIdIfAllowed returns false.
     */
    static final int REQUEST_BIND_APPWIDGET = 11;
    /** Delay of the edit-mode buttons, so their press animation shows before they act. */
    public static final long SCALE_ANIMATION_DELAYED = 150L;
    /** Message of {@link #mHandler}: add (arg1 -1, obj the icon) or remove (arg1 index) a status bar notification icon. */
    static final int MSG_STATUS_BAR_NOTIFICATION = 3001;
    /** How long the home screen takes to move down or back up (moveLauncherView). */
    static final int MOVE_LAUNCHER_VIEW_MS = 250;
    /** How long the rate dialog stays away after it showed. */
    private static final long RATE_DIALOG_INTERVAL_MS = 24 * 60 * 60 * 1000L;
    /**
     * Host id of mAppWidgetHost; getGestureWidgetHost uses this id plus one, so the two are
     * separate hosts.
     */
    private static final int APPWIDGET_HOST_ID = 1024;
    /**
     * Preference key, read with a default of true by addAddAppIconTip and set to false by the
     * tip's close button. It is an instance field, so inner listeners read it through their
     * launcher reference.
     */
    final String KEY_FISRT_SHOW_ADD_ICON_TIP = "key_first_show_add_icon_tip";
    /**
     * showFirstRunFoldersCling sets this true before the cling shows, so later calls return null.
     */
    private static final String KEY_FOLDER_CLING_SEEN = "key_folder_cling_seen";

    public static boolean ALL_APPS_PULL_UP = false;
    public static boolean isSmallPhone;
    /**
     * Read from SettingData once in onCreate.
     */
    public static boolean isGuesturesDock;
    public static boolean isGuesturesMakeCover;
    public static boolean isEnableAllowSwipeLeft = true;
    public static boolean isAllResetIndicator;
    /**
     * Set by showAppsCustomizeHelper from the drawer transition setting on each animated open, and
     * read by revealAppsCustomize to choose between the circle and the slide.
     */
    public static boolean isCircle;
    /**
     * Reset in onResume, where a true value also brings the pages back, and in
     * onCustomContentShown before the search callback runs.
     */
    public static boolean isGoogleNow;
    /**
     * Any value above zero stops showRateDialogIfDue. Being static, it outlives a recreated
     * activity but not the process.
     */
    public static int laterCount;
    public static String phone_icon_name;
    public static String phone_icon_name_default;
    public static String sms_icon_name;
    public static String sms_icon_name_default;
    /**
     * Time of the last successful start made by startActivitySafely; set only after startActivity
     * returns without throwing.
     */
    private static long sClickAppItemTime;
    /**
     * Runnables that doOnNotIntermediateState queues while a load runs. The list is static, so
     * work queued by one launcher instance runs when any instance finishes binding.
     */
    private static final ArrayList<Runnable> sPendingNotIntermediate = new ArrayList<Runnable>();

    public Workspace mWorkspace;
    public DragLayer mDragLayer;
    public DragController mDragController;
    public Hotseat mHotseat;
    public LauncherModel mModel;
    public IconCache mIconCache;
    public SharedPreferences mSharedPrefs;
    public Handler mHandler;
    /**
     * Launcher's own methods assign only WORKSPACE and APPS_CUSTOMIZE;
     * APPS_CUSTOMIZE_SPRING_LOADED is only tested, by isAllAppsVisible and
     * exitSpringLoadedDragModeDelayed.
     */
    public State mState = State.WORKSPACE;
    /**
     * The one running panel transition: each transition method calls cancelStateAnimation before
     * it starts a new set, and the listener classes drop it through clearStateAnimation or
     * resetStateToWorkspace.
     */
    public AnimatorSet mStateAnimation;
    /**
     * The same object as mDragLayer; moveLauncherView translates it.
     */
    public View mLauncherView;
    public View mOverviewPanel;
    View mOverviewDelePanel;
    public View mOverviewDragPageTip;
    public View mOverviewCreateFolderTip;
    public SearchDropTargetBar mSearchDropTargetBar;
    View mQsbBar;
    public AppsCustomizeTabHost mAppsCustomizeTabHost;
    public AppsCustomizePagedView mAppsCustomizeContent;
    /** The widget panel of edit mode; the same paged view as the apps/widgets panel. */
    public EditModePagedView mEditModePagedView;
    /**
     * The same view as mAppsCustomizeTabHost; mAppsCustomizeContent and mEditModePagedView are
     * both that host's content.
     */
    public AppsCustomizeTabHost mOverviewEditPanel;
    /**
     * The drawer's list with hidden and private-folder apps filtered out. bindAllApplications
     * replaces it, bindAppsAdded grows it and bindComponentsRemoved shrinks it, and it feeds both
     * the drawer and the search lists.
     */
    public ArrayList<AppInfo> mDrawerShowApps = new ArrayList<AppInfo>();
    public StatusBarView statusBar;
    public FrameLayout statusBarFrameLayout;
    /**
     * When true, hideNotificationBar shows the status bar clone after it hides the system bar.
     */
    public boolean isShowStatusBarClone;
    public boolean isShowNotification = true;
    public BlurWallpaperProvider mBlurWallpaperProvider;
    public OSAppLibraryLayout mAppLibrary;
    public LibraryController mLibraryController;
    public QuickAppSearch mQuickAppSearch;
    /**
     * Non-null only while the loading view is attached; handleIosModelLoadingBuffView creates it
     * on show and removes and nulls it on hide.
     */
    public View mChayeLoadingLayout;
    public View mSidebarGuide;
    public View mAddAppTipView;
    public View mToolboxTipView;
    /**
     * Created on first use by copyFolderIconToImage and reused after that, re-added with new
     * bounds each time.
     */
    public ImageView mFolderIconImageView;
    /** The sidebar card that asked for the calendar (request 3002); it reloads once granted. */
    public com.jallevia.widget.BaseWidget mPermissionReqBaseView;
    public EyeViewManager mManager;
    public EyeViewToast mEyeViewToast;
    /**
     * Built in onCreate even when the control center is off, so Launcher$5 can bind it after a
     * wallpaper change.
     */
    public Intent controlCenterService;
    public DockGesturesInfo dockGesturesInfo;
    /**
     * Scratch position for a widget that waits to be bound: addAppWidgetFromDrop writes container,
     * page, cell and span, and completeAddAppWidget reads cell and span back.
     */
    public ItemInfo mPendingAddInfo = new ItemInfo();
    /**
     * Provider of the widget being added; set both by the drop path and by a successful picker or
     * bind result.
     */
    public AppWidgetProviderInfo mPendingAddWidgetInfo;
    public HashMap<Integer, View> mAlertWidgetViewCache = new HashMap<Integer, View>();
    /**
     * With addCustomWidgetCell set, completeAddAppWidget places the next widget at that cell
     * instead of the pending cell and clears this flag.
     */
    public boolean isAddCustomWidget;
    public int[] addCustomWidgetCell;
    public boolean mThemeHasFocus;
    public boolean isAlreadyOpenLockDialog;
    public int mCurOverviewEditMode;
    /**
     * 0 while the home screen is in place, and a third of its height while moveLauncherView has it
     * moved down.
     */
    public int moveY;
    public int tempAlpha = 255;
    public final boolean[] leftUp = new boolean[]{false};
    public LauncherKKWidgetHost mKKWidgetHost;
    /**
     * Hosts the system widgets; it starts listening in onCreate and stops in onDestroy.
     */
    AppWidgetHost mAppWidgetHost;
    /**
     * Created on first use by getGestureWidgetHost.
     */
    private AppWidgetHost mGestureWidgetHost;
    /**
     * The folder that openFolder last opened; closeFolder(Folder) clears it only when it closes
     * that same folder.
     */
    private Folder mOpenFolder;
    /**
     * Starts true, so a load that is asked for before the first onResume is deferred by
     * setLoadOnResume.
     */
    private boolean mPaused = true;
    /**
     * Starts true, so work handed to doOnNotIntermediateState before the first bind is queued.
     */
    private boolean mWorkspaceLoading = true;
    /**
     * Set by setLoadOnResume while paused; onResume clears it and starts the loader.
     */
    private boolean mOnResumeNeedsLoad;
    /** Set while (and, once answered "later", after) the low storage dialog shows, so it shows once a start. */
    private boolean mShowingStorageDialog;
    /**
     * Blocks a second moveLauncherView until Launcher$80 clears it through
     * clearMovingLauncherView.
     */
    private boolean mMovingLauncherView;
    /** The search page left of the first page (Launcher$9) and its search bar scroller (Launcher$37). */
    CustomContentCallbacks mCustomContentCallbacks;
    QSBScroller mQsbScroller;
    /**
     * Set while positioningApp animates; cleared through the static clearPositioning.
     */
    private boolean mPositioning;
    private LauncherBroadcastReceiver mReceiver;
    /**
     * Non-null from addBlurWorkspace until removeBlurWorkspace, so a second add while one overlay
     * is up does nothing.
     */
    private com.jallevia.launcher.blur.LauncherRootBlurView mBlurView;
    private BroadcastReceiver mWallpaperReceiver;
    private BroadcastReceiver mSearchTimeReceiver;
    private BroadcastReceiver mEyeProtectionReceiver;
    private BroadcastReceiver mNightModeReceiver;
    /**
     * Emptied by startBinding, then run once and emptied by finishBindingItems.
     */
    private final ArrayList<Runnable> mBindOnResumeCallbacks = new ArrayList<Runnable>();
    /**
     * bindFolders replaces this with a new map copied from its argument, so later changes to the
     * caller's map do not show here.
     */
    private HashMap<Long, FolderInfo> mFolders = new HashMap<Long, FolderInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((LauncherApplication) getApplication()).addLauncher(this);
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Handler on the main looper: it handles MSG_STATUS_BAR_NOTIFICATION and runs the
        // Launcher$N runnables posted to it, and onDestroy drops everything still queued.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_STATUS_BAR_NOTIFICATION && statusBar != null) {
                    // Any other arg1, or an obj that is not a Bitmap, takes the remove branch with
                    // arg1 as the index.
                    if (msg.arg1 == -1 && msg.obj instanceof Bitmap) {
                        statusBar.addNotificationCloneBitmap((Bitmap) msg.obj);
                    } else {
                        statusBar.removeNotificationCloneBitmap(msg.arg1);
                    }
                }
            }
        };
        // The context is set before getInstance is called on the next line.
        LauncherAppState.setApplicationContext(this);
        LauncherAppState app = LauncherAppState.getInstance();
        android.graphics.Point smallest = new android.graphics.Point(), largest = new android.graphics.Point();
        android.graphics.Point real = new android.graphics.Point();
        android.view.Display display = getWindowManager().getDefaultDisplay();
        // getCurrentSizeRange gives the smallest and the largest width and height across
        // rotations, and the min of each pair is passed on. For example, a portrait 1080x2094 and
        // landscape 2160x1017 screen gives smallest (1080,1017) and largest (2160,2094), so 1017
        // and 2094 go to initDynamicGrid.
        display.getCurrentSizeRange(smallest, largest);
        display.getRealSize(real);
        android.util.DisplayMetrics dm = getResources().getDisplayMetrics();
        app.initDynamicGrid(this, Math.min(smallest.x, smallest.y), Math.min(largest.x, largest.y),
                real.x, real.y, dm.widthPixels, dm.heightPixels);
        // Registers this activity with the app state and returns the shared model; onDestroy
        // undoes this by passing null.
        mModel = app.setLauncher(this);
        mIconCache = app.getIconCache();
        isGuesturesDock = SettingData.getDockGesturesEnable(this);
        mBlurWallpaperProvider = BlurWallpaperProvider.getInstance(this);
        mDragController = new DragController(this);
        // Each system widget gets a LauncherAppWidgetHostView, whether it comes from
        // bindAppWidget, the picker result or completeAddAppWidget.
        mAppWidgetHost = new AppWidgetHost(this, APPWIDGET_HOST_ID) {
            @Override
            protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
                return new LauncherAppWidgetHostView(context);
            }
        };
        // AppWidgetHost delivers widget updates only while listening; onDestroy stops it.
        mAppWidgetHost.startListening();
        mKKWidgetHost = new LauncherKKWidgetHost(this);
        setupViews();
        // Runs once setupViews has built the view tree.
        getDeviceProfile().layout(this);

        mReceiver = new LauncherBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        // Each short name below gets this fixed prefix; these actions and the package-name actions
        // added after them all go to mReceiver.
        String pkg = "com.model.x.launcher.";
        for (String action : new String[]{"ACTION_ADD_CUSTOM_WIDGET_EVENT", "ACTION_ALL_APPS", "ACTION_APPLY_THEME",
                "ACTION_DRAWER_ADD_FOLDER_EVENT",
                "ACTION_GESTURE_COVER_WIDGET_EVENT", "ACTION_GROUPS_CHANGE", "ACTION_HIDE_APPS_CHANGE",
                "ACTION_UNLOCK_GUEST_MODE", "ACTION_UNREAD_UPDATE_APP", "ACTION_UPDATE_UNREAD",
                "action_register_notification_listener", "control_center_change_dark_mode", "customSort",
                "open_control_center", "open_control_center_service", "open_control_center_setting",
                "refreshwallpaper1", "refreshwallpaper2", "remove_control_center_panel", "request_camera_permisson",
                "show_request_dialog_ios", "show_set_default_dialog_ios", "themerefresh", "wallpaper_save_w_h_ACTION"}) {
            filter.addAction(pkg + action);
        }
        filter.addAction("com.model.x.launcher_editinfo_action");
        filter.addAction(ACTION_UPDATA_COLOR_WALLPAPER);
        filter.addAction(getPackageName() + ".ACTION_PISITIONING");
        filter.addAction(getPackageName() + ".ACTION_SEND_TO_DESKTOP");
        filter.addAction(getPackageName() + ".hide_control_center_button");
        filter.addAction(getPackageName() + ".show_control_center_button");
        filter.addAction(getPackageName() + "_ACTION_FOCUS_STATE");
        registerReceiverCompat(mReceiver, filter);
        // Launcher$151 hears the minute tick and clock changes.
        mSearchTimeReceiver = new Launcher$151(this);
        IntentFilter timeFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        registerReceiverCompat(mSearchTimeReceiver, timeFilter);
        mEyeProtectionReceiver = new Launcher$152(this);
        registerReceiverCompat(mEyeProtectionReceiver, new IntentFilter("com.model.x.launcher.ACTION_EYE_PROTECTION_MODE"));
        // Uses plain registerReceiver, not registerReceiverCompat; onDestroy unregisters it with
        // the others.
        mWallpaperReceiver = new Launcher$5(this);
        registerReceiver(mWallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        // the blurred wallpaper of the backdrops is built at start too, off the main thread
        new Thread(new WallpaperBlurTask(this)).start();
        controlCenterService = new Intent(this, ControlCenterService.class);
        if (SettingData.getControlCenterEnable(this)) {
            // Starts the control center service in the foreground once it is bound (Launcher$20).
            bindService(controlCenterService, new Launcher$20(this), Context.BIND_AUTO_CREATE);
        }
        // Launcher$153 also runs on each minute tick.
        mNightModeReceiver = new Launcher$153(this);
        registerReceiverCompat(mNightModeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));

        // A recreated home screen binds the loaded model again: its new views hold nothing yet.
        mModel.startLoader(true, -1);
        new Thread(new Launcher$141(this)).start();
        if (getIntent().getBooleanExtra(LauncherService.EXTRA_OPEN_SIDEBAR, false)) {
            // Posted, so the sidebar opens only after onCreate returns.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    openSidebar();
                }
            });
        }
    }

    /**
     * From API 33 a receiver registered at run time must say whether it is exported;
     * RECEIVER_NOT_EXPORTED leaves only this app and the system as senders, and older releases use
     * the overload without the flag.
     */
    private void registerReceiverCompat(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /** Builds the view tree: the drag layer holds the status bar, workspace, page indicator, dock and panels. */
    private void setupViews() {
        DeviceProfile grid = getDeviceProfile();
        FrameLayout root = new FrameLayout(this);
        mDragLayer = new DragLayer(this);
        mDragLayer.setId(R.id.drag_layer);
        // mLauncherView is the drag layer itself, so moving it moves the whole home screen.
        mLauncherView = mDragLayer;
        root.addView(mDragLayer, new FrameLayout.LayoutParams(-1, -1));

        mWorkspace = new Workspace(this);
        mWorkspace.setId(R.id.workspace);
        mDragLayer.addView(mWorkspace, new FrameLayout.LayoutParams(-1, -1));

        mSearchDropTargetBar = new SearchDropTargetBar(this);
        mQsbBar = new FrameLayout(this);
        mSearchDropTargetBar.addView(mQsbBar, new FrameLayout.LayoutParams(-1, -1));
        // Added with a height of 0 at the top.
        mDragLayer.addView(mSearchDropTargetBar, new FrameLayout.LayoutParams(-1, 0, Gravity.TOP));

        PageIndicator pageIndicator = new PageIndicator(this);
        pageIndicator.setId(R.id.page_indicator);
        mDragLayer.addView(pageIndicator, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // The workspace drives the page indicator from here on.
        mWorkspace.setPageIndicator(pageIndicator);

        mHotseat = new Hotseat(this);
        mHotseat.setId(R.id.hotseat);
        // The dock's height comes from the device profile.
        mDragLayer.addView(mHotseat, new FrameLayout.LayoutParams(-1, grid.hotseatBarHeightPx, Gravity.BOTTOM));
        mHotseat.setup(this);
        mHotseat.setScreenNum(1);
        // The check on mHotseatCellLayout below runs only after this setup call.
        mWorkspace.setup(mDragController, mHotseat);
        // Added only when no parent holds it yet, so a second setup does not add it twice.
        if (mWorkspace.mHotseatCellLayout != null && mWorkspace.mHotseatCellLayout.getParent() == null) {
            // The iOS-style dock is a single row that stays while the pages scroll.
            mDragLayer.addView(mWorkspace.mHotseatCellLayout, new FrameLayout.LayoutParams(-1, grid.hotseatBarHeightPx, Gravity.BOTTOM));
            // The Hotseat is hidden in the iOS style: its background (DockBgSettingActivity) goes on this dock.
            if (Utilities.IS_IOS_LAUNCHER) {
                mWorkspace.mHotseatCellLayout.setBackground(mHotseat.getBackground());
            }
        }

        statusBarFrameLayout = new FrameLayout(this);
        // Inflated without attaching so it can be added to its own frame, which
        // setStatusBarCloneVisibility shows and hides.
        statusBar = (StatusBarView) LayoutInflater.from(this).inflate(R.layout.launcher_status_bar, statusBarFrameLayout, false);
        statusBarFrameLayout.addView(statusBar);
        mDragLayer.addView(statusBarFrameLayout, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));

        // The edit panels are added before the tab host, so the tab host, a later child of the
        // drag layer, draws above them.
        setupOverviewPanel();

        mAppsCustomizeTabHost = new AppsCustomizeTabHost(this);
        mAppsCustomizeContent = mAppsCustomizeTabHost.getContent();
        // The same content object is stored in three fields that name the drawer and the edit-mode
        // widget panel.
        mEditModePagedView = mAppsCustomizeTabHost.getContent();
        mOverviewEditPanel = mAppsCustomizeTabHost;
        // Hidden until showAllApps or showWidgetsView shows it.
        mAppsCustomizeTabHost.setVisibility(View.GONE);
        mDragLayer.addView(mAppsCustomizeTabHost, new FrameLayout.LayoutParams(-1, -1));

        mDragLayer.setup(this, mDragController);
        // The workspace becomes a drop target and the drag scroller, so drags near its edges can
        // turn pages.
        mDragController.addDropTarget(mWorkspace);
        mDragController.setDragScoller(mWorkspace);

        mAppLibrary = new OSAppLibraryLayout(this);
        mLibraryController = new LibraryController(this);
        mLibraryController.init(mAppLibrary, mAppsCustomizeTabHost);
        // Added to the drag layer's controller list beside the drag controller set up above.
        mDragLayer.mControllers.add(mLibraryController);

        setContentView(root);
        mCustomContentCallbacks = new Launcher$9(this);
        mQsbScroller = new Launcher$37(this);
        if (getSlidingMenu() != null) {
            getSlidingMenu().setOnMenuShownListener(this::onCustomContentShown);
        }
        // Launcher$8 runs once the drag layer handles posted work, after the content view is set.
        mDragLayer.post(new Launcher$8(this));
        // Runs last, so the terms view is the top child of the drag layer.
        showTermsOnFirstStart();
    }

    /**
     * The first start shows the terms screen over the home screen; "agree" hides it (and records
     * that it was seen, LauncherLoadingTermsView) and shows the workspace again.
     */
    private void showTermsOnFirstStart() {
        // The default is true, so a fresh install shows the terms.
        if (!SettingData.getPrefs(this).getBoolean("pref_is_first_run_welcome", true)) {
            return;
        }
        LauncherLoadingTermsView terms = (LauncherLoadingTermsView) getLayoutInflater().inflate(R.layout.launcher_terms, mDragLayer, false);
        terms.setLauncher(this);
        terms.setSlidingMenuView(getSlidingMenu());
        terms.setBrother(mWorkspace);
        // Added over the whole drag layer, covering the pages until it is agreed to.
        mDragLayer.addView(terms, new FrameLayout.LayoutParams(-1, -1));
    }

    /** The edit-mode panel: align icons, create folder, widgets, wallpaper, settings, tips. */
    private void setupOverviewPanel() {
        LinearLayout panel = new LinearLayout(this);
        panel.setId(R.id.overview_panel);
        panel.setGravity(Gravity.CENTER);
        // References to these two buttons are kept; onActivityResult shows the create-folder one
        // after the settings chooser.
        mOverviewDragPageTip = overviewButton(panel, R.string.overview_align_icon, new Launcher$44(this));
        mOverviewCreateFolderTip = overviewButton(panel, R.string.overview_create_folder, new Launcher$46(this));
        overviewButton(panel, R.string.overview_widgets, new Launcher$47(this));
        overviewButton(panel, R.string.overview_wallpaper, new Launcher$48(this));
        View settings = overviewButton(panel, R.string.overview_settings, new Launcher$49(this));
        // The settings button also reacts to a long press, through GestureLongClickListener.
        settings.setOnLongClickListener(new GestureLongClickListener(this));
        overviewButton(panel, R.string.overview_tidy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTidyDialog();
            }
        });
        overviewButton(panel, R.string.tidy_rarely_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTidyRarelyDialog();
            }
        });
        overviewButton(panel, R.string.overview_tips_title, new Launcher$45(this));
        // Hidden until edit mode shows it.
        panel.setVisibility(View.GONE);
        mOverviewPanel = panel;
        mDragLayer.addView(panel, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));

        LinearLayout dele = new LinearLayout(this);
        dele.setId(R.id.overview_dele_home_panel);
        dele.setGravity(Gravity.CENTER);
        // The top panel offers a new page, added through CreateNewScreenClickListener.
        overviewButton(dele, R.string.overview_new_screen, new CreateNewScreenClickListener(mWorkspace));
        dele.setVisibility(View.GONE);
        mOverviewDelePanel = dele;
        mDragLayer.addView(dele, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));
    }

    /**
     * Each button has width 0 and weight 1, so the buttons split the panel evenly: the eight in
     * the main panel each take an eighth of its width.
     */
    private View overviewButton(LinearLayout panel, int text, View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        // 8dp padding, converted to pixels for this screen's density.
        int pad = Utilities.pxFromDp(8f, getResources().getDisplayMetrics());
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(listener);
        panel.addView(button, new LinearLayout.LayoutParams(0, -2, 1f));
        return button;
    }

    public static DeviceProfile getDeviceProfile() {
        return LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
    }

    /**
     * A launcher context is returned as it is. Otherwise the application's list is scanned from
     * its end and the first reference that still holds an activity wins, so the newest live
     * launcher is returned, or null when none is left.
     */
    public static Launcher getLauncher(Context context) {
        if (context instanceof Launcher) {
            return (Launcher) context;
        }
        LauncherApplication app = (LauncherApplication) context.getApplicationContext();
        for (int i = app.mLauncherList.size() - 1; i >= 0; i--) {
            Launcher launcher = app.mLauncherList.get(i).get();
            if (launcher != null) {
                return launcher;
            }
        }
        return null;
    }

    public DragLayer getDragLayer() {
        return mDragLayer;
    }

    public DragController getDragController() {
        return mDragController;
    }

    public Hotseat getHotseat() {
        return mHotseat;
    }

    public View getQsbBar() {
        return mQsbBar;
    }

    public View getOverviewDelePanel() {
        return mOverviewDelePanel;
    }

    public SharedPreferences getSharedPrefs() {
        return mSharedPrefs;
    }

    /**
     * The gesture host uses id APPWIDGET_HOST_ID + 1 and is built on first use.
     */
    public AppWidgetHost getGestureWidgetHost() {
        if (mGestureWidgetHost == null) {
            mGestureWidgetHost = new AppWidgetHost(this, APPWIDGET_HOST_ID + 1);
        }
        return mGestureWidgetHost;
    }

    /** True from the start of a load until its items are bound. */
    public boolean isWorkspaceLoading() {
        return mWorkspaceLoading;
    }

    public boolean isAllAppsVisible() {
        return mState == State.APPS_CUSTOMIZE || mState == State.APPS_CUSTOMIZE_SPRING_LOADED;
    }

    public static void setClickAppItemTime(long time) {
        sClickAppItemTime = time;
    }

    /** Compares two times of day: true when h1:m1 is later than h2:m2. */
    public static boolean isBigger(int h1, int m1, int h2, int m2) {
        // Both times become minutes since midnight: 9:05 gives 545 and 8:59 gives 539, so
        // isBigger(9,5,8,59) is true, and equal times give false.
        return h1 * 60 + m1 > h2 * 60 + m2;
    }

    public static boolean isGalaxySTheme() {
        return Utilities.IS_S20_LAUNCHER;
    }

    /** The colour of an icon: its average opaque pixel. */
    public static int getIconColor(Bitmap bitmap) {
        // Scaling to 8x8 leaves 64 samples, so the cost does not depend on the icon size.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 8, 8, true);
        long r = 0, g = 0, b = 0;
        int count = 0;
        for (int x = 0; x < small.getWidth(); x++) {
            for (int y = 0; y < small.getHeight(); y++) {
                int c = small.getPixel(x, y);
                // Pixels with alpha below 128 do not count, so transparent corners do not pull the
                // average toward black.
                if (Color.alpha(c) < 128) continue;
                r += Color.red(c);
                g += Color.green(c);
                b += Color.blue(c);
                count++;
            }
        }
        // An icon with no opaque sample yields white instead of a division by zero.
        if (count == 0) {
            return Color.WHITE;
        }
        return Color.rgb((int) (r / count), (int) (g / count), (int) (b / count));
    }

    /**
     * A blurred picture of the home screen darkened by {@code maskColor}, for the panels over it:
     * the blurred wallpaper (built at start and on each wallpaper change, kept in
     * files/wallpaper_blur.png) with the workspace over it, blurred again with the same blur.
     */
    public Bitmap getLauncherBlur(int maskColor) {
        View root = mDragLayer;
        // Works at a quarter of the size: a 1080x2340 drag layer gives a 270x585 bitmap. The max
        // with 1 keeps createBitmap from getting 0 before the first layout.
        int w = Math.max(1, root.getWidth() / 4), h = Math.max(1, root.getHeight() / 4);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The in-memory blurred wallpaper is used first, and the file is decoded only when it is
        // null.
        Bitmap wallpaper = com.welrovan.theme.store.util.WallpaperUtils.blurWallpaper;
        if (wallpaper == null) {
            wallpaper = android.graphics.BitmapFactory.decodeFile(
                    new java.io.File(getFilesDir(), "wallpaper_blur.png").getPath());
        }
        if (wallpaper != null) {
            // the wallpaper's middle, scaled to cover the screen
            float scale = Math.max((float) w / wallpaper.getWidth(), (float) h / wallpaper.getHeight());
            canvas.save();
            canvas.translate((w - wallpaper.getWidth() * scale) / 2f, (h - wallpaper.getHeight() * scale) / 2f);
            canvas.scale(scale, scale);
            canvas.drawBitmap(wallpaper, 0, 0, new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG));
            canvas.restore();
        }
        // The workspace draws at full size, so the canvas is shrunk by the same quarter to fit it
        // into the small bitmap.
        canvas.scale(0.25f, 0.25f);
        mWorkspace.draw(canvas);
        bitmap = com.welrovan.theme.store.util.BitmapBlurrer.blur(bitmap, 4);
        // The mask is drawn over the blur, so maskColor's alpha sets how dark the result is.
        new Canvas(bitmap).drawColor(maskColor);
        return bitmap;
    }

    // ---------------------------------------------------------------- model callbacks

    @Override
    public boolean setLoadOnResume() {
        // While paused, the load is deferred: onResume starts it, and true reports that it was
        // deferred.
        if (mPaused) {
            mOnResumeNeedsLoad = true;
            return true;
        }
        return false;
    }

    @Override
    public int getCurrentWorkspaceScreen() {
        // Page 0 is reported before the workspace exists.
        return mWorkspace != null ? mWorkspace.getCurrentPage() : 0;
    }

    @Override
    public void startBinding() {
        // Marks the load as running again, so doOnNotIntermediateState queues work until
        // finishBindingItems.
        mWorkspaceLoading = true;
        mBindOnResumeCallbacks.clear();
        mWorkspace.clearDropTargets();
        // Old pages go first, because bindScreens inserts the new ones.
        mWorkspace.removeAllWorkspaceScreens();
        if (mWorkspace.mHotseatCellLayout != null) {
            // The dock row is emptied without a layout pass per removal.
            mWorkspace.mHotseatCellLayout.removeAllViewsInLayout();
        }
    }

    @Override
    public void bindScreens(ArrayList<Long> orderedScreenIds) {
        // Pages are inserted in the given order, each before the trailing empty page.
        for (Long id : orderedScreenIds) {
            mWorkspace.insertNewWorkspaceScreenBeforeEmptyScreen(id);
        }
        // A workspace with no pages gets page id 0, so later binds always have a page.
        if (mWorkspace.getChildCount() == 0) {
            mWorkspace.insertNewWorkspaceScreen(0L);
        }
    }

    @Override
    public void bindItems(ArrayList<ItemInfo> items, int start, int end, boolean forceAnimateIcons) {
        // Binds the range [start, end), clipped to the list: start 0 and end 20 on 12 items binds
        // 12.
        for (int i = start; i < end && i < items.size(); i++) {
            ItemInfo item = items.get(i);
            // Dock items are skipped when no Hotseat exists.
            if (item.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT && mHotseat == null) {
                continue;
            }
            View view;
            if (item instanceof FolderInfo) {
                // The folder icon is built against the cell layout of the item's own page.
                view = FolderIcon.fromXml(this, mWorkspace.getScreenLayout(item), (FolderInfo) item);
            } else if (item instanceof ShortcutInfo) {
                view = createShortcut((ShortcutInfo) item);
            } else {
                // Any other ItemInfo type is skipped here; system and launcher widgets come
                // through bindAppWidget.
                continue;
            }
            mWorkspace.addInScreenFromBind(view, item.container, item.screenId, item.cellX, item.cellY, item.spanX, item.spanY);
        }
        // One layout request after the whole batch instead of one per item.
        mWorkspace.requestLayout();
    }

    @Override
    public void bindFolders(HashMap<Long, FolderInfo> folders) {
        mFolders = new HashMap<Long, FolderInfo>(folders);
    }

    @Override
    public void bindAppWidget(LauncherAppWidgetInfo item) {
        View view = null;
        // && binds tighter than ||: ids from 8000 to 8999, or item type 5 with any id, use the
        // launcher's own widget host; for example, id 8123 goes there with any item type.
        if (item.appWidgetId >= 8000 && item.appWidgetId < 9000 || item.itemType == 5) {
            view = LauncherKKWidgetHost.createView(this, item.appWidgetId, item, item.id);
        } else {
            // Without provider info from AppWidgetManager the view stays null and the item is not
            // placed.
            AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(item.appWidgetId);
            if (info != null) {
                AppWidgetHostView hostView = mAppWidgetHost.createView(this, item.appWidgetId, info);
                hostView.setAppWidget(item.appWidgetId, info);
                view = hostView;
            }
        }
        if (view == null) {
            return;
        }
        view.setTag(item);
        // Only system widget views are kept as hostView.
        if (view instanceof AppWidgetHostView) {
            item.hostView = (AppWidgetHostView) view;
        }
        mWorkspace.addInScreenFromBind(view, item.container, item.screenId, item.cellX, item.cellY, item.spanX, item.spanY);
    }

    @Override
    public void finishBindingItems(boolean upgradePath) {
        // Cleared before the queued work runs, so a doOnNotIntermediateState call made from that
        // work runs at once instead of waiting for the next load.
        mWorkspaceLoading = false;
        // Iterates a copy, so work that adds to the list does not break the loop.
        for (Runnable r : new ArrayList<Runnable>(mBindOnResumeCallbacks)) {
            r.run();
        }
        mBindOnResumeCallbacks.clear();
        if (mWorkspace.getChildCount() == 0) {
            mWorkspace.insertNewWorkspaceScreen(0L);
        }
        // Keeps the current page in range: on page 4 with three pages left, it moves to page 2.
        mWorkspace.setCurrentPage(Math.min(mWorkspace.getCurrentPage(), mWorkspace.getChildCount() - 1));
        runPendingNotIntermediate();
        // Shortcuts that waited for a bound workspace are placed now.
        InstallShortcutReceiver.placePendingShortcuts(this);
        // Launcher$160 hides the loading ripple; it is posted, so it runs after binding returns.
        mHandler.post(new Launcher$160(this));
        mHandler.post(new Launcher$14(this));
        refreshAppLibrary();
    }

    @Override
    public void bindAllApplications(ArrayList<AppInfo> apps) {
        // Filters a copy, so the model's list keeps hidden and private apps.
        mDrawerShowApps = new ArrayList<AppInfo>(apps);
        // Hidden apps (and those of private folders) stay out of the drawer.
        hideAndPfolderAppIfNeeds(this, mDrawerShowApps);
        if (mAppsCustomizeContent != null) {
            mAppsCustomizeContent.setApps(mDrawerShowApps);
        }
        refreshSearchApps();
    }

    /** The search screen lists the drawer's shown apps: after binding and when apps are installed or removed. */
    private void refreshSearchApps() {
        // Rebuilt from the current mDrawerShowApps, so hidden and removed apps leave the search
        // list too.
        ArrayList<com.example.search.model.SearchAppItem> items = new ArrayList<com.example.search.model.SearchAppItem>();
        for (AppInfo app : mDrawerShowApps) {
            items.add(new com.example.search.model.SearchAppItem(app.title, app.componentName, app.iconBitmap));
        }
        ((LauncherApplication) getApplication()).setAllApps(items);
        refreshRecentApps();
    }

    /** The search screen's recent apps: the most used of the shown apps (DrawerSortByFavoriteManager). */
    private void refreshRecentApps() {
        ArrayList<com.example.search.model.SearchAppItem> recent = new ArrayList<com.example.search.model.SearchAppItem>();
        // For each flattened component in the favourite list, the matching drawer app is added.
        // The order follows the favourite list, and entries whose app is not in the drawer drop
        // out.
        for (String flat : DrawerSortByFavoriteManager.getInstance(this).getRecentsFavoriteList(8)) {
            for (AppInfo app : mDrawerShowApps) {
                if (app.componentName != null && flat.equals(app.componentName.flattenToString())) {
                    recent.add(new com.example.search.model.SearchAppItem(app.title, app.componentName, app.iconBitmap));
                }
            }
        }
        ((LauncherApplication) getApplication()).setRecentApps(recent);
    }

    @Override
    public void bindAppsAdded(ArrayList<Long> newScreens, ArrayList<ItemInfo> addNotAnimated,
                              ArrayList<ItemInfo> addAnimated, ArrayList<AppInfo> addedApps) {
        if (newScreens != null) {
            // New pages go first, so the items below can land on them.
            bindScreens(newScreens);
        }
        if (addNotAnimated != null && !addNotAnimated.isEmpty()) {
            bindItems(addNotAnimated, 0, addNotAnimated.size(), false);
        }
        if (addAnimated != null && !addAnimated.isEmpty()) {
            bindItems(addAnimated, 0, addAnimated.size(), true);
        }
        if (addedApps != null) {
            for (AppInfo app : addedApps) {
                // Skips apps already listed, as AppInfo.equals decides.
                if (!mDrawerShowApps.contains(app)) mDrawerShowApps.add(app);
            }
            mAppsCustomizeContent.setApps(mDrawerShowApps);
            refreshSearchApps();
        }
        refreshAppLibrary();
    }

    @Override
    public void bindAppsUpdated(ArrayList<AppInfo> apps) {
        // Icons on the pages take the updated apps, and the drawer is redrawn from its current
        // list.
        mWorkspace.updateShortcuts(apps);
        mAppsCustomizeContent.setApps(mDrawerShowApps);
    }

    @Override
    public void bindComponentsRemoved(ArrayList<String> packageNames, ArrayList<AppInfo> appInfos) {
        // Icons whose package is gone leave the pages; the drawer and search lists change only
        // when AppInfo objects are given.
        mWorkspace.removeItemsByPackageName(packageNames);
        if (appInfos != null) {
            mDrawerShowApps.removeAll(appInfos);
            mAppsCustomizeContent.setApps(mDrawerShowApps);
            refreshSearchApps();
        }
        refreshAppLibrary();
    }

    /**
     * Rebuilds the App Library from the model's library folders: after binding and when apps are
     * installed or removed. A folder it keeps shows its apps as they are now.
     */
    private void refreshAppLibrary() {
        // Each open library folder is bound again to its FolderInfo before the library refreshes.
        for (Map.Entry<FolderInfo, Folder> entry : mAppLibrary.mFolderMap.entrySet()) {
            entry.getValue().bind(entry.getKey());
        }
        mAppLibrary.refresh();
    }

    /** A desktop or dock icon for {@code info}: taps start it, long presses open its menu. */
    View createShortcut(ShortcutInfo info) {
        BubbleTextView favorite = new BubbleTextView(this);
        // The icon cache supplies the bitmap.
        favorite.applyFromShortcutInfo(info, mIconCache, 0);
        // Pages show the desktop icon size of the settings, the dock its own icon size.
        DeviceProfile grid = getDeviceProfile();
        // Desktop size is scaled by the setting and truncated: 144 px at scale 0.9 gives 129.
        favorite.setIcon(favorite.getIcon(), info.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT
                ? grid.hotseatIconSizePx : (int) (grid.iconSizePx * SettingData.getDesktopIconScale(this)));
        favorite.setOnClickListener(this);
        favorite.setOnLongClickListener(this);
        return favorite;
    }

    // ---------------------------------------------------------------- lifecycle

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first, so a load requested from here on starts at once instead of being
        // deferred.
        mPaused = false;
        if (SettingData.getDesktopHideNotificationBar(this)) {
            // Launcher$142 is posted, so the bar is hidden once the window is back.
            mHandler.post(new Launcher$142(this));
        }
        // The overlay service starts only when drawing over other apps is allowed (below
        // Marshmallow no grant is needed) and no instance is running.
        if (SettingData.isEnableNotificationCenter(this) && (!Utilities.ATLEAST_MARSHMALLOW || Settings.canDrawOverlays(this))
                && com.jallevia.notificationtoolbar.OverlayService.instance == null) {
            startService(new Intent(this, com.jallevia.notificationtoolbar.OverlayService.class));
        }
        if (mOnResumeNeedsLoad) {
            mOnResumeNeedsLoad = false;
            mModel.startLoader(true, -1);
        }
        // Returns early: this resume shows no teaching view, storage dialog or rate dialog.
        if (LauncherSetting.mRestartLauncher) {
            // The launcher model (or another setting read only at the start) changed: the loading
            // ripple shows while the home screen starts anew.
            LauncherSetting.mRestartLauncher = false;
            handleIosModelLoadingBuffView(true);
            mHandler.post(new Launcher$21(this));
            return;
        }
        if (SettingData.getThemeApplyFinish(this)) {
            // A theme was applied: the launcher starts anew, so every icon is drawn with it.
            SettingData.setThemeApplyFinish(this, false);
            mHandler.post(new Launcher$140(this));
            return;
        }
        if (SettingData.getIsShowTeachingView(this)) {
            SettingData.setIsShowTeachingView(this, false);
            mHandler.post(new Launcher$22(this));
        }
        // The pages show again without animation.
        if (isGoogleNow) {
            // Back from the search that the page left of the first one opened: the pages show again.
            isGoogleNow = false;
            getSlidingMenu().showContent(false);
        }
        // Both dialogs are checked on each resume and guard against showing again on their own.
        showStorageDialogIfLow();
        showRateDialogIfDue();
    }

    /**
     * The page left of the first one came into view. It is the sidebar, unless the "Search widget"
     * setting picked Google search (LauncherSetting$67): then it opens that search (Launcher$9),
     * and the sidebar stays only when no search could start.
     */
    private void onCustomContentShown() {
        // Any other value leaves the sidebar, which the sliding menu has just shown.
        if (TextUtils.equals(SettingData.getDesktopSearchPage(this), "google_search_page")) {
            isGoogleNow = false;
            mCustomContentCallbacks.onShow();
        }
    }

    /**
     * Asks for a rating on the store (Launcher$154) at most once a day, from the second day on,
     * until the app was rated from the settings (LauncherSetting.rate); "later" (Launcher$155)
     * keeps it away for the rest of this run.
     */
    private void showRateDialogIfDue() {
        long now = System.currentTimeMillis();
        long last = AppPreferences.getLastShowRateTime(this);
        // The first check only records the time, so the earliest dialog comes a day later.
        if (last == 0) {
            AppPreferences.setLastShowRateTime(this, now);
            return;
        }
        // A day must pass since the last showing: last shown at 10:00, a resume at 09:00 the next
        // day (23 h) does nothing, and one at 10:01 shows it.
        if (laterCount > 0 || AppPreferences.isAlreadyRated(this) || now - last < RATE_DIALOG_INTERVAL_MS) {
            return;
        }
        // The time is stored before the dialog shows, so the next one comes a day after this one
        // whatever the answer.
        AppPreferences.setLastShowRateTime(this, now);
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(R.string.rate_dialog_title).setMessage(R.string.rate_dialog_message)
                .setPositiveButton(R.string.rate_dialog_rate, new Launcher$154(this,
                        "https://play.google.com/store/apps/details?id=" + getPackageName(), dialog))
                .setNegativeButton(R.string.storage_low_later, new Launcher$155(dialog)).show();
    }

    /** Offers the storage screen (Launcher$36) once a start when less than a tenth of the storage is free. */
    private void showStorageDialogIfLow() {
        if (mShowingStorageDialog) {
            return;
        }
        android.os.StatFs stat = new android.os.StatFs(android.os.Environment.getDataDirectory().getPath());
        // Low means available × 10 < total: with 64 GB total, 6 GB free (60 < 64) shows it and 7
        // GB (70 ≥ 64) does not. A total of zero or less is skipped.
        if (stat.getTotalBytes() <= 0 || stat.getAvailableBytes() * 10 >= stat.getTotalBytes()) {
            return;
        }
        // Set before showing and never cleared here, so only a new activity resets it.
        mShowingStorageDialog = true;
        new MaterialDialog.Builder(this).title(R.string.storage_low_title).content(R.string.storage_low_message)
                .positiveText(R.string.panel_storage).negativeText(R.string.storage_low_later)
                .callback(new Launcher$36(this)).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPaused = true;
        // A drag in progress is cancelled when the home screen leaves the front.
        mDragController.cancelDrag();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mSharedPrefs.edit().putLong(PREF_LAUNCHER_STOP_TIMES, System.currentTimeMillis()).apply();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes runnables and messages still queued, including the Launcher$N runnables posted
        // to mHandler.
        mHandler.removeCallbacksAndMessages(null);
        mModel.stopLoader();
        mAppWidgetHost.stopListening();
        // Detaches this activity from the app state, matching setLauncher(this) in onCreate.
        LauncherAppState.getInstance().setLauncher(null);
        // Each receiver is unregistered in its own try, so one that was never registered does not
        // stop the rest.
        for (BroadcastReceiver r : new BroadcastReceiver[]{mReceiver, mSearchTimeReceiver, mEyeProtectionReceiver, mNightModeReceiver, mWallpaperReceiver}) {
            try {
                unregisterReceiver(r);
            } catch (IllegalArgumentException e) {
                // was not registered
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes one layer at a time: quick search, then an open folder, the drawer, edit
        // mode, and only then the default handling.
        if (mQuickAppSearch != null && mQuickAppSearch.getVisibility() == View.VISIBLE) {
            mQuickAppSearch.clear();
            mQuickAppSearch.setVisibility(View.GONE);
        } else if (mOpenFolder != null) {
            closeFolder();
        } else if (isAllAppsVisible()) {
            showWorkspace(true);
        } else if (mWorkspace.isInOverviewMode()) {
            mWorkspace.exitOverviewMode(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The sidebar extra wins over the other handling of the intent.
        if (intent.getBooleanExtra(LauncherService.EXTRA_OPEN_SIDEBAR, false)) {
            openSidebar();
            return;
        }
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            // A main intent first closes any folder, then leaves edit mode through Launcher$42,
            // closes the drawer, or else goes to the first page.
            closeFolder();
            if (mWorkspace.isInOverviewMode()) {
                mHandler.post(new Launcher$42(this));
            } else if (isAllAppsVisible()) {
                showWorkspace(true);
            } else {
                mWorkspace.snapToPage(0);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTING_CHOOSE_ACTIVITY) {
            // The blur is removed for each result of the settings chooser, including a cancel.
            removeBlurWorkspace();
            // A cancelled result or missing data gives choice 0.
            int choice = resultCode == RESULT_OK && data != null ? data.getIntExtra(SettingChooseActivity.EXTRA_CHOICE, 0) : 0;
            if (choice == SettingChooseActivity.CHOICE_MANAGE_DESKTOP) {
                enterEditMode();
            } else if (choice == SettingChooseActivity.CHOICE_SELECT_BATCH) {
                IOSSelectUsedAppsActivity.startForResult(this);
            } else if (choice == SettingChooseActivity.CHOICE_CREATE_FOLDER) {
                // Edit mode with its "create folder": the user picks the apps, then taps it.
                enterEditMode();
                if (mOverviewCreateFolderTip != null) mOverviewCreateFolderTip.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Handled only while the editor's item is a folder; sEditing is cleared after the branch
        // whatever the picked id.
        if (requestCode == EditItemInfo.REQUEST_CHANGE_ICON && resultCode == RESULT_OK && EditItemInfo.sEditing instanceof FolderInfo) {
            // The picked icon becomes the folder's own icon: the list answers with its resource id
            // ("r") in the launcher's own package, which the editor asks it for.
            int res = data.getIntExtra("r", 0);
            FolderInfo folder = (FolderInfo) EditItemInfo.sEditing;
            // An id of 0 leaves the folder's icon as it was.
            if (res != 0) {
                folder.customIcon = true;
                folder.bitmapIcon = android.graphics.BitmapFactory.decodeResource(getResources(), res);
                // The icon is saved before the folder icon on the page redraws.
                LauncherModel.updateItemInDatabase(this, folder);
                FolderIcon icon = mWorkspace.getFolderIconForId(folder.id);
                if (icon != null) icon.invalidate();
            }
            EditItemInfo.sEditing = null;
            return;
        }
        if (requestCode == REQUEST_ADD_APPS_TO_FOLDER && resultCode == RESULT_OK && data != null) {
            ArrayList<ComponentName> apps = data.getParcelableArrayListExtra("intent_key_apps");
            // Without a folder_id extra the lookup gets -1, and the apps go to the desktop below.
            FolderInfo folder = LauncherModel.findFolderById(data.getLongExtra("folder_id", -1L));
            if (folder != null) {
                addAppsToFolder(folder, apps, true);
                return;
            }
            // The desktop's "add app" icon: each app gets a desktop icon and leaves the system folder.
            ArrayList<ShortcutInfo> added = new ArrayList<ShortcutInfo>();
            for (ComponentName cn : apps) {
                ShortcutInfo item = new ShortcutInfo(cn, mIconCache);
                // Each app takes the first free cell, in the order the chooser returned them.
                mWorkspace.addShortcutToFirstFreeCell(item);
                added.add(item);
            }
            // Launcher$158 is posted with the new shortcuts.
            mHandler.post(new Launcher$158(this, added));
            return;
        }
        if (requestCode == IOSSelectUsedAppsActivity.REQUEST_SELECT_USED_APPS && resultCode == RESULT_OK) {
            mWorkspace.moveAppsToFirstPage(IOSSelectUsedAppsActivity.getSelected(data));
            return;
        }
        if (requestCode == REQUEST_PICK_APPWIDGET || requestCode == REQUEST_BIND_APPWIDGET) {
            // -1 stands for no widget id when data or the extra is missing.
            int appWidgetId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) : -1;
            // A success with provider info builds the host view and hands it to Launcher$16; this
            // is the only return from the branch.
            if (resultCode == RESULT_OK && appWidgetId != -1) {
                AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
                if (info != null) {
                    mPendingAddWidgetInfo = info;
                    AppWidgetHostView layout = mAppWidgetHost.createView(this, appWidgetId, info);
                    mHandler.post(new Launcher$16(this, appWidgetId, layout, resultCode));
                    return;
                }
            } else if (appWidgetId != -1) {
                mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            }
            // Reached on failure, and also on success when no provider info is found; Launcher$17
            // gets the result code.
            mHandler.post(new Launcher$17(this, resultCode));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked.
        if (requestCode == 3002 && mPermissionReqBaseView != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mPermissionReqBaseView.updateSchedule();
        }
        // Cleared after any request code or answer, so a card waits for at most one answer.
        mPermissionReqBaseView = null;
    }

    // ---------------------------------------------------------------- taps and long presses

    @Override
    public void onClick(View v) {
        // Taps on detached views, or while the workspace is still switching state, are ignored.
        if (v.getWindowToken() == null || !mWorkspace.isFinishedSwitchingState()) {
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo) {
            ShortcutInfo info = (ShortcutInfo) tag;
            // A shortcut without an intent does nothing.
            if (info.intent == null) {
                return;
            }
            if (mWorkspace.isInOverviewMode()) {
                // Edit mode: a tap picks the app for "create folder".
                mWorkspace.toggleSelected(v);
                return;
            }
            ComponentName cn = info.intent.getComponent();
            // A component in this package named "launcher_action" is a gesture shortcut; its
            // "gesture_action" extra, 0 when missing, picks the action.
            if (cn != null && getPackageName().equals(cn.getPackageName()) && "launcher_action".equals(cn.getClassName())) {
                GestureActionUtil.startGestureAction(0, this, info.intent.getIntExtra("gesture_action", 0), null, null, null);
                return;
            }
            Uri data = info.intent.getData();
            if (data != null && URI_SCHEMA.equals(data.getScheme()) && "add_app_icon".equals(data.getHost())) {
                requestAddAppsToFolder(null);
                return;
            }
            // An intent without a component offers a chooser when two or more apps match;
            // otherwise it starts normally.
            if (cn == null && showChooseApps(v, info)) {
                return;
            }
            startActivitySafely(v, info.intent, tag);
        } else if (tag instanceof FolderInfo && v instanceof FolderIcon) {
            // Only a FolderIcon view with FolderInfo opens a folder; other tags do nothing.
            handleFolderClick((FolderIcon) v, true);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the press unconsumed while the state switches or a drag runs.
        if (!mWorkspace.isFinishedSwitchingState() || mDragController.isDragging()) {
            return false;
        }
        Object tag = v.getTag();
        if (tag instanceof ItemInfo) {
            // Items go to the workspace for a drag or the quick-action menu.
            mWorkspace.startDragOrQuickAction(v, (ItemInfo) tag);
            return true;
        }
        // Any view without an ItemInfo tag counts as the empty desktop, and the press is consumed.
        handleDesktopLongClick();
        return true;
    }

    /** Long press on an empty part of a page: edit mode. */
    public void handleDesktopLongClick() {
        if (!mWorkspace.isInOverviewMode()) {
            mWorkspace.enterOverviewMode();
        }
    }

    /**
     * An icon that names no app, which several apps can open: they are offered beside it
     * (ChooseAppsLayout); the one picked starts and, with the switch on, takes the icon.
     */
    private boolean showChooseApps(View v, ShortcutInfo info) {
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        ArrayList<CharSequence> titles = new ArrayList<CharSequence>();
        // Each activity that can handle the intent is matched by package against the model's app
        // list, and each app is added once.
        for (android.content.pm.ResolveInfo ri : getPackageManager().queryIntentActivities(info.intent, 0)) {
            for (AppInfo app : mModel.mBgAllAppsList.data) {
                if (app.componentName.getPackageName().equals(ri.activityInfo.packageName) && !apps.contains(app)) {
                    apps.add(app);
                    // titles stays index-aligned with apps, which ChooseAppsItemClickListener gets
                    // along with the adapter.
                    titles.add(app.title);
                }
            }
        }
        // With none or one app the caller starts the intent as usual.
        if (apps.size() < 2) {
            return false;
        }
        com.jallevia.launcher.dialog.ChooseAppsLayout layout = (com.jallevia.launcher.dialog.ChooseAppsLayout)
                getLayoutInflater().inflate(R.layout.choose_apps_layout, mDragLayer, false);
        layout.setTitle(info.title);
        layout.setAdapter(new android.widget.ArrayAdapter<CharSequence>(this, R.layout.choose_apps_item, titles),
                new ChooseAppsItemClickListener(this, apps, layout, v));
        mDragLayer.addView(layout);
        int[] loc = new int[2];
        // The chooser is placed at the icon's position in drag layer coordinates.
        mDragLayer.getDescendantCoordRelativeToSelf(v, loc);
        layout.setPosition(loc[0], loc[1]);
        return true;
    }

    /** Starts {@code intent} as a new task; a missing activity shows a message instead. */
    public boolean startActivitySafely(View v, Intent intent, Object tag) {
        // The flag is added to the caller's own intent object.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            setClickAppItemTime(System.currentTimeMillis());
            // Only launches from an ItemInfo with a component count; settings and chooser starts
            // pass a null tag.
            if (tag instanceof ItemInfo && intent.getComponent() != null) {
                // Counted as the App Library's tap is: suggestions, sidebar and quick search list it.
                DrawerSortByFavoriteManager.getInstance(this).insertOrUpdate(intent.getComponent());
                refreshRecentApps();
            }
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public void onClickVoiceButton(View v) {
        Intent intent = new Intent("android.speech.action.WEB_SEARCH");
        startActivitySafely(v, intent, null);
    }

    @Override
    public boolean onSearchRequested() {
        // Inflated once and kept; later calls only show it.
        if (mQuickAppSearch == null) {
            mQuickAppSearch = (QuickAppSearch) getLayoutInflater().inflate(R.layout.launcher_quick_app_search, mDragLayer, false);
            mDragLayer.addView(mQuickAppSearch, new FrameLayout.LayoutParams(-1, -1));
        }
        mQuickAppSearch.setVisibility(View.VISIBLE);
        // Brought to the front, so it covers views added to the drag layer after it.
        mQuickAppSearch.bringToFront();
        return true;
    }

    // ---------------------------------------------------------------- folders

    public void handleFolderClick(FolderIcon folderIcon, boolean animate) {
        // Tapping the icon of the folder already open closes it; any other folder icon first
        // closes the open one.
        if (mOpenFolder != null && mOpenFolder == folderIcon.mFolder) {
            closeFolder(mOpenFolder);
        } else {
            closeFolder();
            openFolder(folderIcon);
        }
    }

    public void openFolder(FolderIcon folderIcon) {
        openFolder(folderIcon.mFolder);
    }

    /** An App Library folder (Folder.fromXml) has no icon on the pages: it opens on its own. */
    public void openFolder(Folder folder) {
        FolderIcon folderIcon = folder.mFolderIcon;
        // A folder without an icon, or whose icon is not on a page, leaves no cell behind.
        CellLayout parent = folderIcon == null ? null : mWorkspace.getParentCellLayoutForView(folderIcon);
        if (parent != null) {
            parent.setFolderLeaveBehindCell(folderIcon.getFolderInfo().cellX, folderIcon.getFolderInfo().cellY);
        }
        // Only a detached folder is added and made a drop target, so reopening it adds nothing
        // twice.
        if (folder.getParent() == null) {
            // The home screen blurs and darkens behind the folder.
            addBlurWorkspace(0);
            mDragLayer.addView(folder, new FrameLayout.LayoutParams(-1, -1));
            mDragController.addDropTarget(folder);
        }
        mOpenFolder = folder;
        folder.animateOpen();
    }

    public void closeFolder() {
        // The workspace's open folder comes before the one recorded here.
        Folder folder = mWorkspace.getOpenFolder();
        if (folder == null) {
            folder = mOpenFolder;
        }
        if (folder != null) {
            closeFolder(folder);
        }
    }

    void closeFolder(Folder folder) {
        // Name editing is dismissed first.
        if (folder.isEditingName()) {
            folder.dismissEditingName();
        }
        FolderIcon fi = folder.mFolderIcon;
        CellLayout iconLayout = fi != null ? mWorkspace.getParentCellLayoutForView(fi) : null;
        if (iconLayout != null) {
            // A picture of the icon stands in while the folder shrinks back into it; its preview
            // then shows the first page again (Launcher$76).
            ObjectAnimator shrink = ObjectAnimator.ofFloat(fi, "alpha", 1f, 1f);
            shrink.setDuration(200);
            shrink.addListener(new Launcher$76(this, fi, iconLayout));
            shrink.start();
        }
        folder.animateClosed();
        // Removing the blur here matches the add in openFolder.
        removeBlurWorkspace();
        if (mOpenFolder == folder) {
            mOpenFolder = null;
        }
    }

    /** Puts a copy of the folder icon on the drag layer while the folder opens or closes. */
    public void copyFolderIconToImage(FolderIcon fi) {
        // The max with 1 keeps createBitmap from failing on an icon that has not been measured.
        int width = Math.max(1, fi.getMeasuredWidth());
        int height = Math.max(1, fi.getMeasuredHeight());
        if (mFolderIconImageView == null) {
            mFolderIconImageView = new ImageView(this);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        fi.draw(new Canvas(bitmap));
        mFolderIconImageView.setImageBitmap(bitmap);
        int[] loc = new int[2];
        mDragLayer.getDescendantCoordRelativeToSelf(fi, loc);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.leftMargin = loc[0];
        lp.topMargin = loc[1];
        // An earlier copy is removed, so the view is re-added with new bounds.
        if (mFolderIconImageView.getParent() != null) {
            mDragLayer.removeView(mFolderIconImageView);
        }
        mDragLayer.addView(mFolderIconImageView, lp);
        // INVISIBLE, not GONE, keeps the icon's cell in the layout while the copy stands in.
        fi.setVisibility(View.INVISIBLE);
    }

    /**
     * Opens the app chooser with the apps of {@code info} ticked; the apps ticked there become the
     * folder's apps (for null, they are added to the desktop). The result comes to onActivityResult.
     */
    public void requestAddAppsToFolder(FolderInfo info) {
        ArrayList<ComponentName> selected = new ArrayList<ComponentName>();
        Intent intent = new Intent(this, ChoseAppsActivity.class);
        // Without a folder no folder_id is sent, so the result places the apps on the desktop.
        if (info != null) {
            intent.putExtra("folder_id", info.id);
            for (ShortcutInfo s : info.contents) {
                // Only contents with a component are preselected.
                if (s.intent != null && s.intent.getComponent() != null) selected.add(s.intent.getComponent());
            }
        }
        intent.putParcelableArrayListExtra("bound_selected_apps", selected);
        intent.putExtra("bound_request_code", REQUEST_ADD_APPS_TO_FOLDER);
        intent.putExtra("bound_activity_title", getString(R.string.select_drawer_folder_apps_title));
        startActivityForResult(intent, REQUEST_ADD_APPS_TO_FOLDER);
    }

    /** Adds the apps named by component strings to {@code folderInfo}, saving each. */
    public void addAppsToFolder(FolderInfo folderInfo, List apps, boolean clear) {
        if (clear) {
            // Iterates a copy while removing, and deletes each old row.
            for (ShortcutInfo s : new ArrayList<ShortcutInfo>(folderInfo.contents)) {
                folderInfo.remove(s);
                LauncherModel.deleteItemFromDatabase(this, s);
            }
        }
        // Accepts AppInfo, ShortcutInfo, ComponentName, or any object whose toString unflattens to
        // a component; anything else is skipped.
        for (Object o : apps) {
            ShortcutInfo item = null;
            if (o instanceof AppInfo) {
                item = ((AppInfo) o).makeShortcut();
            } else if (o instanceof ShortcutInfo) {
                item = (ShortcutInfo) o;
            } else if (o instanceof ComponentName) {
                item = new ShortcutInfo((ComponentName) o, mIconCache);
            } else if (o != null) {
                ComponentName cn = ComponentName.unflattenFromString(o.toString());
                if (cn != null) item = new ShortcutInfo(cn, mIconCache);
            }
            if (item == null) continue;
            // The new item's rank is the current count laid out four per row: rank 6 goes to cellX
            // 2, cellY 1.
            int rank = folderInfo.contents.size();
            LauncherModel.addOrMoveItemInDatabase(this, item, folderInfo.id, 0, rank % 4, rank / 4);
            folderInfo.add(item);
        }
    }

    /**
     * The first time a folder opens, a hint with a dark scrim shows over it (tap to close); the
     * preference remembers that it was seen, and later calls return null.
     */
    public Cling showFirstRunFoldersCling() {
        if (mSharedPrefs.getBoolean(KEY_FOLDER_CLING_SEEN, false)) {
            return null;
        }
        // Marked as seen before the cling shows.
        mSharedPrefs.edit().putBoolean(KEY_FOLDER_CLING_SEEN, true).apply();
        final Cling cling = new Cling(this);
        TextView hint = new TextView(this);
        hint.setText(R.string.folder_cling_hint);
        hint.setTextColor(Color.WHITE);
        hint.setGravity(Gravity.CENTER);
        cling.addView(hint, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        cling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cling.dismiss();
            }
        });
        // Added over the whole drag layer; a tap anywhere on it dismisses it.
        mDragLayer.addView(cling, new FrameLayout.LayoutParams(-1, -1));
        return cling;
    }

    /** Removes the toolbox tip next to the tool box folder; true when one was shown. */
    public boolean removeToolboxTip() {
        // A tip without a parent counts as not shown.
        if (mToolboxTipView != null && mToolboxTipView.getParent() != null) {
            ((ViewGroup) mToolboxTipView.getParent()).removeView(mToolboxTipView);
            return true;
        }
        return false;
    }

    /** Adds the "add app" tip above the add-app icon and the toolbox tip next to the tool box folder. */
    public void addAddAppIconTip() {
        // The flag is read once and passed to each page's Launcher$4.
        boolean addIconTip = mSharedPrefs.getBoolean(KEY_FISRT_SHOW_ADD_ICON_TIP, true);
        for (int i = 0; i < mWorkspace.getChildCount(); i++) {
            CellLayout layout = (CellLayout) mWorkspace.getChildAt(i);
            // One runnable is posted per page.
            mHandler.post(new Launcher$4(this, layout.getShortcutsAndWidgets(), addIconTip, layout, true));
        }
    }

    // ---------------------------------------------------------------- states and panels

    public void showWorkspace(boolean animated) {
        // The panel transition runs only when the panel shows; mState becomes WORKSPACE at once,
        // before any animation ends.
        if (mAppsCustomizeTabHost.getVisibility() == View.VISIBLE) {
            hideAppsCustomizeHelper(animated);
        }
        mWorkspace.setVisibility(View.VISIBLE);
        mState = State.WORKSPACE;
    }

    /** Moves from the apps panel back to the workspace; the panel is gone when it ends. */
    private void hideAppsCustomizeHelper(boolean animated) {
        cancelStateAnimation();
        final View fromView = mAppsCustomizeTabHost;
        final View toView = mWorkspace;
        // Both views get the start callback with toWorkspace true before any branch.
        dispatchOnLauncherTransitionStart(fromView, animated, true);
        dispatchOnLauncherTransitionStart(toView, animated, true);
        // Without animation the panel hides and both end callbacks run at once.
        if (!animated) {
            fromView.setVisibility(View.GONE);
            dispatchOnLauncherTransitionEnd(fromView, false, true);
            dispatchOnLauncherTransitionEnd(toView, false, true);
            return;
        }
        AnimatorSet set = LauncherAnimUtils.createAnimatorSet();
        // The workspace and the dock's page indicator fade in together (Launcher$77).
        android.animation.ValueAnimator workspaceIn = android.animation.ValueAnimator.ofFloat(toView.getAlpha(), 1f);
        workspaceIn.addUpdateListener(new Launcher$77(this));
        // The panel fades to 0 while Launcher$77 brings the workspace back in; Launcher$83 ends
        // it.
        set.playTogether(ObjectAnimator.ofFloat(fromView, "alpha", fromView.getAlpha(), 0f), workspaceIn);
        set.addListener(new Launcher$83(this, fromView, toView, null));
        mStateAnimation = set;
        set.start();
    }

    /** Ends a running panel transition where it is, so a new one starts from a still state. */
    private void cancelStateAnimation() {
        if (mStateAnimation != null) {
            // The field is cleared before cancel(), because AnimatorSet.cancel calls its
            // listeners' cancel and end at once.
            AnimatorSet running = mStateAnimation;
            mStateAnimation = null;
            running.setDuration(0);
            running.cancel();
        }
    }

    /** Shows the apps panel over the workspace. */
    public void showAllApps(boolean animated, boolean resetPage) {
        // Opens only from the workspace.
        if (mState != State.WORKSPACE) {
            return;
        }
        if (resetPage) {
            mAppsCustomizeContent.setCurrentPage(0);
        }
        mAppsCustomizeContent.setContentType(AppsCustomizePagedView.ContentType.Applications);
        // The state is set before the helper, so the listeners see APPS_CUSTOMIZE.
        mState = State.APPS_CUSTOMIZE;
        showAppsCustomizeHelper(animated);
    }

    /**
     * Moves from the workspace to the apps panel with the drawer's transition: "SlideUp" and
     * "Circle" reveal the panel's backdrop, "Zoom" scales the panel up, any other fades it in.
     */
    private void showAppsCustomizeHelper(boolean animated) {
        cancelStateAnimation();
        final View fromView = mWorkspace;
        final AppsCustomizeTabHost toView = mAppsCustomizeTabHost;
        // Scale is reset, since a Zoom open leaves the panel scaled.
        toView.setScaleX(1f);
        toView.setScaleY(1f);
        // Without animation the panel shows at once and both start and end callbacks run in a row.
        if (!animated) {
            toView.setVisibility(View.VISIBLE);
            toView.bringToFront();
            dispatchOnLauncherTransitionStart(fromView, false, false);
            dispatchOnLauncherTransitionStart(toView, false, false);
            dispatchOnLauncherTransitionEnd(fromView, false, false);
            dispatchOnLauncherTransitionEnd(toView, false, false);
            if (mSearchDropTargetBar != null) {
                mSearchDropTargetBar.hideSearchBar();
            }
            return;
        }
        String style = SettingData.getDrawerTransitionAnimation(this);
        isCircle = "Circle".equals(style);
        AnimatorSet set = LauncherAnimUtils.createAnimatorSet();
        // Stored before building, so cancelStateAnimation can end it even on the reveal path.
        mStateAnimation = set;
        if (isCircle || "SlideUp".equals(style)) {
            revealAppsCustomize(set, fromView, toView);
            return;
        }
        final boolean zoom = "Zoom".equals(style);
        // Zoom grows the panel from 70% to full size while it fades in.
        final float scale = 0.7f;
        toView.setVisibility(View.VISIBLE);
        toView.setAlpha(0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(toView, "alpha", 0f, 1f);
        Runnable startAnimRunnable;
        if (zoom) {
            toView.setScaleX(scale);
            toView.setScaleY(scale);
            set.play(ObjectAnimator.ofPropertyValuesHolder(toView,
                    PropertyValuesHolder.ofFloat("scaleX", scale, 1f), PropertyValuesHolder.ofFloat("scaleY", scale, 1f)));
            alpha.addUpdateListener(new Launcher$90(this, fromView, toView));
            set.addListener(new Launcher$91(this, toView, fromView, true));
            startAnimRunnable = new Launcher$92(this, set, toView, scale, fromView, true);
        } else {
            alpha.addUpdateListener(new Launcher$86(this, fromView, toView));
            set.addListener(new Launcher$87(this, toView, fromView, true));
            startAnimRunnable = new Launcher$88(this, set, fromView, true, toView);
        }
        set.play(alpha);
        // A panel that was never laid out starts after its first layout pass.
        if (toView.getMeasuredWidth() == 0 || fromView.getMeasuredWidth() == 0) {
            toView.getViewTreeObserver().addOnGlobalLayoutListener(zoom
                    ? new Launcher$93(this, startAnimRunnable, toView) : new Launcher$89(this, startAnimRunnable, toView));
        } else {
            startAnimRunnable.run();
        }
    }

    /**
     * The "SlideUp" and "Circle" transitions: the panel's backdrop (the drawer's background colour)
     * and its current page slide up, or grow as a circle from the middle, over the workspace.
     */
    private void revealAppsCustomize(AnimatorSet set, View fromView, AppsCustomizeTabHost toView) {
        AppsCustomizePagedView content = toView.getContent();
        // Only the drawer's current page slides in with the backdrop.
        View page = content.getPageAt(content.getCurrentPage());
        com.reveal.widget.RevealBackgroundView revealView = toView.getRevealView();
        android.graphics.drawable.Drawable tabContainerBg = toView.getBackground();
        // The tab host's background is hidden during the reveal and handed to Launcher$84.
        if (tabContainerBg != null) {
            tabContainerBg.setAlpha(0);
        }
        toView.setAlpha(1f);
        toView.setVisibility(View.VISIBLE);
        toView.bringToFront();
        content.setPageBackgroundsVisible(false);
        revealView.setBackgroundColor(SettingData.getDrawerBgColor(this));
        revealView.setVisibility(View.VISIBLE);
        // Hardware layers keep the moving views cheap to draw.
        revealView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        int width = mDragLayer.getWidth(), height = mDragLayer.getHeight();
        // Slide starts two thirds of the height down: 1560 px on a 2340 px drag layer. Circle does
        // not move.
        float yDrift = isCircle ? 0f : height * 2 / 3f;
        set.play(ObjectAnimator.ofPropertyValuesHolder(revealView,
                PropertyValuesHolder.ofFloat("alpha", isCircle ? 1f : 0f, 1f),
                PropertyValuesHolder.ofFloat("translationY", yDrift, 0f)));
        if (page != null) {
            page.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            set.play(ObjectAnimator.ofPropertyValuesHolder(page,
                    PropertyValuesHolder.ofFloat("alpha", 0f, 1f), PropertyValuesHolder.ofFloat("translationY", yDrift, 0f)));
        }
        // createCircularReveal throws for a detached view, so it is added only when the view is
        // attached and sized. The radius reaches the corners: 1080x2340 gives hypot(540, 1170) ≈
        // 1288.6.
        if (isCircle && revealView.isAttachedToWindow() && width > 0) {
            set.play(android.view.ViewAnimationUtils.createCircularReveal(revealView, width / 2, height / 2, 0f,
                    (float) Math.hypot(width / 2.0, height / 2.0)));
        }
        set.addListener(new Launcher$84(this, fromView, toView, tabContainerBg, revealView, page, content, content));
        dispatchOnLauncherTransitionStart(fromView, true, false);
        dispatchOnLauncherTransitionStart(toView, true, false);
        // Launcher$85 starts the set on the panel's next post.
        toView.post(new Launcher$85(this, set));
    }

    /**
     * Shows the widget panel (edit mode's "widgets"); the drop target bar stays for the widgets
     * dragged from it.
     */
    public void showWidgetsView(boolean animated) {
        // Outside the workspace state only the content switches to widgets.
        if (mState == State.WORKSPACE) {
            mAppsCustomizeContent.setCurrentPage(0);
            mState = State.APPS_CUSTOMIZE;
            cancelStateAnimation();
            View fromView = mWorkspace;
            AppsCustomizeTabHost toView = mAppsCustomizeTabHost;
            toView.setScaleX(1f);
            toView.setScaleY(1f);
            toView.setVisibility(View.VISIBLE);
            toView.bringToFront();
            AnimatorSet set = LauncherAnimUtils.createAnimatorSet();
            // Without animation alpha goes from 1 to 1 and the duration is 0.
            set.play(ObjectAnimator.ofFloat(toView, "alpha", animated ? 0f : 1f, 1f));
            set.addListener(new Launcher$81(this, fromView, toView));
            if (!animated) {
                set.setDuration(0);
            }
            mStateAnimation = set;
            // Launcher$82 runs at once instead of being posted.
            new Launcher$82(this, set, fromView, toView).run();
        }
        mAppsCustomizeContent.setContentType(AppsCustomizePagedView.ContentType.Widgets);
    }

    public void openWidgetAction() {
        showWidgetsView(true);
    }

    public void overviewModeWithAddEdit() {
        mWorkspace.enterOverviewMode();
    }

    public static void setPivotsForZoom(AppsCustomizeTabHost view) {
        // Pivots at the centre, so a zoom scales around the middle.
        view.setPivotX(view.getWidth() / 2.0f);
        view.setPivotY(view.getHeight() / 2.0f);
    }

    /**
     * Only the tab host and the workspace take these callbacks; other views are ignored.
     */
    static void dispatchOnLauncherTransitionStart(View v, boolean animated, boolean toWorkspace) {
        if (v instanceof AppsCustomizeTabHost) {
            ((AppsCustomizeTabHost) v).onLauncherTransitionStart(animated, toWorkspace);
        } else if (v instanceof Workspace) {
            ((Workspace) v).onLauncherTransitionStart(animated, toWorkspace);
        }
    }

    static void dispatchOnLauncherTransitionStep(View v, float t) {
        if (v instanceof AppsCustomizeTabHost) {
            ((AppsCustomizeTabHost) v).onLauncherTransitionStep(t);
        } else if (v instanceof Workspace) {
            ((Workspace) v).onLauncherTransitionStep(t);
        }
    }

    static void dispatchOnLauncherTransitionEnd(View v, boolean animated, boolean toWorkspace) {
        if (v instanceof AppsCustomizeTabHost) {
            ((AppsCustomizeTabHost) v).onLauncherTransitionEnd(animated, toWorkspace);
        } else if (v instanceof Workspace) {
            ((Workspace) v).onLauncherTransitionEnd(animated, toWorkspace);
        }
    }

    /** Leaves the "spring loaded" state of a drag from the widget panel back to the workspace. */
    public void exitSpringLoadedDragModeDelayed(boolean successfulDrop, boolean extendedDelay) {
        // The state is checked when called, not when the delayed runnable runs.
        if (mState != State.APPS_CUSTOMIZE_SPRING_LOADED) {
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showWorkspace(true);
            }
        }, extendedDelay ? 600 : 300);
    }

    /** Runs {@code r} now when the workspace is bound, else when binding finishes. */
    public void doOnNotIntermediateState(Runnable r) {
        // Queued work runs in finishBindingItems through runPendingNotIntermediate.
        if (mWorkspaceLoading) {
            sPendingNotIntermediate.add(r);
        } else {
            r.run();
        }
    }

    private void runPendingNotIntermediate() {
        // Copied and cleared before running, so the loop never walks a list that runs change.
        ArrayList<Runnable> pending = new ArrayList<Runnable>(sPendingNotIntermediate);
        sPendingNotIntermediate.clear();
        for (Runnable r : pending) r.run();
    }

    /**
     * Lays a blurred, darkened picture of the home screen over it, under the panel about to open
     * (control center, quick action). {@code maskAlpha} darkens it further (0: none).
     */
    public void addBlurWorkspace(int maskAlpha) {
        if (mBlurView != null) {
            return;
        }
        mBlurView = (com.jallevia.launcher.blur.LauncherRootBlurView) getLayoutInflater().inflate(R.layout.blur_folder, null);
        mBlurView.setId(View.NO_ID);
        mBlurView.setBackgroundDrawableNoAnimator(new android.graphics.drawable.BitmapDrawable(getResources(),
                getLauncherBlur(Color.argb(0x60 + Math.max(0, Math.min(0x9F, maskAlpha)), 0, 0, 0))));
        mDragLayer.addView(mBlurView, new FrameLayout.LayoutParams(-1, -1));
        // Fades in over 200 ms from transparent.
        mBlurView.setAlpha(0f);
        mBlurView.animate().alpha(1f).setDuration(200).start();
    }

    /** Fades the blurred picture out again and takes it away (Launcher$156). */
    public void removeBlurWorkspace() {
        if (mBlurView == null) {
            return;
        }
        com.jallevia.launcher.blur.LauncherRootBlurView view = mBlurView;
        // Cleared before the fade, so a new overlay can be added while the old one fades;
        // Launcher$156 takes the old view away.
        mBlurView = null;
        view.animate().alpha(0f).setDuration(200).setListener(new Launcher$156(this, view)).start();
    }

    public void showWallpaper() {
        Intent pick = new Intent(Intent.ACTION_SET_WALLPAPER);
        // The system wallpaper pickers are offered in a chooser.
        startActivitySafely(null, Intent.createChooser(pick, getString(R.string.overview_wallpaper)), null);
    }

    public void startSettings() {
        startActivitySafely(null, new Intent(this, LauncherSetting.class), null);
    }

    public void setDesktopColorWallpaper() {
        int color = SettingData.getDesktopColorWallpaper(this);
        // A small bitmap of one colour is enough for a solid wallpaper.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try {
            WallpaperManager.getInstance(this).setBitmap(bitmap);
        } catch (Exception e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** Follows the wallpaper: light wallpapers get dark labels and icons, dark ones light. */
    public void autoColorModeByWallpaperChange() {
        // The palette result goes to Launcher$41.
        AutoChangeColorUtil.getWallpaperPalette(this, new Launcher$41(this));
    }

    public void hideNotificationBar() {
        // FLAG_FULLSCREEN hides the system status bar; the clone takes its place when enabled.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (isShowStatusBarClone) {
            setStatusBarCloneVisibility(Boolean.TRUE);
        }
    }

    public void setStatusBarCloneVisibility(Boolean visible) {
        if (statusBarFrameLayout != null) {
            statusBarFrameLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void updateSearchTime() {
        if (mSearchDropTargetBar != null) {
            // Redrawn on each tick from the time receiver.
            mSearchDropTargetBar.invalidate();
        }
    }

    public void updateUIWhenOpenEyeProtection(Launcher launcher) {
        mDragLayer.invalidate();
    }

    /** Shows the loading ripple over the home screen while it restarts into another model; hides it (Launcher$160) once bound. */
    public void handleIosModelLoadingBuffView(boolean show) {
        // Inflated only for a show with no layout, so a second show reuses it.
        if (show && mChayeLoadingLayout == null) {
            mChayeLoadingLayout = getLayoutInflater().inflate(R.layout.launcher_loading, mDragLayer, false);
            mDragLayer.addView(mChayeLoadingLayout);
        }
        if (mChayeLoadingLayout != null) {
            mChayeLoadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            RippleAnimView ripple = (RippleAnimView) mChayeLoadingLayout.findViewById(R.id.loading_ripple);
            LauncherLoadingRippleBackground waves = (LauncherLoadingRippleBackground) mChayeLoadingLayout.findViewById(R.id.loading_waves);
            // Showing posts Launcher$161 and Launcher$43 with the waves, then starts the ripple.
            if (show) {
                mHandler.post(new Launcher$161(this));
                mHandler.post(new Launcher$43(this, waves));
                ripple.startAnim();
            } else {
                // Hiding destroys the ripple and drops the layout, so the next show inflates a new
                // one.
                ripple.destroy();
                mDragLayer.removeView(mChayeLoadingLayout);
                mChayeLoadingLayout = null;
            }
        }
    }

    /** Shows the guide to the home screen again (the settings' "User guide", Launcher$22). */
    public void showTeachingView() {
        if (mSidebarGuide != null) {
            mSidebarGuide.setVisibility(View.VISIBLE);
        }
        startActivity(new Intent(this, IOSGuideActivity.class));
    }

    public void showRequestPermissionDialog() {
        MaterialDialog dialog = new MaterialDialog(this);
        // Launcher$24 gets the dialog for its button.
        dialog.setTitle(R.string.app_name).setMessage(R.string.request_permission_message)
                .setPositiveButton(R.string.got_it, new Launcher$24(this, dialog)).show();
    }

    public void showLauncherDialog() {
        showDefaultLauncherDialog(this);
    }

    public static void showDefaultLauncherDialog(Launcher launcher) {
        SetDefaultLauncherDialog dialog = new SetDefaultLauncherDialog(launcher);
        dialog.setOnGoButtonOnclickListener(new Launcher$18(launcher, dialog));
        dialog.show();
    }

    public void showParallelSpaceTipsDialog(Context context, String title) {
        ParallelSpaceTipsDialog dialog = new ParallelSpaceTipsDialog(context, title);
        dialog.setOnGoButtonOnclickListener(new Launcher$19(this, dialog));
        dialog.show();
    }

    /** Tells, once, where a hidden app can be found again. */
    public void showIOSHideAppNotice() {
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(R.string.quickmenu_hide_app).setMessage(R.string.hide_app_notice)
                .setPositiveButton(R.string.got_it, new Launcher$24(this, dialog)).show();
    }

    /** Shows the page and cell of the app {@code component} and pulses its icon. */
    public void positioningApp(String componentString, boolean closeLibrary, ComponentName component) {
        if (closeLibrary && mLibraryController != null && mAppLibrary.getVisibility() == View.VISIBLE) {
            mLibraryController.finishPullRight();
        }
        // Returns when no view shows the component.
        View v = mWorkspace.findViewForComponent(component);
        if (v == null) {
            return;
        }
        ItemInfo info = (ItemInfo) v.getTag();
        // A container of zero or more is the id of the folder holding the item.
        if (info.container >= 0) {
            FolderIcon fi = mWorkspace.getFolderIconForId(info.container);
            if (fi != null) {
                mWorkspace.snapToPage(mWorkspace.getPageIndexForScreenId(fi.getFolderInfo().screenId));
                // The folder page comes from the item's rank: in a 3x3 folder, cellX 1 and cellY 4
                // give rank 13, and 13 / 9 gives page 1.
                int rank = info.cellX + info.cellY * Math.max(1, fi.mFolder.mContent.getCountX());
                int perPage = Math.max(1, fi.mFolder.mContent.getCountX() * fi.mFolder.mContent.getCountY());
                // Alpha 1 to 1 makes this a 300 ms timer, after which Launcher$144 shows the app
                // in its folder page.
                ObjectAnimator delay = ObjectAnimator.ofFloat(fi, "alpha", 1f, 1f);
                delay.setDuration(300);
                delay.addListener(new Launcher$144(this, fi, v, rank / perPage, fi.mFolder.mFolderPagedView));
                mPositioning = true;
                delay.start();
            }
            return;
        }
        // Desktop items snap to their page; dock items are already in view.
        if (info.container == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
            mWorkspace.snapToPage(mWorkspace.getPageIndexForScreenId(info.screenId));
        }
        // Scales to 130% and back; two repeats give three runs of 500 ms.
        ObjectAnimator pulse = LauncherAnimUtils.ofPropertyValuesHolder(v,
                android.animation.PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1f),
                android.animation.PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f, 1f));
        pulse.setDuration(500);
        pulse.setRepeatCount(2);
        pulse.addListener(new Launcher$143(this));
        mPositioning = true;
        pulse.start();
    }

    public boolean isAllAppsShortcutRank(ShortcutInfo info) {
        // True for intent data with the launcher scheme and no component, which includes the
        // add-app icon.
        return info.intent != null && info.intent.getComponent() == null && info.intent.getData() != null
                && URI_SCHEMA.equals(info.intent.getData().getScheme());
    }

    /** The editor of the look of the item of {@code v}. */
    public EditItemInfo createEditItemInfo(View v, State state) {
        return new EditItemInfo(this, v, state);
    }

    /** Opens the control center panel over the home screen. */
    public void showControlCenter() {
        // setPackage sends it only to this app, which suits the not-exported receiver that listens
        // for it.
        sendBroadcast(new Intent("com.model.x.launcher.open_control_center").setPackage(getPackageName()));
    }

    /** The edit mode a long press on the desktop opens. */
    public void enterEditMode() {
        handleDesktopLongClick();
    }

    public void showQuickAppSearch() {
        onSearchRequested();
    }

    /**
     * Moves the home screen down by a third of its height, so that its top comes in reach of the
     * thumb, or back up when it is down (the "Reachability" gesture action). The view is moved by
     * an animation; Launcher$80 then sets it in its new place.
     */
    public void moveLauncherView() {
        if (mMovingLauncherView) {
            return;
        }
        mMovingLauncherView = true;
        int from = moveY;
        // Toggles: from 0 it moves down a third of the height (780 px of 2340); from 780 it goes
        // back to 0.
        moveY = from == 0 ? mLauncherView.getHeight() / 3 : 0;
        // The delta is relative to where the view was drawn: +780 on the way down and -780 on the
        // way back.
        android.view.animation.TranslateAnimation move = new android.view.animation.TranslateAnimation(0, 0, 0, moveY - from);
        move.setDuration(MOVE_LAUNCHER_VIEW_MS);
        // fillAfter keeps the moved picture after the animation ends.
        move.setFillAfter(true);
        mLauncherView.startAnimation(move);
        // Runs as the animation ends, since both use MOVE_LAUNCHER_VIEW_MS.
        mHandler.postDelayed(new Launcher$80(this), MOVE_LAUNCHER_VIEW_MS);
    }

    /** Opens the sidebar (sliding menu). */
    public void openSidebar() {
        // Does nothing without a sliding menu.
        if (getSlidingMenu() != null) {
            getSlidingMenu().showMenu(true);
        }
    }

    // ---------------------------------------------------------------- tidying

    /** The tidy choices: pick the first page's apps, fold away rarely used apps, take apps out of folders A-Z, sort A-Z (Launcher$34). */
    public void showTidyDialog() {
        // The first choice starts selected; Launcher$35 takes the choice and Launcher$34 the
        // buttons.
        new MaterialDialog.Builder(this).title(R.string.tidy_title)
                .items(getString(R.string.tidy_manual), getString(R.string.tidy_rarely),
                        getString(R.string.tidy_classify), getString(R.string.tidy_a_z))
                .itemsCallbackSingleChoice(0, new Launcher$35(this))
                .positiveText(R.string.got_it).negativeText(R.string.cancel)
                .callback(new Launcher$34(this)).show();
    }

    /**
     * The rarely used apps: ticked, they go into their folder (Launcher$25 tidies); unticked, their
     * folder is taken apart. The choice is kept (Launcher$23).
     */
    public void showTidyRarelyDialog() {
        MaterialDialog dialog = new MaterialDialog(this);
        CheckBox rarely = new CheckBox(this);
        rarely.setText(R.string.tidy_rarely);
        // Starts from the kept setting.
        rarely.setChecked(SettingData.getTidyIconWithRarely(this));
        rarely.setOnCheckedChangeListener(new Launcher$23(this, rarely));
        dialog.setTitle(R.string.tidy_rarely_title).setContentView(rarely)
                .setPositiveButton(R.string.overview_tidy, new Launcher$25(this, rarely))
                .setNegativeButton(R.string.cancel, new Launcher$24(this, dialog)).show();
    }

    /** Puts every desktop app in A-Z order from the second page on, or the rarely used ones in a folder, then restarts. */
    public void tidyUnusedApps(boolean tidyUnused) {
        // Runs on its own thread.
        new Thread(new Launcher$33(this, tidyUnused)).start();
    }

    static void runCancelClassifyTask(Launcher launcher) {
        new Thread(new CancelClassifyTask(launcher)).start();
    }

    static void runSortAndKillTask(Launcher launcher) {
        new Thread(new SortAndKillTask(launcher)).start();
    }

    /** True (and the usage access screen is opened) when the launcher may not read app usage yet. */
    static boolean requestUsageAccessIfNeeded(Launcher launcher) {
        android.app.AppOpsManager ops = (android.app.AppOpsManager) launcher.getSystemService(Context.APP_OPS_SERVICE);
        // Checks the usage stats op for this app's own uid.
        int mode = ops.checkOpNoThrow(android.app.AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), launcher.getPackageName());
        // Any mode other than allowed, the default included, opens the usage access screen.
        if (mode == android.app.AppOpsManager.MODE_ALLOWED) {
            return false;
        }
        launcher.startActivitySafely(null, new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), null);
        return true;
    }

    /** The low storage dialog was put off: it stays away until the next start. */
    static void markStorageDialogShowing(Launcher launcher) {
        launcher.mShowingStorageDialog = true;
    }

    /**
     * These static setters let separate listener classes such as Launcher$80 change private fields
     * of the launcher they hold.
     */
    static void clearMovingLauncherView(Launcher launcher) {
        launcher.mMovingLauncherView = false;
    }

    static void clearStateAnimation(Launcher launcher) {
        launcher.mStateAnimation = null;
    }

    static void resetStateToWorkspace(Launcher launcher) {
        // Drops the animation and goes back to the workspace state in one call.
        launcher.mStateAnimation = null;
        launcher.mState = State.WORKSPACE;
    }

    static void clearPositioning(Launcher launcher) {
        launcher.mPositioning = false;
    }

    static void postToHandler(Launcher launcher, Runnable r) {
        launcher.mHandler.post(r);
    }

    // ---------------------------------------------------------------- apps shown, hidden, private

    /** Drops the hidden apps and the apps of private folders from {@code apps}. */
    public static void hideAndPfolderAppIfNeeds(Context context, ArrayList<AppInfo> apps) {
        ArrayList<com.jallevia.launcher.hideapps.App> hidden = SettingData.getHideApps(context);
        String privateApps = SettingData.getPrivateFolderAppsJson(context);
        // Iterates backward, so removing index i does not skip the next app.
        for (int i = apps.size() - 1; i >= 0; i--) {
            AppInfo app = apps.get(i);
            // Apps without a component are kept.
            if (app.componentName == null) continue;
            // An app is dropped when its package name occurs in the private-folder string, or when
            // any hidden entry's equal() matches it.
            boolean remove = privateApps != null && privateApps.contains(app.componentName.getPackageName());
            if (hidden != null) {
                for (com.jallevia.launcher.hideapps.App h : hidden) {
                    if (h.equal(app)) remove = true;
                }
            }
            if (remove) apps.remove(i);
        }
    }

    /** Drops the apps that are already in a folder of the desktop from {@code apps}. */
    public static void folderAppIfNeeds(ArrayList<AppInfo> apps) {
        // Reads the model's static workspace list; each folder's contents are checked against the
        // list.
        ArrayList<ItemInfo> items = LauncherModel.sBgWorkspaceItems;
        for (ItemInfo item : items) {
            if (!(item instanceof FolderInfo)) continue;
            for (ShortcutInfo s : ((FolderInfo) item).contents) {
                if (s.intent == null || s.intent.getComponent() == null) continue;
                // Backward iteration removes each matching copy of the app.
                for (int i = apps.size() - 1; i >= 0; i--) {
                    if (s.intent.getComponent().equals(apps.get(i).componentName)) apps.remove(i);
                }
            }
        }
    }

    /** Settings checks whether the launcher is the default home app. */
    public static void checkPkg(LauncherSetting setting) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Resolves the default HOME activity; no result, or one from another package, stores
        // false.
        android.content.pm.ResolveInfo res = setting.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (res == null || res.activityInfo == null || !setting.getPackageName().equals(res.activityInfo.packageName)) {
            SettingData.setIsDefaultLauncher(setting, false);
        } else {
            SettingData.setIsDefaultLauncher(setting, true);
        }
    }

    public void toggleHiddenAppsForGuestMode() {
        // Copies the model's apps and filters them; bindAllApplications then filters its own copy
        // again.
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>(mModel.mBgAllAppsList.data);
        hideAndPfolderAppIfNeeds(this, apps);
        bindAllApplications(apps);
    }

    // ---------------------------------------------------------------- badges

    public void registerBadgeListener() {
        // The rebind is asked for only when the listener is enabled.
        if (ShowBadgeListenerService.isNotificationListenerEnabled(this)) {
            // The system binds a notification listener itself; a rebind asks it to do so now.
            android.service.notification.NotificationListenerService.requestRebind(
                    new ComponentName(this, ShowBadgeListenerService.class));
        }
    }

    /** Shows the unread count of {@code pkg} on its icons. */
    public void refreshAppDotCount(String pkg) {
        mWorkspace.refreshBadges(pkg);
    }

    public void firstIsUnreadNotification(boolean first) {
        mWorkspace.refreshBadges(null);
    }

    /** Shows the new title of the item (an app or a folder) in {@code data}'s "item_id" extra; else redraws the icons of its "pkg". */
    public void refreshBubbleTextView(Intent data) {
        // An id of zero or more updates that item; anything else refreshes badges for "pkg".
        long id = data != null ? data.getLongExtra("item_id", -1) : -1;
        if (id >= 0) {
            // Walks a copy of the workspace items and redraws only the one whose id matches.
            for (ItemInfo info : new ArrayList<ItemInfo>(LauncherModel.sBgWorkspaceItems)) {
                View v = info.id == id ? mWorkspace.getViewForTag(info) : null;
                if (v instanceof BubbleTextView && info instanceof ShortcutInfo) {
                    ((BubbleTextView) v).applyFromShortcutInfo((ShortcutInfo) info, mIconCache);
                } else if (v instanceof FolderIcon) {
                    ((FolderInfo) info).setTitle(info.title);
                }
            }
            // An id update does not refresh badges.
            return;
        }
        mWorkspace.refreshBadges(data != null ? data.getStringExtra("pkg") : null);
    }

    // ---------------------------------------------------------------- widgets

    public void pickWidgetInLowSdk() {
        // The id is taken before the picker opens. It is freed here when no picker exists, and on
        // failure in onActivityResult.
        int appWidgetId = mAppWidgetHost.allocateAppWidgetId();
        Intent pick = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        pick.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        try {
            startActivityForResult(pick, REQUEST_PICK_APPWIDGET);
        } catch (ActivityNotFoundException e) {
            mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    public void pickActionInLowSdk() {
        Intent pick = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        // Started without a result, so no chosen shortcut comes back to onActivityResult.
        startActivitySafely(null, Intent.createChooser(pick, getString(R.string.overview_widgets)), null);
    }

    /** Puts a shortcut of {@code componentName} in the target cell. */
    public void processShortcutFromDrop(ComponentName componentName, long container, long screenId, int[] cell) {
        // A new ShortcutInfo and icon view are placed in the target cell.
        ShortcutInfo info = new ShortcutInfo(componentName, mIconCache);
        mWorkspace.addItemToCell(info, createShortcut(info), container, screenId, cell);
    }

    /** Binds a new system widget id for {@code info} and places it; asks for the bind permission when needed. */
    public void addAppWidgetFromDrop(PendingAddWidgetInfo info, long container, long screenId, int[] cell, int[] span) {
        mPendingAddInfo.container = container;
        mPendingAddInfo.screenId = screenId;
        // A null cell or span leaves the values of the previous add in mPendingAddInfo.
        if (cell != null) {
            mPendingAddInfo.cellX = cell[0];
            mPendingAddInfo.cellY = cell[1];
        }
        if (span != null) {
            mPendingAddInfo.spanX = span[0];
            mPendingAddInfo.spanY = span[1];
        }
        AppWidgetProviderInfo provider = info.info;
        mPendingAddWidgetInfo = provider;
        int appWidgetId = mAppWidgetHost.allocateAppWidgetId();
        // When binding is already allowed, the widget is placed now and a host view is created for
        // it.
        if (AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(appWidgetId, provider.provider)) {
            completeAddAppWidget(appWidgetId, container, screenId, null, provider);
        } else {
            // Otherwise the user is asked, and the result comes back as REQUEST_BIND_APPWIDGET.
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, provider.provider);
            try {
                startActivityForResult(intent, REQUEST_BIND_APPWIDGET);
            } catch (ActivityNotFoundException e) {
                // Without a bind screen the id is freed.
                mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            }
        }
    }

    /** Saves and shows the bound widget {@code appWidgetId} at the pending cell. */
    void completeAddAppWidget(int appWidgetId, long container, long screenId, AppWidgetHostView hostView, AppWidgetProviderInfo appWidgetInfo) {
        LauncherAppWidgetInfo launcherInfo = new LauncherAppWidgetInfo(appWidgetId, appWidgetInfo.provider);
        // Spans are at least 1, so a pending span of 0 becomes 1.
        launcherInfo.spanX = Math.max(1, mPendingAddInfo.spanX);
        launcherInfo.spanY = Math.max(1, mPendingAddInfo.spanY);
        int[] cell = new int[]{mPendingAddInfo.cellX, mPendingAddInfo.cellY};
        // The custom cell is used once and the flag is cleared; the cell array is kept.
        if (isAddCustomWidget && addCustomWidgetCell != null) {
            cell = addCustomWidgetCell;
            isAddCustomWidget = false;
        }
        // The direct bind path passes null, so a view is created here.
        if (hostView == null) {
            hostView = mAppWidgetHost.createView(this, appWidgetId, appWidgetInfo);
        }
        hostView.setAppWidget(appWidgetId, appWidgetInfo);
        launcherInfo.hostView = hostView;
        hostView.setTag(launcherInfo);
        // The widget is saved and shown at the cell in the caller's container and page.
        mWorkspace.addItemToCell(launcherInfo, hostView, container, screenId, cell);
    }

    /** Saves and places one of the launcher's own widgets at the target cell; false when there is no room. */
    public boolean addKKWidgetFromDrop(PendingAddKKWidgetInfo pending, long container, long screenId, int[] cell, int[] span) {
        LauncherAppWidgetInfo info = pending.info;
        if (span != null) {
            info.spanX = span[0];
            info.spanY = span[1];
        }
        // Spans of at least 1 are searched; null means no room.
        int[] target = mWorkspace.findTargetCell(container, screenId, cell, Math.max(1, info.spanX), Math.max(1, info.spanY));
        if (target == null) {
            Toast.makeText(this, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            return false;
        }
        // The page index is read before the commit and the new id after it, since committing gives
        // the extra page a real id.
        if (screenId == Workspace.EXTRA_EMPTY_SCREEN_ID) {
            // The empty page at the end of edit mode becomes a real page once it holds the widget.
            int page = mWorkspace.getPageIndexForScreenId(screenId);
            mWorkspace.commitExtraEmptyScreen();
            screenId = mWorkspace.getScreenIdForPageIndex(page);
        }
        // The row is written before the view is made, so a view that cannot be made removes the
        // row again.
        LauncherModel.addItemToDatabase(this, info, container, screenId, target[0], target[1], false);
        View view = LauncherKKWidgetHost.createView(this, info.appWidgetId, info, info.id);
        if (view == null) {
            LauncherModel.deleteItemFromDatabase(this, info);
            return false;
        }
        view.setTag(info);
        // Placed at the cell findTargetCell returned, not the one asked for.
        mWorkspace.addInScreenFromBind(view, container, screenId, target[0], target[1], info.spanX, info.spanY);
        return true;
    }
}
