package com.jallevia.launcher;

import android.preference.Preference;
import android.widget.Toast;

final class LauncherSetting$82 implements Preference.OnPreferenceClickListener {
    final LauncherSetting this$0;

    LauncherSetting$82(LauncherSetting this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // Users who already have prime get a toast; everyone else is sent to the prime features
        // screen.
        if (this.this$0.isCharge) {
            Toast.makeText(this.this$0, R.string.prime_user, 0).show();
        } else {
            PrimeActivityShow.start(this.this$0);
        }
        return false;
    }
}
