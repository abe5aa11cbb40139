/*
 * Builds a pull-down notification panel whose RecyclerView is fed by a NotificationAdapter over
 * two lists this view owns: raw status bar notifications and grouped items. Rows can be swiped
 * through an ItemTouchHelper, and a permission banner and a bottom drag strip sit around the list.
 * The panel either lives in its own overlay window or inside the holder's drag layer.
 * ToolbarHolder.isFloatingWindow picks the layout parameters in initView and the add or remove
 * path in reattachToWindow and release. Expansion is done through translationY, with 0 meaning
 * open and minus the view height meaning collapsed above the screen. A background HandlerThread
 * takes work from postToWorker, and a signal-strength phone listener is registered at init and on
 * attach and dropped in release.
 */
package com.jallevia.notificationtoolbar;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.media.session.MediaSession;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.service.notification.StatusBarNotification;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.umzid.R;
import com.jallevia.async.EventTracker;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.blur.BlurWallpaperProvider;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.SystemUIUtils;

import java.util.ArrayList;

public class NotificationCenterView extends RelativeLayout {
    /**
     * Both lists are passed to the adapter in initView, so changes made here are what the adapter
     * works on.
     */
    ArrayList<StatusBarNotification> notifications = new ArrayList();
    ArrayList<NotificationGroup> notificationItems = new ArrayList();

    /**
     * Starts true; cleared by setExpanded(false) and by every drag move in handleTouchEvent.
     */
    public boolean isExpanded = true;
    private LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    NotificationAdapter adapter = null;

    public NotificationCenterView(final Context context)
    {
        super(context);
        initView();
    }

    public NotificationCenterView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initView();
    }

    public NotificationCenterView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        initView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView()
    {
        // The worker thread is started first so workerHandler exists before any later setup or
        // collector can post to it.
        initWorkerThread();
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The layout is inflated without a parent and then added with match_parent params, so it
        // fills this RelativeLayout.
        addView(inflate(getContext(), com.jallevia.launcher.R.layout.notification_center, null), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        recyclerView = (RecyclerView) findViewById(com.jallevia.launcher.R.id.view_notification_center_rcView);
        permissionView = findViewById(com.jallevia.launcher.R.id.view_notification_permission);
        permissionCloseView = (ImageView) findViewById(com.jallevia.launcher.R.id.view_notification_permission_ivClose);
        bottomView = findViewById(com.jallevia.launcher.R.id.view_notification_center_viewBottom);
        blurProvider = BlurWallpaperProvider.getInstance(getContext());
        blurProvider.updateAsync();
        this.adapter = new NotificationAdapter(getContext(), this.notifications, this.notificationItems, new NotificationCallbackImpl(this));
        this.layoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.getItemAnimator().getAddDuration();
        this.recyclerView.getItemAnimator().getChangeDuration();
        this.recyclerView.getItemAnimator().getMoveDuration();
        this.recyclerView.getItemAnimator().getRemoveDuration();
        this.recyclerView.addOnScrollListener(new ScrollStateListener(this));
        // Swipe and drag gestures on rows go through a callback built around the adapter.
        new ItemTouchHelper(new ToolbarTouchCallback(this.adapter)).attachToRecyclerView(recyclerView);
        this.recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(com.jallevia.launcher.R.dimen.padding_rcView)));
        initBottomTouch();
        // The collector and getNotificationType rely on notification extras, which are read only
        // on KitKat and later.
        if (Utilities.ATLEAST_KITKAT) startCollector();
        permissionView.setOnClickListener(new SettingsClickListener(this));

        ViewGroup.LayoutParams layoutParams;
        // Floating mode needs WindowManager params. API 26 and later require the application
        // overlay type in place of the older phone type.
        if (ToolbarHolder.isFloatingWindow)
        {
            WindowManager.LayoutParams windowParams;
            if (Build.VERSION.SDK_INT >= 26)
            {
                windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT);
            }
            else
            {
                windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
            }
            layoutParams = windowParams;

            if (Utilities.ATLEAST_P)
            {
                // Lets the panel lay out into the display cutout area on API 28 and later.
                windowParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }

            // On API 16 and later the content is laid out behind the status and navigation bars;
            // older versions pass the raw flag value 2.
            setSystemUiVisibility(Build.VERSION.SDK_INT >= 16 ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION : 2);
        }
        else
        {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }

        // These params are stored on the view so reattachToWindow can pass getLayoutParams() to
        // whichever container it adds the view back to.
        this.setLayoutParams(layoutParams);
        registerPhoneStateListener();
    }

    public static final String className = "com.jallevia.notificationtoolbar.NotificationCenterView";
    View permissionView;
    ImageView permissionCloseView;
    View bottomView;
    BitmapDrawable wallpaperDrawable;
    protected BlurWallpaperProvider blurProvider;

    /**
     * Raw screen Y at ACTION_DOWN, used as the origin for the drag offset.
     */
    private float touchStartY;

    private void initBottomTouch() {
        bottomView.setOnTouchListener(new CenterTouchListener(this));
    }

    private WindowManager windowManager;
    private HandlerThread workerThread;
    private void initWorkerThread() {
        // workerHandler is bound to this thread's looper, so runnables posted by postToWorker run
        // off the UI thread.
        workerThread = new HandlerThread("NotificationCenter-Thread");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }
    Handler workerHandler;

    int lastOffset;
    @TargetApi(19)
    public static int getNotificationType(Context paramContext, StatusBarNotification paramStatusBarNotification)
    {
        Notification localNotification = paramStatusBarNotification.getNotification();
        Bundle localBundle = localNotification.extras;
        // These keys are the values of the Notification.EXTRA_TITLE family, and the big title is
        // used only as a fallback when the normal title is empty.
        String title = localBundle.getString("android.title");
        if (TextUtils.isEmpty(title)) {
            title = localBundle.getString("android.title.big");
        }
        // Text is read as a CharSequence because it may be styled; bigText is only tried when the
        // plain text is empty.
        CharSequence text = (CharSequence) localBundle.get("android.text");
        if ((TextUtils.isEmpty(text)) && (Utilities.ATLEAST_KITKAT)) {
            text = localBundle.getString("android.bigText");
        }
        if ((TextUtils.isEmpty(title)) && (TextUtils.isEmpty(text))) {
            return 1;
        }
        if ((!TextUtils.isEmpty(title)) && (title.contains(paramContext.getResources().getString(R.string.app_name)))) {
            return 2;
        }
        if (Utilities.ATLEAST_LOLLIPOP) {
            try {
                // The lookup is wrapped so any exception leaves the result at 0 instead of failing
                // the classification.
                if (localNotification.extras.get("android.mediaSession") instanceof MediaSession.Token) {
                    return 3;
                }
            } catch (Exception localException) {
            }
        }
        return 0;
    }


    /**
     * Drags the panel upward with the finger and collapses it on release; only DOWN, MOVE, UP and
     * CANCEL are consumed, and any other action returns false.
     */
    boolean handleTouchEvent(final MotionEvent paramMotionEvent)
    {
        // CANCEL falls through to return true without collapsing.
        switch (paramMotionEvent.getAction())
        {
            default:
                return false;
            case MotionEvent.ACTION_DOWN:
                touchStartY = paramMotionEvent.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is clamped to at most 0 so the panel only moves up; with a start of
                // 800, a finger at 650 gives -150, while 900 gives +100, which is clamped to 0.
                float rawy = paramMotionEvent.getRawY() - touchStartY;
                setTranslationY(rawy > 0.0f ? 0.0f : rawy);
                isExpanded = false;
                return true;
            case MotionEvent.ACTION_UP:
                setExpanded(false);
                break;
            case MotionEvent.ACTION_CANCEL:
        }
        return true;
    }

    /**
     * Added in onAttachedToWindow and removed in onDetachedFromWindow, so it runs only while the
     * view is attached.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new PreDrawBlurListener(this);

    public BroadcastReceiver broadcastReceiver = new NoOpReceiver(this);

    private PhoneStateListener phoneStateListener = new SignalStrengthListener(this);

    private void registerPhoneStateListener() {
        ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    /**
     * Removes this view from its current container and adds it back with its own layout params,
     * ignoring failures of either step. In floating mode the view becomes INVISIBLE before the
     * re-add, so it returns hidden, and a reset runnable is posted to run on the UI thread once
     * the view has been added back.
     */
    public final void reattachToWindow() {
        if (ToolbarHolder.isFloatingWindow) {
            try {
                windowManager.removeView(this);
            } catch (Exception e) {
            }
            setVisibility(View.INVISIBLE);

            try {
                windowManager.addView(this, getLayoutParams());
            } catch (Exception e) {
            }
        } else {
            try {
                ToolbarHolder.instance.dragLayer.removeView(this);
            } catch (Exception e) {
            }
            try {
                ToolbarHolder.instance.dragLayer.addView(this, getLayoutParams());
            } catch (Exception e) {
            }
        }
        post(new PositionResetRunnable(this));
    }

    @TargetApi(18)
    public final void postToWorker(final Object paramObject) {
        // Each object is wrapped in a runnable on the worker looper, so processing happens in post
        // order off the UI thread.
        this.workerHandler.post(new NotificationPostRunnable(this, paramObject));
    }

    public final void setExpanded(boolean paramBoolean) {
        // A collapse while already INVISIBLE returns before animating; otherwise the panel slides
        // up by its full height, and the listener runs once the animation ends.
        if (!paramBoolean) {
            isExpanded = false;

            if (this.getVisibility() == View.INVISIBLE) {
                return;
            }
            // shrink
            animate().translationY(-this.getHeight()).setListener(new HideAnimatorListener(this)).start();

        } else if (SettingData.isEnableNotificationCenter(this.getContext())) {

            // Expansion happens only in portrait; in landscape the request is dropped and
            // isExpanded keeps its prior value.
            boolean portraitStyle = this.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            if (!portraitStyle) {
                return;
            }

            // The permission banner shows only on API 21 and later when the notification listener
            // service is not enabled.
            if (Build.VERSION.SDK_INT < 21 || SystemUIUtils.isNotificationListenerServiceEnabled(getContext())) {
                permissionView.setVisibility(View.GONE);
            } else {
                permissionView.setVisibility(View.VISIBLE);
            }

            // expand
            EventTracker.onEvent(this.getContext(), "open_notify_center_from_status_left");
            // Sliding back to 0 undoes both a collapse and a partial drag from handleTouchEvent.
            animate().translationY(0).setListener(new ShowAnimatorListener(this)).start();
        }
    }

    public final void resetLayout() {
        // Posted to the view's message queue, so the loader runs on a later pass of the UI thread.
        this.post(new WallpaperBackgroundLoader(this));
    }

    @TargetApi(19)
    public final void startCollector() {
        try
        {
            // Any Throwable raised while starting the loader thread is swallowed, and the panel
            // stays up with empty lists.
            new NotificationLoadThread(this).start();
        }
        catch (Throwable localThrowable)
        {
            return;
        }
    }



    /**
     * Removes the panel from the window manager or the drag layer, chosen by the same floating
     * flag, then interrupts the worker thread and stops phone-state updates. Each step has its own
     * catch, so a failure in one does not skip the next. windowManager is set to null here and
     * fetched again in onAttachedToWindow.
     */
    public final void release() {
        try {
            if (ToolbarHolder.isFloatingWindow) {
                if (this.windowManager == null) {
                    this.windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                }
                this.windowManager.removeView(this);
                this.windowManager = null;
            } else if (ToolbarHolder.instance != null) {
                ToolbarHolder.instance.dragLayer.removeView(this);
            }
        } catch (Exception e) {
        }

        if (workerThread != null) {
            try {
                workerThread.interrupt();
            } catch (Exception e) {
            }
        }

        try {
            ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        } catch (Exception e) {
        }
    }


    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Back on key-down collapses the panel, and the event is still passed to the superclass
        // afterward.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            setExpanded(false);
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    public final NotificationAdapter getAdapter() {
        return this.adapter;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
        // release may have nulled the window manager, so it is fetched again before any later add
        // or remove.
        if (this.windowManager == null) {
            this.windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        }
        registerPhoneStateListener();
        this.postInvalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        this.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
        super.onDetachedFromWindow();
        // release runs on every detach, so the phone listener is dropped and the worker thread is
        // interrupted each time the view leaves a window.
        release();
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        // Touches on the panel body use the same drag-to-collapse logic; the bottom strip gets its
        // own listener in initBottomTouch.
        return handleTouchEvent(paramMotionEvent);
    }

    public void setTranslationY(float paramFloat) {
        super.setTranslationY(paramFloat);
    }
}
