/*
 * A custom launcher status bar that shows its own icons for signal, Wi-Fi, mobile data, battery,
 * ringer, headset, Bluetooth and notifications, and turns downward swipes on it into pulls of
 * overlay panels or a search screen. onFinishInflate finds the child views and the Launcher
 * context. onAttachedToWindow registers system broadcast receivers, a phone state listener and a
 * battery observer, and onDetachedFromWindow removes them. Each receiver reads the current system
 * state and updates or posts an icon change. mDarkMode selects dark or light drawables for the
 * shown updates, and updateStatusColorMode sets it before posting refreshes. Notification packages
 * are kept in a list whose changes go to the launcher's handler as message 3001.
 */
package com.jallevia.launcher.notificationbadge;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.search.SearchActivity;
import com.jallevia.async.EventTracker;
import com.jallevia.launcher.DigitalClock;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.LauncherAppState;
import com.jallevia.launcher.R;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.AppUtil;
import com.jallevia.launcher.util.BatteryObserved;
import com.jallevia.notificationtoolbar.OverlayService;

import java.util.ArrayList;
import java.util.List;

public class StatusBarView extends LinearLayout implements BatteryObserved.BatteryObserver {

    /**
     * Receives the app's own notification change broadcast and keeps
     * notificationAccessibilityPkgList in step with it, one entry per package. A clean intent
     * removes the package and posts its former position. Any other intent, for a package not yet
     * listed, loads the icon and posts it as a bitmap.
     */
    private final class NotificationAccessibilityBroadcastReceiver extends BroadcastReceiver {

        
        public NotificationAccessibilityBroadcastReceiver()
        {
            
        }

        

        @Override // android.content.BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            // The action is built from the running package name, like the filter registered in
            // onAttachedToWindow, so broadcasts with any other action are dropped here too.
            String notificationChangeAction = context.getPackageName() + ".accessibility.CHANGE_NOTIFICATION";
            if (intent == null || !notificationChangeAction.equals(intent.getAction())) {
                return;
            }
            // Missing extras default to not-clean and icon id -1. A null package or the "android"
            // package is ignored in both branches.
            boolean isClean = intent.getBooleanExtra("extra_notification_icon_clean", false);
            String notificationPname = intent.getStringExtra("extra_notification_package");
            if (notificationPname == null || notificationPname.equals("android")) {
                return;
            }
            int iconResID = intent.getIntExtra("extra_notification_icon_id", -1);
            if (isClean) {
                // Linear search for the first matching entry. index stays -1 when the list is
                // empty or the package is absent, and then nothing is posted.
                int index = -1;
                int count = StatusBarView.this.notificationAccessibilityPkgList.size();
                if (count != 0) {
                    int i = 0;
                    while (true) {
                        if (i >= count) {
                            break;
                        }
                        String pkg = StatusBarView.this.notificationAccessibilityPkgList.get(i);
                        if (pkg != null && pkg.equals(notificationPname)) {
                            index = i;
                            break;
                        }
                        i++;
                    }
                }
                if (index != -1) {
                    StatusBarView.this.notificationAccessibilityPkgList.remove(index);
                    // arg1 carries the removed entry's list position: removing b from [a, b, c]
                    // sends arg1 = 1. removeMessages drops any 3001 message still waiting, so only
                    // this one stays queued.
                    Message msg = StatusBarView.this.mLauncher.mHandler.obtainMessage(3001);
                    msg.arg1 = index;
                    StatusBarView.this.mLauncher.mHandler.removeMessages(3001);
                    StatusBarView.this.mLauncher.mHandler.sendMessage(msg);
                    return;
                }
                return;
            }
            // A package already in the list returns early, so repeated notifications from one app
            // never add a second entry.
            int count2 = StatusBarView.this.notificationAccessibilityPkgList.size();
            if (count2 != 0) {
                int i2 = 0;
                while (true) {
                    if (i2 >= count2) {
                        break;
                    }
                    String pkg2 = StatusBarView.this.notificationAccessibilityPkgList.get(i2);
                    if (pkg2 != null && pkg2.equals(notificationPname)) {
                        return;
                    }
                    i2++;
                }
            }
            Message msg2 = StatusBarView.this.mLauncher.mHandler.obtainMessage(3001);
            // With no icon id, or when icon loading fails, nothing is posted and the package is not
            // recorded.
            if (iconResID != -1) {
                try {
                    // The cast fails if the icon is not a BitmapDrawable. The empty catch then
                    // drops the icon.
                    Bitmap mBitmap = ((BitmapDrawable) LauncherAppState.getInstance().getIconCache().getFullResIcon(notificationPname, iconResID)).getBitmap();
                    if (mBitmap != null && !mBitmap.isRecycled()) {
                        // Inserted at the front to match addView(imageStrip, 0), only when the
                        // bitmap is sent.
                        StatusBarView.this.notificationAccessibilityPkgList.add(0, notificationPname);
                        msg2.obj = mBitmap;
                        // Here arg1 is -1 and obj holds the bitmap, while a removal message
                        // carries a position of 0 or more and no obj, so the two kinds differ by
                        // arg1 and obj.
                        msg2.arg1 = -1;
                        StatusBarView.this.mLauncher.mHandler.removeMessages(3001);
                        StatusBarView.this.mLauncher.mHandler.sendMessage(msg2);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Created on attach when notifications are shown and reset to null on detach, so the next
     * attach registers a fresh receiver.
     */
    private NotificationAccessibilityBroadcastReceiver notificationAccessibilityBroadcastReceiver = null;

    /**
     * Package names in the order their icons were posted, newest first. Null until the first
     * attach that shows notifications, then replaced by an empty list on each such attach.
     */
    private List<String> notificationAccessibilityPkgList = null;

    ImageView mAirPlaneIv;

    ImageView mSignalIv;

    ImageView mBatteryIv;

    View mMobileData;

    /**
     * True selects the dark drawables and semi-opaque black text. It is read from the night mode
     * setting on inflate and changed by updateStatusColorMode.
     */
    boolean mDarkMode;

    ImageView mWifiImageView;

    /**
     * If the layout has statusBarLeft, showBattery uses the eight-step battery icons and
     * notification bitmaps are added here. Without it, the five-step 48dp icons are used.
     */
    LinearLayout mNotificationLayout;

    ImageView mHeadPhoneIv;
    
    TextView mBatteryTv;

    ImageView mLocation;

    ImageView mSoundImageView;

    ImageView mBlueTooth;
    
    DigitalClock mTime;


    /**
     * Taken from the inflation context in onFinishInflate. Several methods use it without a null
     * check.
     */
    Launcher mLauncher;


    public StatusBarView(Context context) {
        super(context);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * Raw screen coordinates of the ACTION_DOWN that started the current gesture.
     */
    private float mDownX, mDownY;
    
    /**
     * isLeft and mMidSwipe record which horizontal zone the gesture began in. Both false means the
     * right zone.
     */
    private boolean isLeft = false;
    private boolean mMidSwipe = false;
    
    /**
     * Largest raw Y seen during the gesture, which is the lowest finger position. It is reset on
     * down and on up.
     */
    private float maxY = 0;
    

    /**
     * Handles every gesture itself and returns true without calling super. Child views therefore
     * never receive touch events, and every gesture is consumed here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            float x = ev.getX();
            float rawX = ev.getRawX();
            // The zones compare screen X with this view's width. On a 1080-pixel bar, rawX up to
            // 432 is the notification zone, up to 648 the search zone, and anything beyond is the
            // control center zone.
            float width = (float)getWidth();
            // left two fifths: notification panel, middle fifth: search, rest: control center
            if (rawX <= width / 5.0f * 2.0f) {
                isLeft = true;
                mMidSwipe = false;
            } else {
                if (ev.getRawX() <= width / 5.0f * 3.0f) {
                    isLeft = false;
                    mMidSwipe = true;
                } else {
                    isLeft = false;
                    mMidSwipe = false;
                }
            }
            maxY = 0;
            mDownY = ev.getRawY();
            mDownX = ev.getRawX();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // dy is how far the finger has moved down since ACTION_DOWN. It is negative when the
            // finger moves up.
            float dy = ev.getRawY()-mDownY;
            if (maxY < ev.getRawY()) {
                maxY = ev.getRawY();
            }
            if (OverlayService.instance != null) {
                if (isLeft) {
                    if (OverlayService.instance.notificationPanel != null) {
                        OverlayService.instance.notificationPanel.isExpanded = false;
                        if (OverlayService.instance.notificationPanel.getVisibility() != VISIBLE) {
                            OverlayService.instance.notificationPanel.setVisibility(VISIBLE);
                        }
                        // The panel starts fully above its own height and slides down by dy. With
                        // a 1200-pixel panel and dy of 300, translationY is -900. isExpanded is
                        // cleared on every move.
                        OverlayService.instance.notificationPanel.setTranslationY(-OverlayService.instance.notificationPanel.getHeight()+dy);
                    }
                } else {
                    // Moves that start in the middle zone drag no panel. The control center
                    // follows only when the setting enables it.
                    if (!mMidSwipe) {
                        if (OverlayService.instance.controlCenterPanel != null && SettingData.getLauncherControlCenterEnable(getContext())) {
                            if (OverlayService.instance.controlCenterPanel.getVisibility() != VISIBLE) {
                                OverlayService.instance.controlCenterPanel.setVisibility(VISIBLE);
                            }
                            OverlayService.instance.controlCenterPanel.setTranslationY(-OverlayService.instance.controlCenterPanel.getHeight()+dy);
                        }
                    }
                }
            }
        } else if (action == MotionEvent.ACTION_UP) {
            float dy = ev.getRawY() - mDownY;
            float dx = ev.getRawX() - mDownX;

            // The search opens only for a mostly vertical pull. With a 60-pixel bar, the finger
            // must end more than 120 pixels lower than it started and less than 60 pixels to
            // either side.
            if (mMidSwipe && dy > 2*getHeight() && Math.abs(dx) < getHeight()) {
                SearchActivity.startSearch(getContext(), false, false);
                EventTracker.onEvent(getContext(), "open_search_from_status_middle");
                mMidSwipe = false;
            }

            // Each visible panel is settled on release, no matter which zone the gesture began in.
            if (OverlayService.instance != null) {
                if (OverlayService.instance.controlCenterPanel != null && OverlayService.instance.controlCenterPanel.getVisibility() == VISIBLE) {
                    // The panel collapses when a quarter or less of it shows, for example
                    // translationY -1000 against a 1200 height whose limit is -900. It also
                    // collapses when maxY exceeds the event's view-local Y by an eighth of the
                    // height or more. Otherwise it expands.
                    if (OverlayService.instance.controlCenterPanel.getTranslationY() <= -(OverlayService.instance.controlCenterPanel.getHeight()/4.0f*3) || maxY-ev.getY() >= OverlayService.instance.controlCenterPanel.getHeight()/8.0f) {
                        OverlayService.instance.controlCenterPanel.setExpanded(false);
                    } else {
                        OverlayService.instance.controlCenterPanel.setExpanded(true);
                    }
                }
                
                if (OverlayService.instance.notificationPanel != null && OverlayService.instance.notificationPanel.getVisibility() == VISIBLE) {
                    if (OverlayService.instance.notificationPanel.getTranslationY() <= -(OverlayService.instance.notificationPanel.getHeight()/4.0f*3) || maxY-ev.getY() >= OverlayService.instance.notificationPanel.getHeight()/8.0f) {
                        OverlayService.instance.notificationPanel.setExpanded(false);
                    } else {
                        OverlayService.instance.notificationPanel.setExpanded(true);
                    }
                }
            }

            maxY = 0;
        }

        return true;
    }
    
    /**
     * Inside the outer try, if any step throws, the later steps in that block are skipped,
     * including the notification receiver and the first updateStatusColorMode. The headset and
     * Bluetooth receivers are registered only when their views exist, the same checks
     * onDetachedFromWindow uses.
     */
    @Override 
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        try {
            getContext().registerReceiver(wifiObserver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            if (mSoundImageView != null) {
                getContext().registerReceiver(sroundStatue, new IntentFilter("android.media.RINGER_MODE_CHANGED"));
            }
            if (mHeadPhoneIv != null) {
                try {
                    getContext().registerReceiver(mHeadSetReceiver, new IntentFilter("android.intent.action.HEADSET_PLUG"));
                } catch (Exception e) {
                }
            }

            if (mBlueTooth != null) {
                try {
                    getContext().registerReceiver(mBlueToothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
                } catch (Exception e) {
                }
            }
            
            ((TelephonyManager)getContext().getSystemService(Context.TELEPHONY_SERVICE)).
                    listen(mSignalStrengthListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                            | PhoneStateListener.LISTEN_CALL_STATE);
            // The package list is replaced on each attach, but the receiver is created only when
            // none exists. A repeated attach without a detach in between keeps one receiver and
            // starts from an empty list.
            if (mLauncher.isShowNotification) {

                if (Utilities.ATLEAST_KITKAT) {
                    this.notificationAccessibilityPkgList = new ArrayList();
                    if (this.notificationAccessibilityBroadcastReceiver == null) {
                        Handler handler = new Handler();
                        this.notificationAccessibilityBroadcastReceiver = new NotificationAccessibilityBroadcastReceiver();
                        IntentFilter intentFilter = new IntentFilter(getContext().getPackageName() + ".accessibility.CHANGE_NOTIFICATION");
                        getContext().registerReceiver(this.notificationAccessibilityBroadcastReceiver, intentFilter);
                    }
                }
            }
            // Applies the current mode once so all colors and icons match right after attach.
            updateStatusColorMode(mDarkMode);
        } catch (Exception e) {
        }
        // Kept in its own try so the battery observer is still added when a registration above
        // fails.
        try {
            BatteryObserved.getBatteryObserved(mLauncher).addListener(this);
            BatteryObserved.getBatteryObserved(mLauncher).registerReceiver();
        } catch (Exception e) {
        }
        // On Android P and later, the top display cutout moves the signal icon clear of the notch.
        // Errors as well as exceptions are caught, so any failure leaves the margins as inflated.
        if(Utilities.ATLEAST_P)
            try {
                DisplayCutout notch = mLauncher.getWindow().getDecorView().getRootWindowInsets()
                        .getDisplayCutout();
                if (notch != null) {
                    Rect rectLeft = notch.getBoundingRectLeft();
                    Rect rect = notch.getBoundingRectTop();
                    // A cutout touching the left screen edge widens the left margin, and one
                    // starting right of it widens the right margin. Each adds the cutout width
                    // plus the dpiFromPxDefault value, so a cutout from x 0 to 120 adds 120 plus
                    // that value on the left.
                    if(rect.left==0 && rect.right>0)
                    {
                        ((ViewGroup.MarginLayoutParams)mSignalIv.getLayoutParams()).leftMargin=(int)(rect.width()+Utilities.dpiFromPxDefault(mLauncher.getResources().getDisplayMetrics()));
                    }
                    if(rect.left>0 && rect.right>0)
                    {
                        ((ViewGroup.MarginLayoutParams)mSignalIv.getLayoutParams()).rightMargin=(int)(rect.width()+Utilities.dpiFromPxDefault(mLauncher.getResources().getDisplayMetrics()));
                    }
                }
            } catch (Exception|Error e) {
            }
    }

    /**
     * Last level reported by the battery observer, 100 until the first report.
     */
    int levelBattery = 100;

    /**
     * True only while the observer reports BATTERY_STATUS_CHARGING. A full or discharging status
     * clears it.
     */
    private boolean isBoonBattery = false;

    @Override
    public final void onBatteryChange(int level, int status) {
        levelBattery = level;
        isBoonBattery = status == BatteryManager.BATTERY_STATUS_CHARGING;
        showBattery();
    }

    /**
     * Chooses the drawable from the stored level and charging flag. Whether mNotificationLayout
     * exists decides the icon family. The text view, when present, shows the plain level either
     * way.
     */
    final void showBattery() {
        int batteryLevel = this.levelBattery;
        int iconId;
        if (this.mNotificationLayout != null) {
            // Eight buckets by upper bound: 0, 1 to 15, 16 to 28 and so on, up to above 85, so
            // level 50 gives battery_57. Only a negative level reaches iconId 0, and the icon is
            // then left unchanged.
            if (batteryLevel == 0) {
                iconId = R.drawable.ic_qs_stat_sys_battery_0;
            } else if (batteryLevel > 0 && batteryLevel <= 15) {
                iconId = R.drawable.ic_qs_stat_sys_battery_15;
            } else if (batteryLevel > 15 && batteryLevel <= 28) {
                iconId = R.drawable.ic_qs_stat_sys_battery_28;
            } else if (batteryLevel > 28 && batteryLevel <= 43) {
                iconId = R.drawable.ic_qs_stat_sys_battery_43;
            } else if (batteryLevel > 43 && batteryLevel <= 57) {
                iconId = R.drawable.ic_qs_stat_sys_battery_57;
            } else if (batteryLevel > 57 && batteryLevel <= 71) {
                iconId = R.drawable.ic_qs_stat_sys_battery_71;
            } else if (batteryLevel > 71 && batteryLevel <= 85) {
                iconId = R.drawable.ic_qs_stat_sys_battery_85;
            } else if (batteryLevel > 85) {
                iconId = R.drawable.ic_qs_stat_sys_battery_100;
            } else {
                iconId = 0;
            }
            if (iconId != 0) {
                // the charging variants follow the plain icons in the resource table
                if (this.isBoonBattery) {
                    iconId += 8;
                }
                mBatteryIv.setImageResource(iconId);
            }
        } else {
            // In this family, charging shows one icon at any level and ignores dark mode.
            // Otherwise buckets of 20 pick the icon, so level 45 gives the 60 icon from the dark
            // or light set.
            if (this.isBoonBattery) {
                iconId = R.drawable.ic_battery_100_48dp_charging;
            } else if (this.mDarkMode) {
                if (batteryLevel <= 20) {
                    iconId = R.drawable.ic_battery_20_48dp_dark;
                } else if (batteryLevel <= 40) {
                    iconId = R.drawable.ic_battery_40_48dp_dark;
                } else if (batteryLevel <= 60) {
                    iconId = R.drawable.ic_battery_60_48dp_dark;
                } else if (batteryLevel <= 80) {
                    iconId = R.drawable.ic_battery_80_48dp_dark;
                } else {
                    iconId = R.drawable.ic_battery_100_48dp_dark;
                }
            } else if (batteryLevel <= 20) {
                iconId = R.drawable.ic_battery_20_48dp;
            } else if (batteryLevel <= 40) {
                iconId = R.drawable.ic_battery_40_48dp;
            } else if (batteryLevel <= 60) {
                iconId = R.drawable.ic_battery_60_48dp;
            } else if (batteryLevel <= 80) {
                iconId = R.drawable.ic_battery_80_48dp;
            } else {
                iconId = R.drawable.ic_battery_100_48dp;
            }
            mBatteryIv.setImageResource(iconId);
        }
        if (mBatteryTv != null) {
            mBatteryTv.setText(batteryLevel + "%");
        }
    }

    /**
     * Each unregistration has its own try because unregistering a receiver that was never
     * registered throws IllegalArgumentException. sroundStatue is unregistered here even when no
     * sound view existed to register it. The exception is absorbed so the later steps still run.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        try {
            if (wifiObserver != null)
            {
                try {
                    getContext().unregisterReceiver(wifiObserver);
                } catch (Exception e) {
                }
            }
            if (sroundStatue != null)
            {
                try {
                    getContext().unregisterReceiver(sroundStatue);
                } catch (Exception e) {
                }
            }
            if (mHeadPhoneIv != null) {
                try {
                    getContext().unregisterReceiver(mHeadSetReceiver);
                } catch (Exception e) {
                }
            }

            if (mBlueTooth != null) {
                try {
                    getContext().unregisterReceiver(mBlueToothReceiver);
                } catch (Exception e) {
                }
            }

            try {
                ((TelephonyManager)getContext().getSystemService(Context.TELEPHONY_SERVICE)).listen(mSignalStrengthListener, PhoneStateListener.LISTEN_NONE);
            } catch (Exception e) {
            }

            // Clearing the field lets the next attach register a new receiver. The package list
            // itself is kept.
            if (mLauncher != null && mLauncher.isShowNotification) {
                if (this.notificationAccessibilityBroadcastReceiver != null) {
                    getContext().unregisterReceiver(this.notificationAccessibilityBroadcastReceiver);
                    this.notificationAccessibilityBroadcastReceiver = null;
                }
            }
        } catch (Exception e1) {
        }

        try {
            // Only this view's listener is removed here.
            BatteryObserved.getBatteryObserved(mLauncher).removeListener(this);
        } catch (Exception e) {
        }
    }


    /**
     * Ignores the intent contents and reads the current Wi-Fi state from ConnectivityManager. Any
     * connectivity broadcast therefore refreshes both the Wi-Fi icon and the mobile data label.
     */
    private  BroadcastReceiver wifiObserver = new BroadcastReceiver() {
        
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction() == null) {
                return;
            }
            try {
                ConnectivityManager cm = (ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                
                NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // If the Wi-Fi NetworkInfo is null or a view is missing, the catch keeps
                // mWifiConnect at its previous value.
                boolean isConnectWifi = activeNetwork.isConnected();
                if (isConnectWifi ) {
                    mWifiImageView.setVisibility(VISIBLE);
                    if (mDarkMode) {
                        mWifiImageView.setImageResource(R.drawable.ic_signal_wifi_3_dark);
                    } else {
                        mWifiImageView.setImageResource(R.drawable.ic_signal_wifi_3_white);
                    }
                    mWifiConnect = true;
                } else {
                    mWifiImageView.setVisibility(GONE);
                    mWifiConnect = false;
                }
            } catch (Exception e) {
            }

            // The network class text shows only when Wi-Fi is not connected. An empty or null
            // result hides the label.
            String dataString = AppUtil.getNetworkClass(getContext());
            if (!TextUtils.isEmpty(dataString) && !mWifiConnect) {
                mMobileData.setVisibility(VISIBLE);
                if (mMobileData instanceof TextView) {
                    ((TextView)mMobileData).setText(dataString);
                }
            } else {
                mMobileData.setVisibility(GONE);
            }
        }
    };
    /**
     * Written by wifiObserver and read by it for the mobile data decision.
     */
    boolean mWifiConnect = false;

    /**
     * Reads the current ringer mode rather than an intent extra. Normal hides the icon, silent and
     * vibrate each show their own drawable, and any other mode leaves the icon as it is.
     */
    private BroadcastReceiver sroundStatue = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (mSoundImageView == null) {
                return;
            }
            int mode = ((AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
            switch (mode) {
                case AudioManager.RINGER_MODE_NORMAL:
                    mSoundImageView.setVisibility(GONE);
                    return;
                case AudioManager.RINGER_MODE_SILENT:
                    mSoundImageView.setImageResource(R.drawable.switch_ringer_off_vibrate_off);
                    mSoundImageView.setVisibility(VISIBLE);
                    return;
                case AudioManager.RINGER_MODE_VIBRATE:
                    mSoundImageView.setImageResource(R.drawable.stat_audio_off);
                    mSoundImageView.setVisibility(VISIBLE);
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * The context cast requires inflation with a Launcher context. An id missing from the layout
     * leaves its field null, which the null checks elsewhere test; for example, no statusBarLeft
     * switches showBattery to the 48dp icons.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mLauncher = (Launcher) getContext();
        mSignalIv = (ImageView) findViewById(R.id.status_bar_ivSignal);
        mAirPlaneIv = (ImageView) findViewById(R.id.status_bar_ivAirPlane);
        mLocation = (ImageView) findViewById(R.id.status_bar_ivLocation);
        mTime = (DigitalClock)findViewById(R.id.time);
        mHeadPhoneIv = (ImageView) findViewById(R.id.status_bar_ivHeadphone);
        mBlueTooth = (ImageView) findViewById(R.id.status_bar_ivBluetooth);
        mWifiImageView = (ImageView) findViewById(R.id.status_bar_ivWifi);
        mMobileData = findViewById(R.id.status_bar_ivData);
        mBatteryTv = (TextView) findViewById(R.id.status_bar_tvBattery);
        mBatteryIv = (ImageView) findViewById(R.id.status_bar_ivBattery);
        mSoundImageView = (ImageView) findViewById(R.id.statusBarSoundImage);
        mNotificationLayout = (LinearLayout)findViewById(R.id.statusBarLeft);
        mDarkMode = SettingData.getNightModeEnable(mLauncher);
    }

    /**
     * The strip is inflated without a parent, so its root layout attributes are not applied and
     * addView gives it the LinearLayout's default parameters. Index 0 puts the newest icon first.
     */
    public final void addNotificationCloneBitmap(Bitmap bitmap) {
        if (this.mNotificationLayout == null) {
            return;
        }
        new StringBuilder("addNotificationCloneBitmap: ").append(bitmap);
        View imageStrip = LayoutInflater.from(getContext()).inflate(R.layout.statusbar_clone_imageview, null);
        ((ImageView) imageStrip.findViewById(R.id.statusbar_clone_imageview)).setImageBitmap(bitmap);
        this.mNotificationLayout.addView(imageStrip, 0);
        this.mNotificationLayout.requestLayout();
    }


    /**
     * An index at or past the child count is ignored, so index 3 with three children removes
     * nothing.
     */
    public final void removeNotificationCloneBitmap(int index) {
        if (this.mNotificationLayout != null && this.mNotificationLayout.getChildCount() > index) {
            this.mNotificationLayout.removeViewAt(index);
        }
    }


    /**
     * Normalizes the headset state to 0 or 1, so any nonzero value counts as plugged. An intent
     * without the extra keeps the previous state but still triggers an update.
     */
    private final class HeadsetReceiver extends BroadcastReceiver {
        HeadsetReceiver()
        {
        }

        public final void onReceive(Context context, Intent intent) {
            if (!"android.intent.action.HEADSET_PLUG".equals(intent.getAction())) {
                return;
            }
            if (intent.hasExtra("state")) {
                headphoneState = intent.getIntExtra("state", 0);
                if (headphoneState != 0) {
                    headphoneState = 1;
                }
            }
            updateHeadphone();
        }
    }

    /**
     * 0 or 1 as set by HeadsetReceiver. It starts at 0.
     */
    int headphoneState = 0;

    /**
     * post queues the update on the view's UI thread. Before attach, the view holds the runnable
     * and runs it after attaching.
     */
    public final void updateHeadphone() {
        post(new HeadphoneUpdater(this));
    }

    private BroadcastReceiver mHeadSetReceiver = new HeadsetReceiver();

    private boolean touchingRecorder = false;


    /**
     * Ignores the intent and asks AppUtil for the current state, so the icon shows the state at
     * the moment the posted runnable runs.
     */
    private final class BlueToothReceiver extends BroadcastReceiver {
        BlueToothReceiver()
        {
        }

        public final void onReceive(Context context, Intent intent) {
            updateBlueTooth();
        }
    }

    private BroadcastReceiver mBlueToothReceiver = new BlueToothReceiver();

    final void updateBlueTooth() {
        post(new Runnable() {
            @Override
            public final void run() {
                // When on, the icon shows the dark or light drawable. When off, it is hidden.
                boolean blueToothState = AppUtil.getBlueToothStateDefault();
                if (mBlueTooth != null) {
                    if (blueToothState) {
                        if (mDarkMode) {
                            mBlueTooth.setImageResource(R.drawable.ic_bluetooth_dark);
                        } else {
                            mBlueTooth.setImageResource(R.drawable.ic_bluetooth);
                        }
                        mBlueTooth.setVisibility(VISIBLE);
                    } else {
                        mBlueTooth.setVisibility(GONE);
                    }
                }
            }
        });
    }

    int signalStrengthLevel;

    int phoneLevel;

    /**
     * Built with this view. It listens for signal strength and call state from onAttachedToWindow
     * and is set to LISTEN_NONE on detach.
     */
    private PhoneStateListener mSignalStrengthListener = new SignalStrengthListener(this);

    public final void updateSignal() {
        post(new SignalUpdater(this));
    }

    private void updateAirPhone() {
        post(new AirPlaneUpdater(this));
    }

    private void updateLocation() {
        post(new LocationUpdater(this));
    }

    /**
     * Changes only the drawable. Visibility stays as wifiObserver last set it.
     */
    private void updateWifiColor() {
        post(new Runnable() {
            @Override
            public final void run() {
                if (mWifiImageView != null) {
                    if (mDarkMode) {
                        mWifiImageView.setImageResource(R.drawable.ic_signal_wifi_3_dark);
                    } else {
                        mWifiImageView.setImageResource(R.drawable.ic_signal_wifi_3_white);
                    }
                }
            }
        });
    }

    /**
     * mDarkMode is set before anything is posted, so every update posted below reads the new mode.
     * The runnables run later on the UI thread in the order posted, with this color runnable
     * first.
     */
    public final void updateStatusColorMode(final boolean darkMode) {
        this.mDarkMode = darkMode;
        post(new Runnable() {
            @Override
            public final void run() {
                showBattery();
                if (darkMode) {
                    if (mTime != null) {
                        // 0xB3000000 is black at about 70 percent opacity (alpha 0xB3 is 179 of
                        // 255). Dark mode uses it for the clock, battery text and data label, and
                        // light mode uses white.
                        mTime.setTextColor(0xB3000000);
                    }

                    if (mBatteryTv != null) {
                        mBatteryTv.setTextColor(0xB3000000);
                    }
                    if (mMobileData != null && mMobileData instanceof TextView) {
                        ((TextView)mMobileData).setTextColor(0xB3000000);
                    }
                } else {

                    if (mTime != null) {
                        mTime.setTextColor(Color.WHITE);
                    }
                    if (mBatteryTv != null) {
                        mBatteryTv.setTextColor(Color.WHITE);
                    }
                    if (mMobileData != null && mMobileData instanceof TextView) {
                        ((TextView)mMobileData).setTextColor(Color.WHITE);
                    }
                }
            }
        });
        // The icon groups are refreshed in this order, each through its own posted task.
        this.updateSignal();
        this.updateBlueTooth();
        this.updateAirPhone();
        this.updateHeadphone();
        this.updateLocation();
        this.updateWifiColor();
    }
}
