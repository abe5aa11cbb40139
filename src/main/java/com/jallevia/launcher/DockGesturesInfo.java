/*
 * Lets the user bind an action to swiping an item up or down through a chain of dialogs. The first
 * lists both directions with their current actions, the second lists the actions, and choosing
 * "open app" adds a third that lists the apps. All bindings live in one string in SettingData.
 * findRecord reads that string and replaceRecord rebuilds it, both stepping five fields at a time
 * over the pieces GestureActionUtil.initStringDataFirst returns. Each save reads the current
 * string before writing it back, so the records of other items and directions are kept.
 */
package com.jallevia.launcher;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.GestureActionUtil;

import java.util.ArrayList;

/**
 * The swipe actions of one icon: a dialog sets what a swipe up and a swipe down on it start.
 * They are kept in SettingData's dock swipe list as records "id;direction;action;arg1;arg2"
 * (direction 3 up, 4 down), which Hotseat reads when the icon is swiped.
 */
public class DockGesturesInfo {
    static final int DIRECTION_UP = 3;
    static final int DIRECTION_DOWN = 4;

    private final Launcher mLauncher;
    private final ItemInfo mInfo;

    public DockGesturesInfo(Launcher launcher, ItemInfo info) {
        mLauncher = launcher;
        mInfo = info;
    }

    /** Shows the icon's two swipes with their actions; picking one lets the user change it. */
    public void showDockGesturesDialog() {
        // The array is indexed by action code; label and chooseAction both depend on position i
        // holding the entry for action i.
        String[] actions = mLauncher.getResources().getStringArray(R.array.pref_guesture_action_entries);
        CharSequence[] items = {
                mLauncher.getString(R.string.dock_gesture_swipe_up, label(actions, DIRECTION_UP)),
                mLauncher.getString(R.string.dock_gesture_swipe_down, label(actions, DIRECTION_DOWN))};
        new AlertDialog.Builder(mLauncher)
                .setTitle(mInfo.title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Position 0 is the swipe-up line, because items lists that line first.
                        chooseAction(which == 0 ? DIRECTION_UP : DIRECTION_DOWN);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * With no stored record, the item shows ACTION_NONE's entry. An open-app record shows the app
     * name saved as its fifth field. Any other code shows its own entry, or ACTION_NONE's entry
     * when the code falls outside the array.
     */
    private String label(String[] actions, int direction) {
        String[] record = findRecord(SettingData.getDockAppUpAndDown(mLauncher), mInfo.id, direction);
        if (record == null) {
            return actions[GestureActionUtil.ACTION_NONE];
        }
        int action = GestureActionUtil.switchGuestureStringToInt(record[2]);
        // An open-app record with an empty saved name falls through and shows the generic open-app
        // entry.
        if (action == GestureActionUtil.ACTION_OPEN_APP && record[4].length() > 0) {
            return record[4];
        }
        return action >= 0 && action < actions.length ? actions[action] : actions[GestureActionUtil.ACTION_NONE];
    }

    private void chooseAction(final int direction) {
        String[] actions = mLauncher.getResources().getStringArray(R.array.pref_guesture_action_entries);
        // A shortcut action needs a shortcut to be picked elsewhere, so it is not offered here.
        final ArrayList<Integer> offered = new ArrayList<Integer>();
        ArrayList<String> labels = new ArrayList<String>();
        // Skipping ACTION_SHORTCUT shifts every later action up one row, so offered maps each row
        // back to its action code. For example, row k then holds action k+1 for every k at or past
        // ACTION_SHORTCUT.
        for (int i = 0; i < actions.length; i++) {
            if (i != GestureActionUtil.ACTION_SHORTCUT) {
                offered.add(i);
                labels.add(actions[i]);
            }
        }
        new AlertDialog.Builder(mLauncher)
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        int action = offered.get(which);
                        if (action == GestureActionUtil.ACTION_OPEN_APP) {
                            chooseApp(direction);
                        } else {
                            save(direction, action, "", "");
                        }
                    }
                })
                .show();
    }

    private void chooseApp(final int direction) {
        // The apps are copied first so that the row the user taps still matches the same app while
        // the dialog is open.
        final ArrayList<AppInfo> apps = new ArrayList<AppInfo>(
                LauncherAppState.getInstance().getModel().mBgAllAppsList.data);
        CharSequence[] titles = new CharSequence[apps.size()];
        for (int i = 0; i < apps.size(); i++) {
            titles[i] = apps.get(i).title;
        }
        new AlertDialog.Builder(mLauncher)
                .setItems(titles, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AppInfo app = apps.get(which);
                        // arg1 stores the flattened component name; arg2 stores the title that
                        // label later shows.
                        save(direction, GestureActionUtil.ACTION_OPEN_APP,
                                app.componentName.flattenToString(),
                                app.title != null ? app.title.toString() : "");
                    }
                })
                .show();
    }

    /** Replaces the icon's record for the direction (ACTION_NONE removes it). */
    void save(int direction, int action, String arg1, String arg2) {
        // Separators are stripped from the arguments so that neither one can split a record into
        // extra fields or records when it is read back.
        SettingData.setDockAppUpAndDown(mLauncher,
                replaceRecord(SettingData.getDockAppUpAndDown(mLauncher), mInfo.id, direction, action,
                        arg1.replace(GestureActionUtil.FIELD_SEPARATOR, ""),
                        arg2.replace(GestureActionUtil.FIELD_SEPARATOR, "")
                                .replace(GestureActionUtil.RECORD_SEPARATOR, "")));
    }

    /** The record of the item and direction in the list, or null. */
    static String[] findRecord(String list, long id, int direction) {
        String[] data = GestureActionUtil.initStringDataFirst(list);
        if (data != null) {
            // Stepping while i + 4 is in range reads only whole records; trailing pieces are
            // ignored. For example, seven pieces give one record, from pieces 0 to 4.
            for (int i = 0; i + 4 < data.length; i += 5) {
                // The id and direction are compared as decimal strings, the same form appendRecord
                // writes.
                if (data[i].equals(String.valueOf(id)) && data[i + 1].equals(String.valueOf(direction))) {
                    return new String[]{data[i], data[i + 1], data[i + 2], data[i + 3], data[i + 4]};
                }
            }
        }
        return null;
    }

    /** The list with the item's record for the direction replaced (or dropped for ACTION_NONE). */
    static String replaceRecord(String list, long id, int direction, int action, String arg1, String arg2) {
        StringBuilder sb = new StringBuilder();
        String[] data = GestureActionUtil.initStringDataFirst(list);
        if (data != null) {
            for (int i = 0; i + 4 < data.length; i += 5) {
                // The old record is dropped here and the new one is appended at the end, so a
                // changed binding moves to the end of the list.
                if (data[i].equals(String.valueOf(id)) && data[i + 1].equals(String.valueOf(direction))) {
                    continue;
                }
                appendRecord(sb, data[i], data[i + 1], data[i + 2], data[i + 3], data[i + 4]);
            }
        }
        // ACTION_NONE appends nothing, which removes the binding; if no records remain, the result
        // is the empty string.
        if (action != GestureActionUtil.ACTION_NONE) {
            appendRecord(sb, String.valueOf(id), String.valueOf(direction), String.valueOf(action), arg1, arg2);
        }
        return sb.toString();
    }

    private static void appendRecord(StringBuilder sb, String... fields) {
        // The record separator goes only between records, so the list has no leading or trailing
        // separator.
        if (sb.length() > 0) {
            sb.append(GestureActionUtil.RECORD_SEPARATOR);
        }
        for (int i = 0; i < fields.length; i++) {
            // Fields are joined with the field separator, giving the five-field id, direction,
            // action, arg1, arg2 layout that findRecord expects.
            if (i > 0) {
                sb.append(GestureActionUtil.FIELD_SEPARATOR);
            }
            sb.append(fields[i]);
        }
    }
}
