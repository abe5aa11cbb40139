/*
 * Renders one switch widget as a horizontal row of equal-width icons, one per saved switch key,
 * followed by a settings icon. build reads the keys through getSwitches from a preferences file
 * shared by all widgets and keyed by widget id. It wires each icon to its switch object. While
 * attached, the view listens to WifiObserved for the wifi image and to ACTION_SWITCHES_CHANGED,
 * which triggers a rebuild. SettingSwitchActivity writes the same preference and sends that
 * broadcast.
 */
package com.jallevia.switchwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jallevia.launcher.R;
import com.jallevia.launcher.util.WifiObserved;
import com.jallevia.switchwidget.switches.BrightnessSwitch;
import com.jallevia.switchwidget.switches.SoundSwitch;

/**
 * A row of quick switches (wifi, vibrate, brightness) of one switch widget; which of them it
 * shows is chosen in {@link SettingSwitchActivity}, and the last icon opens that screen.
 */
public class SwitchWidgetView extends LinearLayout implements WifiObserved.WifiObserver {

    /** Sent when the switches of a widget were changed; extra "WidgetId". */
    public static final String ACTION_SWITCHES_CHANGED = "com.jallevia.switchwidget.SWITCHES_CHANGED";
    /**
     * Key order fixes the default icon order, and SettingSwitchActivity maps its checkboxes to
     * these keys by index.
     */
    static final String[] ALL_SWITCHES = {"wifi", "vibrate", "brightness"};

    private final int widgetId;
    private ImageView wifiIcon;

    private final BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every widget receives the broadcast; only the one whose id matches rebuilds.
            if (intent.getIntExtra("WidgetId", -1) == widgetId) {
                build();
            }
        }
    };

    public SwitchWidgetView(Context context, int widgetId) {
        super(context);
        this.widgetId = widgetId;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        build();
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("switch_widget", Context.MODE_PRIVATE);
    }

    /** The switches of a widget, in order; all of them while none were chosen. */
    static String[] getSwitches(Context context, int widgetId) {
        // A null result means the key was never saved, which is different from an empty selection.
        String saved = prefs(context).getString("switches_" + widgetId, null);
        if (saved == null) {
            return ALL_SWITCHES;
        }
        // Checked first because "".split(",") would yield one empty key. "vibrate,wifi" gives
        // those two keys in that order.
        return saved.isEmpty() ? new String[0] : saved.split(",");
    }

    /** Makes one icon per chosen switch, and the settings icon. */
    final void build() {
        removeAllViews();
        // Cleared so that onWifiChange, which skips a null icon, never updates an icon already
        // removed by removeAllViews.
        wifiIcon = null;
        for (String key : getSwitches(getContext(), widgetId)) {
            ImageView icon = addIcon();
            switch (key) {
                case "wifi":
                    wifiIcon = icon;
                    // Sets the first image through the same path the wifi listener uses.
                    onWifiChange(WifiObserved.getWifiObserved(getContext()).getWifiStatus());
                    icon.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WifiObserved.getWifiObserved(getContext()).tap();
                        }
                    });
                    break;
                case "vibrate":
                    final SoundSwitch sound = new SoundSwitch(getContext());
                    sound.attachView(icon);
                    icon.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sound.toggle();
                        }
                    });
                    break;
                case "brightness":
                    final BrightnessSwitch brightness = new BrightnessSwitch(getContext());
                    brightness.attachView(icon);
                    icon.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            brightness.toggle();
                        }
                    });
                    break;
                default:
                    // An unknown key gets no icon: the one just added is taken out again.
                    removeView(icon);
                    break;
            }
        }
        // Added after the loop, so the settings icon is always last, and it is the only icon when
        // no switches are chosen.
        ImageView more = addIcon();
        more.setImageResource(R.drawable.switch_more_settings);
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SettingSwitchActivity.class);
                intent.putExtra("WidgetId", widgetId);
                // Needed because startActivity from a context that is not an activity requires a
                // new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
    }

    private ImageView addIcon() {
        ImageView icon = new ImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        icon.setPadding(pad, pad, pad, pad);
        // Zero width with weight 1 splits the row equally among all icons.
        addView(icon, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return icon;
    }

    @Override
    public void onWifiChange(int status) {
        if (wifiIcon != null) {
            // Only status 3 shows the on image; every other status shows off.
            wifiIcon.setImageResource(status == 3 ? R.drawable.switch_wifi_on : R.drawable.switch_wifi_off);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so a detached widget gets no wifi or rebuild
        // callbacks.
        WifiObserved.getWifiObserved(getContext()).addListener(this);
        IntentFilter filter = new IntentFilter(ACTION_SWITCHES_CHANGED);
        // From API 33 the export flag can be given; not exported means only broadcasts from this
        // app reach the receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            getContext().registerReceiver(changeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(changeReceiver, filter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        WifiObserved.getWifiObserved(getContext()).removeListener(this);
        // Assumes the matching onAttachedToWindow ran, because unregistering a receiver that was
        // never registered throws.
        getContext().unregisterReceiver(changeReceiver);
        super.onDetachedFromWindow();
    }
}
