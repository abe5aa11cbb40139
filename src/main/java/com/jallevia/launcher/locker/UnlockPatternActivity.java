/*
 * Runs the shared PatternPad as an unlock screen. Each OK press hands the drawn pattern to
 * onPattern, which picks the saved pattern by request code and compares it. On a match it may
 * launch the named app, then finishes with RESULT_OK. A miss keeps the screen open, and closing it
 * leaves the RESULT_CANCELED that PatternPad.show set.
 */
package com.jallevia.launcher.locker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jallevia.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;

/**
 * Asks for the lock pattern and ends with RESULT_OK when it matches. Request codes 1105 and 1106
 * check the guest mode password, the others the pattern that locks hidden apps and settings.
 * When a package is named, it is opened once the pattern matches.
 */
public class UnlockPatternActivity extends Activity implements PatternPad.Listener {
    /**
     * Both extras may be null; a null package means nothing is launched after a match.
     */
    static final String EXTRA_PACKAGE = "package_name";
    static final String EXTRA_CLASS = "class_name";

    private PatternPad mPad;

    public static void startUnlockActivity(Context context, int requestCode, String packageName, String className) {
        PatternPad.start(context, new Intent(context, UnlockPatternActivity.class)
                .putExtra(EXTRA_PACKAGE, packageName).putExtra(EXTRA_CLASS, className), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPad = PatternPad.show(this, this, R.string.lock_pattern_unlock);
    }

    @Override
    public void onPattern(String pattern) {
        // Without the extra the code reads as 0, which checks the hidden-apps pattern, not the
        // guest one.
        int requestCode = getIntent().getIntExtra(ChooseLockPattern.EXTRA_REQUEST_CODE, 0);
        String saved = requestCode == 1105 || requestCode == 1106
                ? SettingData.getCommonSetHiddenAppsForGuestMode(this)
                : SettingData.getCommonChangeUnlockPattern(this);
        // An unset saved pattern never matches, not even an empty drawn one; PatternPad has
        // already cleared the dots for the next try.
        if (TextUtils.isEmpty(saved) || !saved.equals(pattern)) {
            mPad.prompt.setText(R.string.lock_pattern_wrong);
            return;
        }
        String packageName = getIntent().getStringExtra(EXTRA_PACKAGE);
        if (packageName != null) {
            // A class name starts that exact component; otherwise the package's launch intent is
            // used, which is null when the package has none.
            Intent launch = getIntent().getStringExtra(EXTRA_CLASS) != null
                    ? new Intent().setClassName(packageName, getIntent().getStringExtra(EXTRA_CLASS))
                    : getPackageManager().getLaunchIntentForPackage(packageName);
            if (launch != null) {
                startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
        // The result is OK even when no launch intent was found.
        setResult(RESULT_OK);
        finish();
    }
}
