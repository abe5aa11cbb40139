package com.jallevia.launcher;

import android.content.Intent;
import android.preference.Preference;

final class LauncherSetting$68 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;

    LauncherSetting$68(LauncherSetting this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Request code 1111 is what the activity result handler must match to pick up the chosen
        // style.
        this.this$0.startActivityForResult(new Intent(this.this$0, SearchStyleActivity.class), 1111);
        return false;
    }
}
