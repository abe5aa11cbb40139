/*
 * Extends the analog clock face with a style read from the clock_widget SharedPreferences, with a
 * light dial and seconds shown by default. loadStyle applies those settings at construction, on
 * each attach, and whenever ACTION_CLOCK_VIEW_UPDATE arrives while attached. The static
 * resolveIntent looks up the default activity for showing alarms and returns an explicit intent to
 * it, or null. The clock views call it on a tap.
 */
package com.jallevia.widget.clock;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.AlarmClock;

/**
 * The small analog clock whose look is chosen in {@link ClockSettingActivity}; it also finds the
 * clock app that the clock widgets open on a tap.
 */
public class ClockAppResolver extends ClockFaceView {

    /** Sent when the clock settings were saved. */
    public static final String ACTION_CLOCK_VIEW_UPDATE = "action_clock_view_update";
    /**
     * The preferences file name and the keys that loadStyle reads.
     */
    static final String PREFS = "clock_widget";
    static final String KEY_DARK = "dark";
    static final String KEY_SHOW_SECONDS = "show_seconds";

    private final BroadcastReceiver settingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadStyle();
        }
    };

    public ClockAppResolver(Context context) {
        super(context);
        // The saved style replaces the superclass default as soon as the view is built.
        loadStyle();
    }

    /** The activity that shows the alarms and clocks, or null when there is none. */
    public static Intent resolveIntent(Context context) {
        PackageManager pm = context.getPackageManager();
        // With flags 0, resolveActivity returns the activity that would handle the intent, or null
        // when none does.
        ResolveInfo info = pm.resolveActivity(new Intent(AlarmClock.ACTION_SHOW_ALARMS), 0);
        if (info == null || info.activityInfo == null) {
            return null;
        }
        Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
        // The intent names the found component explicitly, so it opens that activity.
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        // NEW_TASK is added because callers start it from a view's context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    final void loadStyle() {
        SharedPreferences prefs = getPrefs(getContext());
        // Missing keys fall back to a light dial with the second hand shown.
        setStyle(prefs.getBoolean(KEY_DARK, false), prefs.getBoolean(KEY_SHOW_SECONDS, true));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(ACTION_CLOCK_VIEW_UPDATE);
        // From API 33 a dynamic receiver must declare its export state. NOT_EXPORTED limits it to
        // this app's broadcasts.
        if (Build.VERSION.SDK_INT >= 33) {
            getContext().registerReceiver(settingReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(settingReceiver, filter);
        }
        // Reloads on attach to pick up settings saved while the view was detached.
        loadStyle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Each registration in onAttachedToWindow is paired with this unregistration.
        getContext().unregisterReceiver(settingReceiver);
        super.onDetachedFromWindow();
    }
}
