package com.jallevia.launcher.locker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jallevia.launcher.R;
import com.jallevia.launcher.setting.data.SettingData;

/**
 * Sets a new lock pattern: drawn once, then again to confirm. Request code 1107 sets the guest
 * mode password; the others (1102, 1108) set the pattern that locks hidden apps and settings.
 * Ends with RESULT_OK once the pattern is saved.
 */
public class ChooseLockPattern extends Activity implements PatternPad.Listener {
    static final String EXTRA_REQUEST_CODE = "request_code";

    private PatternPad mPad;
    private String mFirst;

    public static void startChooseLockActivity(Context context, int requestCode) {
        PatternPad.start(context, new Intent(context, ChooseLockPattern.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPad = PatternPad.show(this, this, R.string.lock_pattern_draw);
    }

    @Override
    public void onPattern(String pattern) {
        // mFirst is null while the first drawing is awaited. Only that drawing is checked for
        // length, since the confirmation has to equal it anyway.
        if (mFirst == null) {
            if (pattern.length() < PatternPad.MIN_LENGTH) {
                mPad.prompt.setText(R.string.lock_pattern_too_short);
                return;
            }
            mFirst = pattern;
            mPad.prompt.setText(R.string.lock_pattern_confirm);
        } else if (mFirst.equals(pattern)) {
            // The code comes from the extra that PatternPad.start puts in. When it is absent it
            // reads as 0, which sets the hidden apps pattern.
            if (getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0) == 1107) {
                SettingData.setCommonSetHiddenAppsForGuestMode(this, pattern);
            } else {
                SettingData.setCommonChangeUnlockPattern(this, pattern);
            }
            setResult(RESULT_OK);
            finish();
        } else {
            // A mismatch drops the first drawing too, so the user starts again from the first step
            // rather than retrying the confirmation.
            mFirst = null;
            mPad.prompt.setText(R.string.lock_pattern_mismatch);
        }
    }
}
