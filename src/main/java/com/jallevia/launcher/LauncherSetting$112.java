/*
 * Click wrapper that puts an unlock gate in front of another click listener. It reports the click,
 * then passes it to oldListener when the feature is unlocked or when BillingUtils.showUnlockDialog
 * returns false.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;

import com.jallevia.ad.billing.BillingUtils;
import com.jallevia.launcher.util.AppUtil;

final class LauncherSetting$112
implements Preference.OnPreferenceClickListener {
    final Context context;
    final Preference.OnPreferenceClickListener oldListener;

    LauncherSetting$112(Context context, Preference.OnPreferenceClickListener onPreferenceClickListener) {
        this.context = context;
        this.oldListener = onPreferenceClickListener;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        if (AppUtil.isFeatureUnlock(this.context)) {
            // oldListener may be null, and the click is still reported as handled; the wrapped
            // listener's own return value is ignored.
            if (this.oldListener != null) {
                this.oldListener.onPreferenceClick(preference);
            }
            return true;
        }
        if (!BillingUtils.showUnlockDialog((Activity)this.context)) {
            if (this.oldListener != null) {
                this.oldListener.onPreferenceClick(preference);
            }
            return true;
        }
        // On this path the wrapped listener never sees the click.
        return false;
    }
}
