/*
 * Change gate that reports the change and accepts it straight away when AppUtil.isFeatureUnlock
 * holds for the context.
 */
package com.jallevia.launcher;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;

import com.jallevia.ad.billing.BillingUtils;
import com.jallevia.launcher.util.AppUtil;

final class LauncherSetting$111
implements Preference.OnPreferenceChangeListener {
    final Context context;

    LauncherSetting$111(Context context) {
        this.context = context;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.GAOnPreferenceClick(preference);
        // A locked feature is still accepted when BillingUtils.showUnlockDialog returns false, and
        // the change is rejected only when it returns true. The context must be an Activity or the
        // cast fails.
        if (!AppUtil.isFeatureUnlock(context) && BillingUtils.showUnlockDialog((Activity)this.context)) {
            return false;
        }
        return true;
    }
}
