package com.jallevia.launcher.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import com.jallevia.async.EventTracker;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.R;
import com.jallevia.launcher.Workspace;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the actions that gestures and dock swipes are set to. An action is its index in
 * R.array.pref_guesture_action_entries; an "open an app" action carries an app record
 * "package;component;label", a shortcut action an intent URI.
 */
public class GestureActionUtil {
    /**
     * Each value is the index of its label in R.array.pref_guesture_action_entries, so the two
     * must stay in the same order.
     */
    public static final int ACTION_NONE = 0;
    public static final int ACTION_NOTIFICATIONS = 1;
    public static final int ACTION_CONTROL_CENTER = 2;
    public static final int ACTION_EDIT_MODE = 3;
    public static final int ACTION_ALL_APPS = 4;
    public static final int ACTION_LAUNCHER_SETTINGS = 5;
    public static final int ACTION_OPEN_APP = 6;
    public static final int ACTION_SHORTCUT = 7;
    public static final int ACTION_HIDE_STATUS_BAR = 8;
    public static final int ACTION_SIDEBAR = 9;
    public static final int ACTION_SYSTEM_SETTINGS = 10;
    public static final int ACTION_QUICK_SEARCH = 11;
    public static final int ACTION_REACHABILITY = 12;

    /** Separates the fields of a record. */
    public static final String FIELD_SEPARATOR = ";";
    /** Separates the records of the dock swipe list (id;direction;action;arg1;arg2). */
    public static final String RECORD_SEPARATOR = "&";

    /** The fields of one app record, or null when there is none. */
    public static String[] initStringData(String data) {
        // Null for null or empty input, so callers must check before indexing.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        // The limit -1 keeps trailing empty fields: "a;b;" gives three fields, the last empty.
        return data.split(FIELD_SEPARATOR, -1);
    }

    /**
     * The fields of every record of the dock swipe list, one after another (five per record),
     * or null when the list is empty.
     */
    public static String[] initStringDataFirst(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        List<String> fields = new ArrayList<String>();
        // Empty records and records with fewer than five fields are dropped, and fields past the
        // fifth are ignored, so the result's length is always a multiple of five.
        for (String record : data.split(RECORD_SEPARATOR)) {
            if (TextUtils.isEmpty(record)) {
                continue;
            }
            String[] parts = record.split(FIELD_SEPARATOR, -1);
            if (parts.length < 5) {
                continue;
            }
            for (int i = 0; i < 5; i++) {
                fields.add(parts[i]);
            }
        }
        return fields.isEmpty() ? null : fields.toArray(new String[0]);
    }

    /** The stored action string as its number; ACTION_NONE when it is not a number. */
    public static int switchGuestureStringToInt(String action) {
        // A null action throws inside the try and so also gives ACTION_NONE.
        try {
            return Integer.parseInt(action.trim());
        } catch (Exception e) {
            return ACTION_NONE;
        }
    }

    /**
     * Runs one action. from tells where it was started (9 the dock, 0 the desktop) for the
     * analytics; arg1 holds the component (open an app) or the intent URI (shortcut), arg2 the
     * label. Returns false when nothing was done.
     */
    public static boolean startGestureAction(int from, Launcher launcher, int action, String arg1, String arg2,
                                             Bundle options) {
        if (launcher == null) {
            return false;
        }
        // The event is recorded before the switch, so unknown actions are counted too.
        EventTracker.onEventWithType(launcher, "gesture_action", from + "_" + action);
        switch (action) {
            case ACTION_NOTIFICATIONS:
                return expandNotifications(launcher);
            case ACTION_CONTROL_CENTER:
                launcher.showControlCenter();
                return true;
            case ACTION_EDIT_MODE:
                launcher.enterEditMode();
                return true;
            case ACTION_ALL_APPS:
                launcher.showAllApps(true, true);
                return true;
            case ACTION_LAUNCHER_SETTINGS:
                launcher.startSettings();
                return true;
            case ACTION_OPEN_APP:
                return openApp(launcher, arg1, options);
            case ACTION_SHORTCUT:
                return openShortcut(launcher, arg1, options);
            case ACTION_HIDE_STATUS_BAR:
                // Toggles: a window that is fullscreen now gets the status bar back, and the other
                // way round.
                boolean full = (launcher.getWindow().getAttributes().flags
                        & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
                setFullScreen(launcher, !full);
                return true;
            case ACTION_SIDEBAR:
                launcher.openSidebar();
                return true;
            case ACTION_SYSTEM_SETTINGS:
                startSystemSettings(launcher);
                return true;
            case ACTION_QUICK_SEARCH:
                launcher.showQuickAppSearch();
                return true;
            case ACTION_REACHABILITY:
                launcher.moveLauncherView();
                return true;
            default:
                // ACTION_NONE and unknown numbers do nothing.
                return false;
        }
    }

    /** arg is a flattened component or an app record whose second field is the component. */
    private static boolean openApp(Activity activity, String arg, Bundle options) {
        if (TextUtils.isEmpty(arg)) {
            return false;
        }
        String[] fields = initStringData(arg);
        // A record "package;component;label" yields its second field; a bare string is used whole.
        String component = fields.length > 1 ? fields[1] : fields[0];
        // A string without "/" (a bare package name) gives null here and falls back to the
        // package's launch intent.
        ComponentName cn = ComponentName.unflattenFromString(component);
        Intent intent;
        if (cn != null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(cn);
        } else {
            intent = activity.getPackageManager().getLaunchIntentForPackage(component);
        }
        // False when the package has no launch intent or the start fails.
        return intent != null && start(activity, intent, options);
    }

    private static boolean openShortcut(Activity activity, String uri, Bundle options) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        try {
            return start(activity, Intent.parseUri(uri, 0), options);
        } catch (URISyntaxException e) {
            return false;
        }
    }

    private static boolean start(Activity activity, Intent intent, Bundle options) {
        // Shortcut and app intents open in a task of their own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent, options);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    /** Pulls down the system's notification shade. */
    @SuppressLint("WrongConstant")
    private static boolean expandNotifications(Context context) {
        try {
            // "statusbar" is not a public service constant, so its method is reached by
            // reflection; any failure, including a null service, gives false.
            Object service = context.getSystemService("statusbar");
            service.getClass().getMethod("expandNotificationsPanel").invoke(service);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens the system's settings app. */
    public static void startSystemSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no settings app
        }
    }

    /** Hides (true) or shows the status bar over the activity. */
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** The height of the system status bar in pixels, 0 when the system names none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The resource id is 0 when the system defines no such dimension.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Lets the user pick a launcher action and puts it on the desktop as a shortcut: the intent
     * names the pseudo-component "launcher_action" and carries the action as "gesture_action".
     */
    public static void showKKAction(final Launcher launcher, Workspace workspace) {
        final String[] entries = launcher.getResources().getStringArray(R.array.pref_guesture_action_entries);
        final List<Integer> actions = new ArrayList<Integer>();
        List<String> labels = new ArrayList<String>();
        // Starts at 1 to leave out ACTION_NONE; open-app and shortcut are left out since they need
        // an argument the dialog cannot ask for.
        for (int i = 1; i < entries.length; i++) {
            if (i != ACTION_OPEN_APP && i != ACTION_SHORTCUT) {
                actions.add(i);
                labels.add(entries[i]);
            }
        }
        new AlertDialog.Builder(launcher)
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the dialog position; actions maps it back to the action index,
                        // which also picks its label from entries.
                        int action = actions.get(which);
                        Intent target = new Intent(Intent.ACTION_MAIN)
                                .setComponent(new ComponentName(launcher.getPackageName(), "launcher_action"))
                                .putExtra("gesture_action", action);
                        // setPackage keeps the install broadcast inside this app.
                        Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                                .setPackage(launcher.getPackageName())
                                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, target)
                                .putExtra(Intent.EXTRA_SHORTCUT_NAME, entries[action]);
                        launcher.sendBroadcast(install);
                        EventTracker.onEventWithType(launcher, "EditModePageView", "KKShortcut_" + action);
                    }
                })
                .show();
    }
}
