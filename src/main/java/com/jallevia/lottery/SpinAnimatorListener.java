/*
 * Tracks the wheel's spin and turns its end into the result dialog. Start marks the activity as
 * spinning and stops the idle button pulse. Each repeat stops the wheel once the prize can open.
 * End or cancel clears the spinning flag, and end also downgrades an image prize that never
 * loaded, logs the outcome, shows the dialog and refreshes the spins-left text.
 */
package com.jallevia.lottery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Window;
import android.view.WindowManager;

import com.squareup.picasso.Picasso;
import com.jallevia.async.EventTracker;
import com.jallevia.launcher.R;

final class SpinAnimatorListener extends AnimatorListenerAdapter {
    final LotteryActivity activity;

    SpinAnimatorListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        activity.isSpinning = false;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
        // Repeats happen only for theme and wallpaper prizes. Cancelling stops the wheel at this
        // boundary instead of finishing all four passes, and Android then calls onAnimationEnd.
        if (activity.canOpenResult) {
            activity.turntableAnimator.cancel();
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        activity.isSpinning = true;
        if (activity.goButtonAnimator != null) {
            activity.goButtonAnimator.cancel();
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.isSpinning = false;
        if (activity.dialog != null) {
            if (activity.dialog.getDialog() != null) {
                Window window = activity.dialog.getDialog().getWindow();
                // Keeps the soft keyboard hidden when the dialog appears.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
            // If the image never loaded by the time the spin ended, the result turns into "luck
            // next time" and the pending load on wallpaperPreview is cancelled.
            if ((activity.isThemeResult || activity.isWallpaperResult) && !activity.canOpenResult) {
                activity.showLuckNextTime();
                Picasso.with(activity).cancelRequest(activity.wallpaperPreview);
            }

            // A prize is logged as theme or wallpaper only when it could open; showLuckNextTime
            // logs the no-prize case.
            if (activity.isThemeResult && activity.canOpenResult) {
                EventTracker.onEventWithType(activity.getApplicationContext(), "jackpot_click_go_show_para", "theme");
            } else if (activity.isWallpaperResult && activity.canOpenResult) {
                EventTracker.onEventWithType(activity.getApplicationContext(), "jackpot_click_go_show_para", "wallpaper");
            }
            activity.dialog.show();
        }

        // update spin left text
        String textSpinLeft = String.format(activity.getResources().getString(R.string.text_lottery_spin_left), activity.spinNum);
        // Uses the same offsets as onCreate (from 8 to ten characters before the end), so both
        // must change together with the string.
        SpannableStringBuilder spinLeftText = new SpannableStringBuilder(textSpinLeft);
        spinLeftText.setSpan(new ForegroundColorSpan(Color.parseColor("#ffeb3b")), 8, textSpinLeft.length() - 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        activity.spinLeftText.setText(spinLeftText);
    }

}
