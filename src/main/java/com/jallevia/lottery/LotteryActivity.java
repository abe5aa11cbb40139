/*
 * Screen for a daily spin-the-wheel game. onCreate restores the spin counters from preferences,
 * resets them on a new calendar day, binds the wheel and a result dialog, prepares the button and
 * wheel animators, and loads the theme and wallpaper prize lists. Its package-private fields are
 * the state shared with the listener classes: GoClickListener decides the result,
 * GoAnimatorListener starts the wheel, SpinAnimatorListener shows the dialog when the wheel stops,
 * and the image callbacks mark a prize ready. The counters are saved after each change, so they
 * carry across launches within a day.
 */
package com.jallevia.lottery;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welrovan.theme.store.config.ThemeConfigService;
import com.jallevia.async.EventTracker;
import com.jallevia.launcher.R;
import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.theme.store.beans.ThemeDataBeans;
import com.jallevia.launcher.theme.store.beans.WallpaperDataBeans;
import com.jallevia.launcher.theme.store.util.WallpaperUtil;
import com.jallevia.launcher.util.AppUtil;
import com.jallevia.launcher.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class LotteryActivity extends Activity {

    // number of spins
    private final String SPIN_NUM_KEY = "spin_num";
    // number of extra spins
    private final String EXTRA_SPIN_NUM_KEY = "extra_spin_num";
    // time the spins were last reset
    private final String SPIN_TIME_KEY = "spin_time";
    // number of times extra spins were won
    private final String GET_SPIN_KEY = "get_spin";

    // 10 spins by default
    private final int DEFAULT_SPIN_NUM = 10;
    // number of spins
    int spinNum;
    // number of times extra spins were won
    int getSpinCount = 0;
    // number of extra spins
    int extraSpinNum = 0;

    /**
     * Store named lottery_spin holding the four keys above; values are written with apply().
     */
    SharedPreferences prefs;

    // texts
    TextView spinLeftText;
    TextView spinBonusText;
    TextView spinMessageText;
    TextView themeNameText;
    TextView themeOrWallpaperMsgText;

    // images
    ImageView goButton;
    private ImageView turntable;
    ImageView giftBoxImage;
    ImageView themePreview;
    ImageView wallpaperPreview;

    // buttons
    Button dismissButton;
    Button openThemeOrWallpaperButton;

    // views
    View spinsOrNothingContainer;
    View themeOrWallpaperContainer;
    View turntableResultContainer;
    View buttonContainer;

    // animators
    AnimatorSet goButtonAnimator;
    /**
     * Rebuilt in onCreate; before each spin, GoAnimatorListener resets its end angle, duration,
     * interpolator and repeat count.
     */
    ObjectAnimator turntableAnimator;

    // gift box picture
    int[] boxDrawables = new int[]{
            R.drawable.ic_red_box,
            R.drawable.ic_blue_box,
            R.drawable.ic_purple_box,
            R.drawable.ic_green_box
    };
    // index of above gift box images
    int boxIndex;

    // spin status
    boolean isSpinning = false;
    // spin result type
    int resultType;

    /**
     * Three whole turns, the same 1080 that GoClickListener adds to every target angle.
     */
    private final int FULL_ROTATION_DEGREES = 1080;
    /**
     * Degrees the wheel turns in one pass, set on each tap as boxIndex * 90 + 1080.
     */
    float targetRotation;

    // runnable posted from onResume
    Handler handler = new Handler();
    /**
     * Posted one second after a resume when spins remain and the wheel is idle, and removed in
     * onDestroy.
     */
    Runnable pendingTask = new PendingSpinTask(this);

    // dialog
    MaterialDialog dialog;
    /**
     * Root of the result dialog's content; GoClickListener removes anything placed ahead of the
     * result container.
     */
    ViewGroup dialogContainer;

    /**
     * A random entry is drawn from these lists for theme and wallpaper results.
     */
    List<ThemeDataBeans> themeList = new ArrayList<>();
    List<WallpaperDataBeans> wallpaperList = new ArrayList<>();

    /**
     * Index of the last drawn theme or wallpaper, or -1 until one is drawn.
     */
    int themeIndex = -1;
    int wallpaperIndex = -1;

    /**
     * Which kind of image prize the current spin drew; both are false for spin bonuses and
     * no-prize results.
     */
    boolean isThemeResult = false;
    boolean isWallpaperResult = false;

    /**
     * False while a theme or wallpaper preview is loading. The wheel keeps repeating until this
     * turns true, and if it is still false when the spin ends, the result becomes no prize.
     */
    boolean canOpenResult = true;
    /**
     * Set at the end of onCreate; while it is true, GoClickListener draws types 2 to 5 instead of
     * 1 to 5.
     */
    boolean dataLoaded = false;

    /**
     * start lottery Activity
     */
    public static void start(Context context) {
        EventTracker.onEvent(context, "jackpot_click_from_drawer_icon");
        Intent intent = new Intent(context, LotteryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);
        // Missing keys fall back to 10 spins and zero counters.
        prefs = getSharedPreferences("lottery_spin", MODE_PRIVATE);
        spinNum = prefs.getInt(SPIN_NUM_KEY, DEFAULT_SPIN_NUM);
        getSpinCount = prefs.getInt(GET_SPIN_KEY, 0);
        extraSpinNum = prefs.getInt(EXTRA_SPIN_NUM_KEY, 0);

        // A full allowance resets the day stamp to now on each launch, so the check below counts
        // from the last launch that still had all 10 spins.
        if (spinNum == DEFAULT_SPIN_NUM) {
            prefs.edit().putLong(SPIN_TIME_KEY, System.currentTimeMillis()).apply();
        }

        // reset number of spins on a new day
        if (spinNum != DEFAULT_SPIN_NUM) {
            // A missing stamp reads as 0, the epoch, whose year never matches today, so the
            // counters reset.
            long lastPlayTimestamp = prefs.getLong(SPIN_TIME_KEY, 0);
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
            calendar.setTimeInMillis(lastPlayTimestamp);
            int lastPlayYear = calendar.get(Calendar.YEAR);
            int lastPlayDay = calendar.get(Calendar.DAY_OF_YEAR);

            // Both year and day-of-year are compared, so day 120 of two different years still
            // counts as a new day; Calendar.getInstance() uses the device's default time zone.
            if (currentYear != lastPlayYear || currentDay != lastPlayDay) {
                prefs.edit().putLong(SPIN_TIME_KEY, System.currentTimeMillis()).apply();
                prefs.edit().putInt(SPIN_NUM_KEY, DEFAULT_SPIN_NUM).apply();
                prefs.edit().putInt(GET_SPIN_KEY, 0).apply();
                prefs.edit().putInt(EXTRA_SPIN_NUM_KEY, 0).apply();
                // getSpinCount and extraSpinNum are cleared both in prefs and in their fields.
                spinNum = DEFAULT_SPIN_NUM;
                getSpinCount = 0;
                extraSpinNum = 0;
            }
        }

        turntable      = (ImageView) findViewById(R.id.iv_lottery_turntable);
        goButton       = (ImageView) findViewById(R.id.iv_lottery_go_btn);
        spinLeftText   = (TextView) findViewById(R.id.tv_spin_left);

        // The yellow span runs from offset 8 to ten characters before the end of the formatted
        // text; these offsets depend on the text_lottery_spin_left string and are repeated in
        // SpinAnimatorListener.
        String textSpinLeft = String.format(getResources().getString(R.string.text_lottery_spin_left), spinNum);
        SpannableStringBuilder spinLeftText = new SpannableStringBuilder(textSpinLeft);
        spinLeftText.setSpan(new ForegroundColorSpan(Color.parseColor("#ffeb3b")), 8, textSpinLeft.length() - 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The local builder shadows the field of the same name, so this. is needed to reach the
        // TextView.
        this.spinLeftText.setText(spinLeftText);
        goButton.setOnClickListener(new GoClickListener(this));

        // spin result dialog
        View resultView = getLayoutInflater().inflate(R.layout.lottery_result_dialog, null);
        // These views are looked up in resultView because they live in the dialog layout, not in
        // the activity's content view.
        dialogContainer = (ViewGroup) resultView.findViewById(R.id.dialog_container);
        turntableResultContainer = resultView.findViewById(R.id.turntable_result_container);
        spinsOrNothingContainer = resultView.findViewById(R.id.spins_or_nothing_container);
        themeOrWallpaperContainer = resultView.findViewById(R.id.theme_or_wallpaper_container);
        buttonContainer = resultView.findViewById(R.id.button_container);

        giftBoxImage   = (ImageView) resultView.findViewById(R.id.iv_gift_box_color);
        spinBonusText   = (TextView) resultView.findViewById(R.id.tv_spin_bonus);
        spinMessageText   = (TextView) resultView.findViewById(R.id.tv_spin_message);

        dismissButton = (Button) resultView.findViewById(R.id.btn_dismiss_dialog);

        openThemeOrWallpaperButton = (Button) resultView.findViewById(R.id.btn_open_theme_or_wallpaper);

        wallpaperPreview = (ImageView) resultView.findViewById(R.id.iv_wallpaper_preview_or_blur_theme);
        themePreview = (ImageView) resultView.findViewById(R.id.iv_theme_preview);
        themeNameText = (TextView) resultView.findViewById(R.id.tv_theme_name);
        themeOrWallpaperMsgText = (TextView) resultView.findViewById(R.id.tv_theme_or_wallpaper_msg);

        dismissButton.setOnClickListener(new DismissClickListener(this));

        dialog = new MaterialDialog(this);
        dialog.setOnDismissListener(new DialogDismissListener(this));
        dialog.setBackground(new ColorDrawable(Color.TRANSPARENT));
        dialog.setView(resultView);

        openThemeOrWallpaperButton.setOnClickListener(new OpenThemeOrWallpaperClickListener(this));

        // Sets up the idle pulse for the go button: a2 squashes X and stretches Y, then a1 does
        // the reverse. SpinAnimatorListener cancels it when the wheel starts.
        if (goButton != null) {
            // Any earlier set is cancelled before it is replaced; on a first create the field is
            // still null.
            if (goButtonAnimator != null) {
                goButtonAnimator.cancel();
                goButtonAnimator = null;
            }

            goButtonAnimator = new AnimatorSet();
            AnimatorSet a1 = new AnimatorSet();
            a1.playTogether(
                    ObjectAnimator.ofFloat(goButton, ViewAnimator.SCALE_Y, 1, 0.5f, 1),
                    ObjectAnimator.ofFloat(goButton, ViewAnimator.SCALE_X, 1, 1.5f, 1)
            );
            a1.setDuration(100);

            AnimatorSet a2 = new AnimatorSet();
            a2.playTogether(
                    ObjectAnimator.ofFloat(goButton, ViewAnimator.SCALE_X, 1, 0.5f, 1),
                    ObjectAnimator.ofFloat(goButton, ViewAnimator.SCALE_Y, 1, 1.5f, 1)
            );
            a2.setDuration(100);
            goButtonAnimator.playSequentially(a2, a1);
            // AnimatorSet.setDuration sets each child's duration, so each half runs 200 ms and the
            // pair 400 ms.
            goButtonAnimator.setDuration(200);
            goButtonAnimator.addListener(new ButtonAnimatorListener(this));
        }

        if (turntable != null) {
            if (turntableAnimator != null) {
                turntableAnimator.cancel();
                turntableAnimator = null;
            }
            // The 0 to 1080 range set here is overwritten before each spin by GoAnimatorListener.
            turntableAnimator = ObjectAnimator.ofFloat(turntable, ViewAnimator.ROTATION, 0, FULL_ROTATION_DEGREES);
            turntableAnimator.addListener(new SpinAnimatorListener(this));
        }

        loadThemes();

        // load wallpapers
        String configs = WallpaperUtil.getOnLineWallpaperConfig();
        // With a null or empty config, the wallpaper list keeps its empty initial value.
        if (configs != null && configs.length() != 0) {
            wallpaperList = WallpaperUtil.getOnLineWallpaperUri(configs);
        }

        dataLoaded = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both animators and removes the pending task when the screen is destroyed.
        if (goButtonAnimator != null) {
            goButtonAnimator.cancel();
            goButtonAnimator = null;
        }
        if (turntableAnimator != null) {
            turntableAnimator.cancel();
            turntableAnimator = null;
        }
        handler.removeCallbacks(pendingTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing is scheduled during a spin or when no spins remain.
        if (!isSpinning && spinNum != 0) {
            handler.postDelayed(pendingTask, 1000);
        }
    }

    /**
     * The no-prize result is used for types 1 and 5, for theme or wallpaper prizes with nothing to
     * show, and for image prizes that had not loaded when the wheel stopped; it also logs the
     * result as none.
     */
    void showLuckNextTime() {
        EventTracker.onEventWithType(getApplicationContext(), "jackpot_click_go_show_para", "none");
        spinsOrNothingContainer.setVisibility(View.VISIBLE);
        themeOrWallpaperContainer.setVisibility(View.GONE);
        giftBoxImage.setImageResource(R.drawable.ic_luck_next_time);
        spinBonusText.setText(R.string.no_spin);
        spinMessageText.setText(R.string.luck_next_time);
    }

    private void loadThemes() {
        // Any failure while fetching the config is ignored, and themeList stays unchanged.
        String themeJson = null;
        try {
            themeJson = ThemeConfigService.getThemeConfig();
        } catch (Exception e) {
        }

        if (themeJson == null) {
            return;
        }

        // index numbers only the kept entries, so mPosition runs 0, 1, 2 with no gaps for skipped
        // themes.
        int index = 0;
        ArrayList<ThemeDataBeans> themeDataBeans = new ArrayList<>();
        try {
            JSONObject jsonRoot = new JSONObject(themeJson);
            JSONArray jsonContainer = jsonRoot.getJSONArray("themes");

            for (int i = 0; i < jsonContainer.length(); i++) {
                JSONObject theme = jsonContainer.getJSONObject(i);
                // Themes that need a newer app version code are skipped; a missing min_version
                // reads as 0, so the theme is kept.
                int temp = theme.optInt("min_version");
                if (temp > AppUtil.getVersionCode(this)) {
                    continue;
                }
                ThemeDataBeans item = new ThemeDataBeans();
                item.mThemePackageName = theme.optString("package_name");
                item.mThemeName = theme.optString(AppUtil.isChineseLang() ? "theme_name_cn" : "theme_name_en");
                item.mImgFilePath = FileUtil.THEME_FILE_PATH;
                item.mImgUrl = theme.optString("theme_preview");
                item.mNewHotType = theme.optInt("new_hot_tag");
                item.mImgZipUrl = theme.optString("apk_url");
                item.mIsNewStyleTheme = true;

                // The first 19 characters of the package name are dropped to form the file name; a
                // shorter name throws, and the catch below then ends the whole load.
                String fileName = item.mThemePackageName.substring(19);
                File dir = new File(item.mImgFilePath + fileName);
                // Only themes with no file or directory at that path are offered.
                if (!dir.exists()) {
                    item.mPosition = index;
                    themeDataBeans.add(item);
                    index++;
                }
            }

            // Entries are copied only after the whole array parses, so an exception never leaves a
            // partial list in themeList.
            for (ThemeDataBeans item : themeDataBeans) {
                themeList.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
