package com.welrovan.controlcenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jallevia.async.AsyncRunner;
import com.jallevia.launcher.R;
import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;
import com.jallevia.launcher.setting.data.SettingData;

import controlbar.ControlBarView;
import musicplayer.MusicControlView;
import musicplayer.MusicPlayComponentView;
import switchbutton.SwitchButton;

/**
 * The control center: device switches, the music card, silent mode, auto brightness, eye
 * protection, brightness and volume bars and shortcuts (flashlight, alarm, calculator, camera).
 * Long presses open detail layouts (volumes, large brightness bar, large music panel); a touch on
 * their background goes back (showHomeView). It lies either in the launcher's drag layer, opened by
 * the launcher's "open_control_center" broadcast, or it is a system window of a service (floating),
 * pulled down from the status bar.
 */
public class ControlCenterPanel extends FrameLayout {
    /** The notification listener whose access the music card needs. */
    public static Class<?> serviceClass = ShowBadgeListenerService.class;

    /**
     * Index into shortcutViews, whose order (flashlight, alarm, calculator, camera) is set in the
     * constructor and relied on by ShortcutClickListener.
     */
    static final int SHORTCUT_FLASHLIGHT = 0;
    /**
     * Static, so the overlay permission is requested at most once per process, across panels.
     */
    private static boolean overlayPermissionAsked;

    final Context context;
    private final boolean floating;
    /**
     * True after setExpanded(true) or animateIn, false after a collapse or animateOut.
     */
    private boolean animating;
    /**
     * Kept in step by setTorch and the torch callback, so the next tap toggles from the real
     * state.
     */
    private boolean torchOn;
    private CameraManager.TorchCallback torchCallback;

    View defaultPanel;
    /** Detail layout of the three volumes. */
    View musicPanelLayout;
    View brightnessLayout;
    /** The large music panel. */
    View musicPanel;
    MusicControlView musicControl;
    /** Connected notification listener that sends media keys, or null. */
    ShowBadgeListenerService musicService;

    ControlBarView brightnessControl;
    /** The large brightness bar of brightnessLayout. */
    ControlBarView formatTimeView;
    ControlBarView volumeControl;
    ControlBarView mediaVolumeView;
    ControlBarView ringtoneVolumeView;
    ControlBarView alarmVolumeView;
    /** Media volume on a 0-255 scale under the volume bars. */
    SeekBar brightnessSeekBar;
    ImageView mediaIcon;
    ImageView ringtoneIcon;
    ImageView alarmIcon;

    CompoundButton notificationPolicyToggle;
    CompoundButton autoBrightnessToggle;
    View[] shortcutViews;
    Camera flashCamera;
    TextView hintText;
    View hintDivider;
    private final SwitchButton[] switchButtons;

    public ControlCenterPanel(Context context, boolean floating) {
        super(context);
        this.context = context;
        this.floating = floating;
        // ARGB: an alpha of 0xCC is 204/255, about 80% opaque.
        setBackgroundColor(0xCC1C1C1E);
        // Clickable, so touches on the panel's background are consumed instead of reaching the
        // views beneath it.
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.control_center_panel, this, true);
        defaultPanel = findViewById(R.id.control_center_default);
        musicPanelLayout = findViewById(R.id.control_center_volume_detail);
        brightnessLayout = findViewById(R.id.control_center_brightness_detail);
        musicPanel = findViewById(R.id.control_center_music_panel);
        musicControl = (MusicControlView) findViewById(R.id.control_center_music);
        brightnessControl = (ControlBarView) findViewById(R.id.control_center_brightness);
        formatTimeView = (ControlBarView) findViewById(R.id.control_center_brightness_large);
        volumeControl = (ControlBarView) findViewById(R.id.control_center_volume);
        mediaVolumeView = (ControlBarView) findViewById(R.id.control_center_media_volume);
        ringtoneVolumeView = (ControlBarView) findViewById(R.id.control_center_ring_volume);
        alarmVolumeView = (ControlBarView) findViewById(R.id.control_center_alarm_volume);
        brightnessSeekBar = (SeekBar) findViewById(R.id.control_center_volume_level);
        mediaIcon = (ImageView) findViewById(R.id.control_center_media_icon);
        ringtoneIcon = (ImageView) findViewById(R.id.control_center_ring_icon);
        alarmIcon = (ImageView) findViewById(R.id.control_center_alarm_icon);
        notificationPolicyToggle = (CompoundButton) findViewById(R.id.control_center_silent);
        autoBrightnessToggle = (CompoundButton) findViewById(R.id.control_center_auto_brightness);
        hintText = (TextView) findViewById(R.id.control_center_hint);
        hintDivider = findViewById(R.id.control_center_hint_divider);
        shortcutViews = new View[]{findViewById(R.id.control_center_flashlight), findViewById(R.id.control_center_alarm),
                findViewById(R.id.control_center_calculator), findViewById(R.id.control_center_camera)};

        // The order of this array is the order of the switches in the row.
        switchButtons = new SwitchButton[]{new SwitchButtonCallbackC(this, context), new SwitchButtonCallbackD(this, context),
                new SwitchButtonCallbackA(this, context), new SwitchButtonCallbackB(this, context), new SwitchButtonCallbackE(this, context)};
        LinearLayout switches = (LinearLayout) findViewById(R.id.control_center_switches);
        // 56 dp in pixels; at density 2.0 that gives 112 px, with 14 px margins on each side.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        for (SwitchButton button : switchButtons) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 8, 0, size / 8, 0);
            switches.addView(button, lp);
        }

        musicControl.setControlListener(new MusicControlListener(this));
        brightnessControl.setOnProgressChangedListener(new ControlBarProgressListener(this));
        brightnessControl.setOnExpandListener(new ControlBarVisibilityListenerB(this));
        brightnessControl.setOnTouchListener(new PanelTouchDownListenerA(this));
        formatTimeView.setOnProgressChangedListener(new BrightnessBarListener(this));
        volumeControl.setOnProgressChangedListener(new ControlBarSeekListener(this));
        volumeControl.setOnExpandListener(new ControlBarVisibilityListenerA(this));
        mediaVolumeView.setOnProgressChangedListener(new BrightnessSliderListener(this));
        ringtoneVolumeView.setOnProgressChangedListener(new ControlBarListenerF(this));
        alarmVolumeView.setOnProgressChangedListener(new ControlBarListenerH(this));
        autoBrightnessToggle.setOnTouchListener(new PanelTouchDownListenerB(this));
        findViewById(R.id.control_center_eye).setOnClickListener(new EyeProtectionClickListener(this));
        musicPanelLayout.setOnTouchListener(new PanelTouchPressListener(this));
        brightnessLayout.setOnTouchListener(new PanelTouchPressListener(this));
        musicPanel.setOnTouchListener(new PanelTouchPressListener(this));
        ShortcutClickListener shortcutClickListener = new ShortcutClickListener();
        for (View shortcut : shortcutViews) {
            shortcut.setOnClickListener(shortcutClickListener);
        }

        // A floating panel needs the overlay window type from API 26 on. It starts invisible until
        // setExpanded(true) slides it down.
        if (floating) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP;
            setLayoutParams(params);
            setVisibility(INVISIBLE);
        } else {
            setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        reload();
    }

    /**
     * Shows the device's state again: switches, toggles, bars, the music card and the flashlight;
     * a floating panel is put back into its window, hidden above the screen.
     */
    public void reload() {
        // Read again on each reload because the listener may have connected or disconnected since
        // the last one.
        musicService = ShowBadgeListenerService.myService;
        for (SwitchButton button : switchButtons) {
            button.refresh();
        }
        // Listeners are detached while the toggles take the system's state, so that setChecked
        // does not write the state back.
        notificationPolicyToggle.setOnCheckedChangeListener(null);
        notificationPolicyToggle.setChecked(Utils.RingerVolumeHelper.isSilentMode(context));
        notificationPolicyToggle.setOnCheckedChangeListener(new SilentModeToggleListener(this));
        autoBrightnessToggle.setOnCheckedChangeListener(null);
        autoBrightnessToggle.setChecked(Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        autoBrightnessToggle.setOnCheckedChangeListener(new AutoBrightnessToggleListener(this));

        // 128 is used when the setting is missing; 128 * 100 / 255 = 50.2 gives a progress of 50.
        int brightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        // Both bars are fed without listeners so that showing the value does not write it back to
        // the setting.
        brightnessControl.setOnProgressChangedListener(null);
        formatTimeView.setOnProgressChangedListener(null);
        brightnessControl.setProgress(Math.round(brightness * 100f / 255));
        formatTimeView.setProgress(brightnessControl.getProgress());
        brightnessControl.setOnProgressChangedListener(new ControlBarProgressListener(this));
        formatTimeView.setOnProgressChangedListener(new BrightnessBarListener(this));

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Likewise for the volume bars, so that showing the volumes does not set them.
        volumeControl.setOnProgressChangedListener(null);
        mediaVolumeView.setOnProgressChangedListener(null);
        ringtoneVolumeView.setOnProgressChangedListener(null);
        alarmVolumeView.setOnProgressChangedListener(null);
        volumeControl.setProgress(volumePercent(audioManager, AudioManager.STREAM_MUSIC));
        mediaVolumeView.setProgress(volumeControl.getProgress());
        // Percent to the 0-255 scale with integer division: 50 gives 127.
        brightnessSeekBar.setProgress(volumeControl.getProgress() * 255 / 100);
        ringtoneVolumeView.setProgress(volumePercent(audioManager, AudioManager.STREAM_RING));
        alarmVolumeView.setProgress(volumePercent(audioManager, AudioManager.STREAM_ALARM));
        volumeControl.setOnProgressChangedListener(new ControlBarSeekListener(this));
        mediaVolumeView.setOnProgressChangedListener(new BrightnessSliderListener(this));
        ringtoneVolumeView.setOnProgressChangedListener(new ControlBarListenerF(this));
        alarmVolumeView.setOnProgressChangedListener(new ControlBarListenerH(this));

        musicControl.update();
        ((MusicPlayComponentView) musicPanel).update();
        listenTorch();
        Drawable[] drawables = new Drawable[1];
        // The one-element array is shared by the background runnable and the callback that applies
        // the flashlight drawable.
        AsyncRunner.runAsync(new FlashlightIconRunnable(this, drawables), new BackgroundDrawableCallback(this, SHORTCUT_FLASHLIGHT, drawables));

        if (floating) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            try {
                // Removal fails when the panel is not in the window, and adding fails when it
                // already is or may not be added; both failures are ignored. The detach and attach
                // that follow also re-register the media receiver.
                wm.removeView(this);
            } catch (Exception e) {
            }
            try {
                wm.addView(this, getLayoutParams());
            } catch (Exception e) {
            }
            setVisibility(INVISIBLE);
            // The height is only known after layout, hence the post; the panel waits above the
            // screen so that setExpanded(true) can slide it in.
            post(new Runnable() {
                @Override
                public void run() {
                    setTranslationY(-getHeight());
                }
            });
        }
    }

    private static int volumePercent(AudioManager audioManager, int stream) {
        int max = audioManager.getStreamMaxVolume(stream);
        // A stream with no steps shows 0 rather than dividing by zero; volume 7 of 15 gives 47.
        return max <= 0 ? 0 : Math.round(audioManager.getStreamVolume(stream) * 100f / max);
    }

    /** Follows the torch state of the camera with a flash, from whichever app it changes. */
    private void listenTorch() {
        // Only one callback is registered per panel; the torch callback API exists from API 23.
        if (torchCallback != null || Build.VERSION.SDK_INT < 23) {
            return;
        }
        try {
            CameraManager cm = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            torchCallback = new CameraManager.TorchCallback() {
                @Override
                public void onTorchModeChanged(String cameraId, boolean enabled) {
                    // Follows the last camera that reported, so the icon also tracks torch changes
                    // made by other apps.
                    torchOn = enabled;
                    shortcutViews[SHORTCUT_FLASHLIGHT].setBackgroundResource(enabled ? R.drawable.flashlight_on : R.drawable.flashlight_off);
                }
            };
            // getHandler() is null until the view is attached; the camera manager then uses the
            // calling thread's looper.
            cm.registerTorchCallback(torchCallback, getHandler());
        } catch (Exception e) {
            // Cleared so that a later reload tries to register again.
            torchCallback = null;
        }
    }

    /** Shows the playing session again on the music card and the large music panel. */
    private final BroadcastReceiver mediaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            musicService = ShowBadgeListenerService.myService;
            musicControl.update();
            ((MusicPlayComponentView) musicPanel).update();
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(ShowBadgeListenerService.ACTION_MEDIA_CHANGED);
        // The export flag exists from API 33; not exported limits the receiver to broadcasts from
        // this app.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(mediaReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(mediaReceiver, filter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with the registration in onAttachedToWindow, once per attach.
        context.unregisterReceiver(mediaReceiver);
        super.onDetachedFromWindow();
    }

    /** Stops following the torch and takes a floating panel out of its window. */
    public void release() {
        try {
            if (torchCallback != null && Build.VERSION.SDK_INT >= 23) {
                ((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).unregisterTorchCallback(torchCallback);
            }
        } catch (Exception e) {
        }
        torchCallback = null;
        if (floating) {
            try {
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(this);
            } catch (Exception e) {
            }
        }
    }

    /** Switches the flash of the first camera that has one on or off; false without such a camera. */
    boolean setTorch(boolean on) {
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        try {
            CameraManager cm = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            // Only the first camera with a flash is used. The state and icon change only when
            // setTorchMode succeeds; a failure returns false.
            for (String id : cm.getCameraIdList()) {
                Boolean flash = cm.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(flash)) {
                    cm.setTorchMode(id, on);
                    torchOn = on;
                    shortcutViews[SHORTCUT_FLASHLIGHT].setBackgroundResource(on ? R.drawable.flashlight_on : R.drawable.flashlight_off);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /** The shortcuts: flashlight switches the torch, the others open their app and close the panel. */
    final class ShortcutClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The flashlight toggles without closing the panel.
            if (v == shortcutViews[SHORTCUT_FLASHLIGHT]) {
                setTorch(!torchOn);
                return;
            }
            Intent intent;
            // Indices follow the order of shortcutViews; any other view opens the camera.
            if (v == shortcutViews[1]) {
                intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
            } else if (v == shortcutViews[2]) {
                intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR);
            } else {
                intent = new Intent(android.provider.MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
            }
            Utils.ActivityLauncher.startActivitySafely(context, intent);
            dismissPanel();
        }
    }

    /** Writes the screen brightness for a bar progress of 0-100 (the setting runs 0-255). */
    static void applyBrightness(ControlCenterPanel panel, int progress) {
        // Without write permission the change is skipped.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(panel.context)) {
            return;
        }
        // 0-100 to 0-255 with integer division: 50 gives 127, 100 gives 255.
        Settings.System.putInt(panel.context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, progress * 255 / 100);
    }

    /**
     * Sets the volume of the stream whose icon is given (media, ring or alarm) for a bar progress of
     * 0-100, and dims the icon at 0.
     */
    static void updateVolumeIcon(ControlCenterPanel panel, int progress, ImageView icon) {
        // Any icon other than ring or alarm means the media stream.
        int stream = icon == panel.ringtoneIcon ? AudioManager.STREAM_RING
                : icon == panel.alarmIcon ? AudioManager.STREAM_ALARM : AudioManager.STREAM_MUSIC;
        AudioManager audioManager = (AudioManager) panel.context.getSystemService(Context.AUDIO_SERVICE);
        try {
            // Progress 47 with a maximum of 15 gives 7.05, rounded to 7. Flag 0 shows no system
            // volume UI.
            audioManager.setStreamVolume(stream, Math.round(progress * audioManager.getStreamMaxVolume(stream) / 100f), 0);
        } catch (SecurityException e) {
            // The ring volume can't change in do-not-disturb without policy access.
        }
        // The icon is dimmed only at exactly zero, even when the volume call was refused.
        icon.setAlpha(progress == 0 ? 0.4f : 1f);
    }

    /** Whether the notification listener that the music card needs has access. */
    static boolean isNotificationListenerEnabled(Context context) {
        if (serviceClass == null) {
            return false;
        }
        // A colon-separated list of flattened component names; it can be null.
        String enabled = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        ComponentName listener = new ComponentName(context, serviceClass);
        if (enabled != null && enabled.contains(listener.flattenToString())) {
            return true;
        }
        // From API 27, the notification manager is asked as well when the list does not name the
        // listener.
        if (Build.VERSION.SDK_INT >= 27) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            return nm.isNotificationListenerAccessGranted(listener);
        }
        return false;
    }

    /** Opens the notification access settings and closes the panel. */
    static void requestNotificationAccess(ControlCenterPanel panel) {
        Utils.ActivityLauncher.startActivitySafely(panel.context, new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        Toast.makeText(panel.context, R.string.panel_notification_access, Toast.LENGTH_LONG).show();
        panel.dismissPanel();
    }

    /** Opens the chosen music player, or the player chooser when none is chosen or it is gone. */
    static void openMusicPlayer(ControlCenterPanel panel, String packageName) {
        Intent intent = packageName != null ? panel.context.getPackageManager().getLaunchIntentForPackage(packageName) : null;
        if (intent == null) {
            intent = new Intent(panel.context, settings.AllSupportAudioAppActivity.class).putExtra("isOpenByCenter", true);
        }
        Utils.ActivityLauncher.startActivitySafely(panel.context, intent);
        panel.dismissPanel();
    }

    /** Shows a short line above the switches; with autoHide it goes away after two seconds. */
    static void showHint(final ControlCenterPanel panel, int resId, boolean autoHide) {
        panel.hintText.setText(resId);
        panel.hintText.setVisibility(VISIBLE);
        panel.hintDivider.setVisibility(VISIBLE);
        // Posted so that it runs after the hint has been laid out.
        panel.post(new PanelWidthSyncRunnable(panel));
        if (autoHide) {
            // A pending hide is dropped, so each new hint stays for the full two seconds.
            panel.removeCallbacks(panel.hideHint);
            panel.postDelayed(panel.hideHint, 2000);
        }
    }

    private final Runnable hideHint = new Runnable() {
        @Override
        public void run() {
            hintText.setVisibility(GONE);
            hintDivider.setVisibility(GONE);
        }
    };

    /**
     * True (and the touch is taken) when the app may not write system settings yet: the
     * permission screen then opens instead.
     */
    boolean requestWriteSettings() {
        if (Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(context)) {
            return false;
        }
        Utils.ActivityLauncher.startActivitySafely(context, new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + context.getPackageName())));
        Toast.makeText(context, R.string.panel_write_settings, Toast.LENGTH_LONG).show();
        dismissPanel();
        return true;
    }

    /** Leaves any detail layout for the main one. */
    void showHomeView() {
        defaultPanel.setVisibility(VISIBLE);
        musicPanelLayout.setVisibility(GONE);
        brightnessLayout.setVisibility(GONE);
        musicPanel.setVisibility(GONE);
    }

    /** Closes the panel: a floating one slides up, the launcher's one is taken away by the launcher. */
    void dismissPanel() {
        if (floating) {
            setExpanded(false);
        } else {
            // setPackage limits the broadcast to this app.
            context.sendBroadcast(new Intent("com.model.x.launcher.remove_control_center_panel").setPackage(context.getPackageName()));
        }
    }

    /** Slides a floating panel fully down (true) or up out of sight (false). */
    public void setExpanded(boolean expanded) {
        if (expanded) {
            setVisibility(VISIBLE);
            animating = true;
            // The listener is cleared so that a collapse's end listener cannot hide the panel once
            // this slide ends.
            animate().translationY(0).setListener(null).start();
        } else {
            animating = false;
            // The slide goes by the whole height. When it ends, the panel is hidden and reset to
            // the main layout, so the next open starts there.
            animate().translationY(-getHeight()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibility(INVISIBLE);
                    showHomeView();
                }
            }).start();
        }
    }

    /** Whether the panel is shown or coming in, so that taking it out is due. */
    public boolean isAnimating() {
        return animating;
    }

    /**
     * Fades the launcher's panel in from a little above. The first time in a run that the control
     * center is meant to open everywhere without the overlay permission, it asks for it.
     */
    public void animateIn() {
        animating = true;
        reload();
        // Starts one eighth of the screen height higher; on a 2000 px screen that is 250 px.
        setTranslationY(-getResources().getDisplayMetrics().heightPixels / 8f);
        animate().alpha(1f).translationY(0).setDuration(250).setListener(null).start();
        // Asks only for the launcher's panel, only when the control center setting is on, and once
        // per process.
        if (!floating && Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context)
                && !overlayPermissionAsked && SettingData.getControlCenterEnable(context)) {
            overlayPermissionAsked = true;
            new OverlayPermissionRequest(this).show();
        }
    }

    /** The fade out of the launcher's panel; the caller adds its listener and starts it. */
    public Animator animateOut() {
        animating = false;
        AnimatorSet set = new AnimatorSet();
        // Starts from the current alpha and offset, so a fade-out begun during the fade-in
        // continues from where it is.
        set.playTogether(ObjectAnimator.ofFloat(this, View.ALPHA, getAlpha(), 0f),
                ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, getTranslationY(), -getHeight() / 8f));
        set.setDuration(250);
        return set;
    }

    /** Starts an animator of this panel (animateOut's). */
    public void startAnimation(Animator animator) {
        animator.start();
    }
}
