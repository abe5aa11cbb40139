/*
 * Handles a tap on the go button by checking that the tap may proceed, spending one spin, drawing
 * a random box and prize type, filling the result dialog to match, and then playing the button
 * press animation whose listener starts the turntable. All of this state is written to fields of
 * the activity, which SpinAnimatorListener and the image callbacks read later. Theme and wallpaper
 * prizes clear canOpenResult until their image loads. When the spin ends, the dialog shows either
 * the prize or a no-prize result.
 */
package com.jallevia.lottery;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.squareup.picasso.Picasso;
import com.jallevia.async.EventTracker;
import com.jallevia.launcher.R;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.theme.store.beans.ThemeDataBeans;
import com.jallevia.launcher.theme.store.beans.WallpaperDataBeans;

final class GoClickListener implements View.OnClickListener {

    final LotteryActivity activity;

    GoClickListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The event is logged on every tap, including taps that are rejected below.
        EventTracker.onEvent(activity.getApplicationContext(), "jackpot_click_go");

        // Taps are ignored while the turntable turns; SpinAnimatorListener sets and clears
        // isSpinning.
        if (activity.isSpinning) {
            return;
        }

        if (!Utilities.isNetworkConnected(activity)) {
            Toast.makeText(activity, R.string.no_network_text, Toast.LENGTH_SHORT).show();
            return;
        }

        // With no spins left the player is told so, and nothing is spent.
        if (activity.spinNum == 0) {
            String text = activity.getResources().getString(R.string.no_spin_today);
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            return;
        }

        // Each spin starts from a result that can be shown at once; the theme and wallpaper cases
        // below close it until their image arrives.
        activity.isWallpaperResult = false;
        activity.isThemeResult = false;
        activity.canOpenResult = true;

        // The spin is spent and saved before the outcome is known, so it stays spent whatever the
        // result turns out to be.
        activity.spinNum--;
        activity.prefs.edit().putInt("spin_num", activity.spinNum).apply();

        // open box type
        activity.boxIndex = (int) (Math.random() * 4);

        // result wanna show type
        activity.resultType = activity.dataLoaded ?
                (int) (Math.random() * 4 + 2) :
                (int) (Math.random() * 5 + 1);

        // boxIndex is 0 to 3, and resultType is 2 to 5 once data has loaded (Math.random()*4+2
        // lies in [2,6)), otherwise 1 to 5. The angle is three full turns plus a quarter turn per
        // box, so box 3 gives 270 + 1080 = 1350 degrees.
        activity.targetRotation = activity.boxIndex * 90 + 1080;

        // reset the result dialog content
        if (activity.dialogContainer.getChildCount() > 0 && !activity.dialogContainer.getChildAt(0).equals(activity.turntableResultContainer)) {
            // Any view that sits ahead of the turntable result in the dialog container is dropped,
            // so the result layout is what the dialog shows.
            activity.dialogContainer.removeViewAt(0);
        }
        activity.turntableResultContainer.setVisibility(View.VISIBLE);

        // Type 1 and any unhandled value such as 5 give no prize, 4 gives extra spins, 2 gives a
        // theme and 3 gives a wallpaper.
        switch (activity.resultType) {
            case 1:
                activity.themeOrWallpaperContainer.setVisibility(View.GONE);
                activity.showLuckNextTime();
                break;
            case 4:
                // getSpinCount counts how many times a bonus was won, while extraSpinNum totals
                // the spins won.
                activity.getSpinCount += 1;
                // win 1 to 3 extra spins
                int bonus = (int) (Math.random() * 3 + 1);
                // The bonus (1 to 3, from Math.random()*3+1 in [1,4)) is added straight to the
                // spins left, so 6 left plus a bonus of 2 gives 8.
                activity.extraSpinNum += bonus;
                activity.spinNum += bonus;

                // The gift box image matches the box that decided the spin angle.
                activity.giftBoxImage.setImageResource(activity.boxDrawables[activity.boxIndex]);
                activity.spinBonusText.setText(String.format(activity.getResources().getString(R.string.get_spin_num), bonus));
                activity.spinMessageText.setText(String.format(activity.getResources().getString(R.string.spin_num_text), bonus, activity.spinNum));

                // All three counters are saved so the bonus survives a restart; onCreate clears
                // them on a new day.
                activity.prefs.edit().putInt("extra_spin_num", activity.extraSpinNum).apply();
                activity.prefs.edit().putInt("get_spin", activity.getSpinCount).apply();
                activity.prefs.edit().putInt("spin_num", activity.spinNum).apply();

                activity.spinsOrNothingContainer.setVisibility(View.VISIBLE);
                activity.themeOrWallpaperContainer.setVisibility(View.GONE);
                break;
            case 2:
                activity.spinsOrNothingContainer.setVisibility(View.GONE);
                activity.themeOrWallpaperContainer.setVisibility(View.VISIBLE);
                activity.isThemeResult = true;
                activity.isWallpaperResult = false;
                // The result stays closed until ThemeBlurCallback reports that the preview has
                // loaded.
                activity.canOpenResult = false;

                if (!activity.themeList.isEmpty()) {
                    // The random index lies in [0, size), so a list of 5 themes yields 0 to 4.
                    activity.themeIndex = (int) (activity.themeList.size() * Math.random());
                    ThemeDataBeans theme = activity.themeList.get(activity.themeIndex);

                    // A theme without a preview URL counts as no prize.
                    if (!theme.mImgUrl.isEmpty()) {
                        activity.themeNameText.setVisibility(View.VISIBLE);
                        activity.themePreview.setVisibility(View.VISIBLE);

                        activity.themeNameText.setText(theme.mThemeName);
                        activity.themeOrWallpaperMsgText.setText(R.string.get_theme);

                        // The wallpaper view is cleared and hidden here because ThemeBlurCallback
                        // later draws the blurred preview into it.
                        activity.wallpaperPreview.setImageDrawable(null);
                        activity.wallpaperPreview.setVisibility(View.INVISIBLE);

                        Picasso.with(activity)
                                .load(theme.mImgUrl)
                                .placeholder(R.drawable.theme_default_background)
                                .into(activity.themePreview, new ThemeBlurCallback(activity));
                    } else {
                        activity.showLuckNextTime();
                    }
                } else {
                    activity.showLuckNextTime();
                }
                break;
            case 3:
                activity.spinsOrNothingContainer.setVisibility(View.GONE);
                activity.themeOrWallpaperContainer.setVisibility(View.VISIBLE);
                activity.isThemeResult = false;
                activity.isWallpaperResult = true;
                // The result opens only after WallpaperLoadCallback reports that the image has
                // loaded.
                activity.canOpenResult = false;

                if (!activity.wallpaperList.isEmpty()) {
                    activity.wallpaperIndex = (int) (activity.wallpaperList.size() * Math.random());
                    WallpaperDataBeans wallpaper = activity.wallpaperList.get(activity.wallpaperIndex);

                    if (!wallpaper.WallpaperThumbUri.isEmpty()) {
                        activity.themeNameText.setVisibility(View.GONE);
                        activity.themePreview.setVisibility(View.INVISIBLE);
                        activity.wallpaperPreview.setVisibility(View.VISIBLE);

                        String txt = activity.getResources().getString(R.string.get_wallpaper);
                        SpannableStringBuilder spn = new SpannableStringBuilder(txt);
                        // The text is coloured and enlarged from offset 25 to two characters
                        // before its end; these offsets depend on the get_wallpaper string, so any
                        // change to its wording or translations must keep them valid.
                        spn.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5151")), 25, txt.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spn.setSpan(new AbsoluteSizeSpan(Utilities.pxFromDp(15, activity.getResources().getDisplayMetrics())), 25, txt.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        activity.themeOrWallpaperMsgText.setText(spn);

                        Picasso.with(activity)
                                .load(wallpaper.WallpaperUri)
                                .placeholder(R.drawable.ic_images)
                                .into(activity.wallpaperPreview, new WallpaperLoadCallback(activity));
                    } else {
                        activity.showLuckNextTime();
                    }
                }
                break;
            default:
                // Covers type 5, which is drawn only when data has loaded, so it gives no prize.
                activity.showLuckNextTime();
                break;
        }

        // Squashes and restores the go button over 200 ms; GoAnimatorListener starts the turntable
        // when this animation ends.
        AnimatorSet a1 = new AnimatorSet();
        a1.playTogether(
                ObjectAnimator.ofFloat(activity.goButton, ViewAnimator.SCALE_X, 1, 0.5f, 1),
                ObjectAnimator.ofFloat(activity.goButton, ViewAnimator.SCALE_Y, 1, 1.5f, 1)
        );
        a1.setDuration(200);
        a1.addListener(new GoAnimatorListener(this));
        // run() is called directly, so the set starts at once on this thread.
        new StartAnimatorRunnable(this, a1).run();
    }
}
