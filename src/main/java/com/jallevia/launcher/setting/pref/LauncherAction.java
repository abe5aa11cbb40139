package com.jallevia.launcher.setting.pref;

import android.app.Activity;
import android.app.AlertDialog;
import android.preference.Preference;

import com.jallevia.launcher.LauncherSetting;
import com.jallevia.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.GestureActionUtil;

/**
 * Lets the user pick what a gesture does: a list of the actions, the current one checked. The
 * pick is stored under the gesture preference's key; "open an app" goes on to the app chooser.
 */
final class LauncherAction {
    private LauncherAction() {
    }

    static void guestureControl(final Preference preference) {
        final Activity activity = (Activity) preference.getContext();
        final String key = preference.getKey();
        final String[] actions = activity.getResources().getStringArray(R.array.pref_guesture_action_entries);
        int current = GestureActionUtil.switchGuestureStringToInt(
                String.valueOf(SettingData.getPrefs(activity).getAll().get(key)));
        new AlertDialog.Builder(activity).setTitle(preference.getTitle())
                .setSingleChoiceItems(actions, current, (dialog, which) -> {
                    dialog.dismiss();
                    // The choice index doubles as the stored action number, so the entries array
                    // must follow the action numbering.
                    if (which == GestureActionUtil.ACTION_OPEN_APP) {
                        // Nothing is stored here for "open an app": the app chooser takes over
                        // with the preference.
                        LauncherSetting.showAppChooserAcivity(activity, preference);
                        return;
                    }
                    SettingData.setGuestureAction(activity, key, String.valueOf(which));
                    preference.setSummary(actions[which]);
                }).show();
    }
}
