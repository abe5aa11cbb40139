/*
 * Broadcast receiver that calls updateSearchTime only when the search bar background setting is 3
 * or 4. For any other value it ignores the broadcast.
 */
package com.jallevia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jallevia.launcher.setting.data.SettingData;

final class Launcher$151 extends BroadcastReceiver {
    final Launcher launcher;

    Launcher$151(Launcher launcher2) {
        this.launcher = launcher2;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The setting is read twice, once for each value it is compared against.
        if (SettingData.getSearchBarBg(LauncherApplication.getContext()) == 3 || SettingData.getSearchBarBg(LauncherApplication.getContext()) == 4) {
            this.launcher.updateSearchTime();
        }
    }
}
