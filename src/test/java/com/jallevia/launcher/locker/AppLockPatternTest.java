/*
 * Exercises the pattern lock screens through their on-screen pad. start launches an activity with
 * a request code extra, which decides whether a pattern is being set or checked and which stored
 * password it uses. enter finds the PatternPad as the content root, taps dots in its grid by index
 * and presses its button. Results are read back through SettingData and the activity's result
 * code.
 */
package com.jallevia.launcher.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;


import com.jallevia.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AppLockPatternTest {

    /** Taps the dots of the pattern, then OK, on the activity's pad. */
    private static void enter(Activity activity, String pattern) {
        // The pad's child 1 is the dot grid and child 2 the OK button.
        PatternPad pad = (PatternPad) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        GridLayout grid = (GridLayout) pad.getChildAt(1);
        for (char c : pattern.toCharArray()) {
            // c - '0' turns a digit into a grid index, so '4' taps child 4; only single digits 0
            // to 9 can be entered.
            grid.getChildAt(c - '0').performClick();
        }
        ((Button) pad.getChildAt(2)).performClick();
    }

    private static <T extends Activity> T start(Class<T> type, int requestCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra(ChooseLockPattern.EXTRA_REQUEST_CODE, requestCode);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void patternIsSetTwiceThenUnlocks() {
        ChooseLockPattern choose = start(ChooseLockPattern.class, 1102);
        enter(choose, "0124");
        // The second entry does not match the first, so nothing is stored yet.
        enter(choose, "0125");
        assertEquals("", SettingData.getCommonChangeUnlockPattern(choose));
        enter(choose, "0124");
        enter(choose, "0124");
        // A matching pair stores the pattern and the screen returns RESULT_OK.
        assertEquals("0124", SettingData.getCommonChangeUnlockPattern(choose));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(choose).getResultCode());

        // 1101 checks against the pattern stored by 1102.
        UnlockPatternActivity unlock = start(UnlockPatternActivity.class, 1101);
        enter(unlock, "0123");
        // RESULT_CANCELED is also the result code before any is set, so this shows only that the
        // wrong pattern did not give OK.
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(unlock).getResultCode());
        enter(unlock, "0124");
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(unlock).getResultCode());
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void guestModeUsesItsOwnPassword() {
        ChooseLockPattern choose = start(ChooseLockPattern.class, 1107);
        enter(choose, "12");
        // The two-dot entry does not end up stored; the matching 8765 pair that follows is saved.
        enter(choose, "8765");
        enter(choose, "8765");
        assertEquals("8765", SettingData.getCommonSetHiddenAppsForGuestMode(choose));
        // The unlock pattern stays empty, so the guest password is kept under its own key.
        assertEquals("", SettingData.getCommonChangeUnlockPattern(choose));

        UnlockPatternActivity wrongKind = start(UnlockPatternActivity.class, 1101);
        enter(wrongKind, "8765");
        // 1101 compares with the unlock pattern, which the guest password does not match.
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(wrongKind).getResultCode());
        UnlockPatternActivity guest = start(UnlockPatternActivity.class, 1106);
        enter(guest, "8765");
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(guest).getResultCode());
    }
}
