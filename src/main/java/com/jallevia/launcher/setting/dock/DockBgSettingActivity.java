/*
 * Settings screen for the dock background, which previews every change live and saves it. onCreate
 * applies the theme and window insets, reads stored values from SettingData and wires every
 * control. It then builds a RecyclerView of dock icons whose background shows the result. Clicks,
 * the shape RadioGroup, the alpha SeekBar and (when Utilities.IS_IOS_LAUNCHER is set) the height,
 * corner and margin seek bars change shared fields. updateDrawable, updateMargin and the
 * ShapeDrawable setters turn those fields into the preview. onPause writes the fields back, so
 * nothing is saved until the screen pauses.
 */
package com.jallevia.launcher.setting.dock;

import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.colorpicker.ColorPickerPreference;
import com.android.colorpicker.ui.ColorCircleDrawable;
import com.calvetec.util.StatusBarUtil;
import com.jallevia.launcher.DeviceProfile;
import com.jallevia.launcher.LauncherAppState;
import com.jallevia.launcher.LauncherApplication;
import com.jallevia.launcher.R;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.drawable.BezierRoundCornerDrawable;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.theme.ThemeUtil;
import com.jallevia.launcher.views.DefaultSeekBar;

import java.util.Map;

/**
 * The activity is itself the click listener, the shape RadioGroup listener and the alpha SeekBar
 * listener; the other seek bars and the auto/custom buttons use inner listeners set up in
 * onCreate.
 */
public class DockBgSettingActivity extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Whether the dock background is on; while false, setEnable disables the controls and both
     * preview drawables get alpha 0.
     */
    private boolean mDockEnable;
    private RadioButton mDockBgEnable;

    private View mDisableView;

    private TextView mShapeTitle;
    private View mShapeLine;
    private TextView mColorTitle;
    private TextView mHeightTitle;
    private TextView mWidthMarginTitle;
    private TextView mBottomMarginTitle;
    private TextView mCornerTitle;

    RadioButton mAutoColor, mCustomColor;

    private View mAutoContainer;

    private ImageView mColorBlack, mColorWidth;

    private RadioGroup mShapeGroup;
    private RadioButton mPlatform, mRect, mRound, mHalfRound, mArc;

    TextView mAlphaSeekBatTitle;
    SeekBar mAlphaSeekBar;
    DefaultSeekBar mHeightSeekBar, mWidthMarginSeekBar, mBottomMarginSeekBar, mCornerSeekBar;

    /**
     * Shape code: 1 platform, 2 rectangle, 3 round, 4 arc, 5 half round, as mapped both in
     * onCreate and onCheckedChanged.
     */
    private int mShape;
    int mColor;
    /**
     * Alpha seek bar progress; the formulas treat it as transparency, so 0 gives the most opaque
     * colour and 100 gives alpha 0.
     */
    private int mAlpha;
    private boolean mNavEnable;

    private TextView mProgress;
    private FrameLayout mPreviewContent;
    RecyclerView mPreviewRecyclerView;

    private Toolbar toolbar;

    private RadioButton mNavigationEnable;

    //是否自动取色
    boolean enableAutoColor;
    /**
     * Scales used only when IS_IOS_LAUNCHER is set: height spans 0.67 to 1.5 and corner spans 0 to
     * 0.5 of the scaled height.
     */
    float dockHeightScale, dockCornerScale;
    float bottomMarginScale, widthMarginScale;
    //默认的hotSea Height
    int mDockDefaultHeight;
    /**
     * Pixel margins from the device profile; the scale fields multiply them in updateMargin.
     */
    private int mDefaultBottomMargin, mDefaultWidthMargin;

    ImageView mColorIcon;
    /**
     * Preview drawable used as the background when IS_IOS_LAUNCHER is false; mDrawableIOS is used
     * otherwise, but both receive the alpha and navigation updates.
     */
    ShapeDrawable mDrawable;
    private BezierRoundCornerDrawable mDrawableIOS;
    /**
     * Stays 0 when the device reports no navigation bar, so every height and offset formula that
     * adds it is unchanged there.
     */
    int mNavBarHeight;
    /**
     * Layout params of the preview list, shared by the height listener and updateMargin; both
     * mutate this one object and reapply it.
     */
    MarginLayoutParams layoutParams;
    private boolean nightModeEnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is chosen before setContentView because a theme set after inflation would not
        // style the inflated views.
        nightModeEnable = SettingData.getNightModeEnable(this);
        if (Utilities.IS_IOS_LAUNCHER) {
            if (!nightModeEnable)
                setTheme(R.style.DockSettingStyle_I);
            else setTheme(R.style.DockSettingNightStyle);
        } else {
            if (nightModeEnable)
                setTheme(R.style.DockSettingNightStyle);
        }
        setContentView(R.layout.dock_bg_setting);

        toolbar = findViewById(R.id.toolbar);
        // Tapping anywhere on the toolbar behaves like the back button.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        StatusBarUtil.setStatusBarColor(this, ThemeUtil.getColorPrimary(this));
        // On API 21+ the content is laid out behind transparent system bars, so the toolbar's
        // parent gets a top margin equal to the status bar height to stay below it.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.TRANSPARENT);
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) ((ViewGroup) toolbar.getParent()).getLayoutParams();
            marginLayoutParams.topMargin = StatusBarUtil.getStatusBarHeight(this);
            ((ViewGroup) toolbar.getParent()).setLayoutParams(marginLayoutParams);
        }
        // Loads the saved iOS-style scales and the default margins they scale; the seek bars below
        // are seeded from these values.
        if (Utilities.IS_IOS_LAUNCHER) {
            LauncherAppState app = LauncherAppState.getInstance();
            DeviceProfile mGrid = app.getDynamicGrid().getDeviceProfile();
            enableAutoColor = SettingData.getDockColorAuto(this);
            dockHeightScale = SettingData.getDockHeightScale(this);
            dockCornerScale = SettingData.getDockCornerScale(this);
            bottomMarginScale = SettingData.getDockBottomMarginScale(this);
            widthMarginScale = SettingData.getDockWidthMarginScale(this);
            //初始化一个默认的bottom margin
            mDefaultBottomMargin = mGrid.hotseatBottomMargin;
            // A device profile with no bottom margin falls back to the width margin, so the
            // bottom-margin seek bar still has a non-zero base to scale.
            if (mDefaultBottomMargin == 0)
                mDefaultBottomMargin = mGrid.hotseatWidthMargin;
            mDefaultWidthMargin = mGrid.hotseatWidthMargin;
        }
        mDockBgEnable = findViewById(R.id.dock_bg_enable);
        mDockBgEnable.setOnClickListener(this);
        mDisableView = findViewById(R.id.disabled_dock_bg_setting_view);
        mDisableView.setOnClickListener(this);

        mShapeTitle = findViewById(R.id.shape_title);
        mShapeGroup = findViewById(R.id.dock_shape_group);
        mShapeLine = findViewById(R.id.shape_line);
        mColorTitle = findViewById(R.id.color_title);
        mColorIcon = findViewById(R.id.dock_color_icon);
        mHeightTitle = findViewById(R.id.height_title);
        mWidthMarginTitle = findViewById(R.id.width_margin_title);
        mBottomMarginTitle = findViewById(R.id.bottom_margin_title);
        mCornerTitle = findViewById(R.id.corner_title);
        mAutoContainer = findViewById(R.id.auto_container);
        mAutoColor = findViewById(R.id.auto);
        mCustomColor = findViewById(R.id.custom);
        // Shrinks each radio button's left drawable to 20dp; setCompoundDrawables keeps only that
        // drawable and drops the others.
        int drawableSize = Utilities.pxFromDp(20, getResources().getDisplayMetrics());
        Drawable[] drawables = mAutoColor.getCompoundDrawables();
        if (drawables[0] != null) {
            drawables[0].setBounds(0, 0, drawableSize, drawableSize);
            mAutoColor.setCompoundDrawables(drawables[0], null, null, null);
        }
        drawables = mCustomColor.getCompoundDrawables();
        if (drawables[0] != null) {
            drawables[0].setBounds(0, 0, drawableSize, drawableSize);
            mCustomColor.setCompoundDrawables(drawables[0], null, null, null);
        }
        mColorBlack = findViewById(R.id.auto_black);
        mColorWidth = findViewById(R.id.auto_white);
        mHeightSeekBar = findViewById(R.id.height_seekBar);
        mBottomMarginSeekBar = findViewById(R.id.bottom_margin_seekBar);
        mWidthMarginSeekBar = findViewById(R.id.width_margin_seekBar);
        mCornerSeekBar = findViewById(R.id.corner_seekBar);
        // The iOS style has no shape choice; it uses auto or custom colour and four seek bars
        // instead.
        if (Utilities.IS_IOS_LAUNCHER) {
            mShapeTitle.setVisibility(View.GONE);
            mShapeGroup.setVisibility(View.GONE);
            mShapeLine.setVisibility(View.GONE);

            mColorBlack.setImageDrawable(new ColorCircleDrawable(getResources(), Color.BLACK));
            mColorWidth.setImageDrawable(new ColorCircleDrawable(getResources(), Color.WHITE));
            mAutoColor.setChecked(enableAutoColor);
            mCustomColor.setChecked(!enableAutoColor);
            mColorIcon.setEnabled(!enableAutoColor);
            mAutoColor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // isPressed filters out the programmatic setChecked call from the sibling
                    // button, so only a real tap acts and the two listeners don't trigger each
                    // other.
                    if (buttonView.isPressed()) {
                        enableAutoColor = isChecked;
                        mCustomColor.setChecked(!enableAutoColor);
                        mColorIcon.setEnabled(!enableAutoColor);
                        mAlphaSeekBatTitle.setEnabled(!enableAutoColor);
                        mAlphaSeekBar.setEnabled(!enableAutoColor);
                        updateDrawable();
                    }
                }
            });
            mCustomColor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (buttonView.isPressed()) {
                        enableAutoColor = !isChecked;
                        mAutoColor.setChecked(enableAutoColor);
                        mColorIcon.setEnabled(!enableAutoColor);
                        mAlphaSeekBatTitle.setEnabled(!enableAutoColor);
                        mAlphaSeekBar.setEnabled(!enableAutoColor);
                        updateDrawable();
                    }
                }
            });
            // Inverts the listener's mapping: a saved scale of 1.0 gives (1.0-0.67)/0.83 = 0.398,
            // so progress 39, which is also the default mark.
            float heightScaleProgress = (dockHeightScale - 0.67f) / 0.83f;
            mHeightSeekBar.setMax(100);
            // Progress is set before the listener is attached, so no callback runs before
            // layoutParams and the preview list are assigned further down.
            mHeightSeekBar.setProgress((int) (heightScaleProgress * 100));
            mHeightSeekBar.setDefaultProgress(39);
            mHeightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress within 4 of the default snaps to it, e.g. 42 becomes 39.
                    // setProgress then calls this listener again with 39, which computes the same
                    // scale.
                    if (Math.abs(progress - mHeightSeekBar.getDefaultProgress()) < 5) {
                        progress = mHeightSeekBar.getDefaultProgress();
                        mHeightSeekBar.setProgress(progress);
                    }
                    // Progress 0..100 maps to scale 0.67..1.5; e.g. 39 gives 0.67+0.3237 = 0.9937.
                    dockHeightScale = 0.67f + progress * 0.83f / 100f;
                    updateDrawable();

                    // The preview height follows the scale live, plus the navigation bar height
                    // that is also applied as bottom padding.
                    layoutParams.height = (int) (dockHeightScale * mDockDefaultHeight) + mNavBarHeight;
                    mPreviewRecyclerView.setLayoutParams(layoutParams);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            // Corner progress is the scale over 0.5; the default 70 corresponds to 0.35, i.e. 35%
            // of the scaled dock height as radius.
            float cornerScaleProgress = (dockCornerScale - 0f) / 0.5f;
            mCornerSeekBar.setMax(100);
            mCornerSeekBar.setProgress((int) (cornerScaleProgress * 100));
            mCornerSeekBar.setDefaultProgress(70);
            mCornerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (Math.abs(progress - mCornerSeekBar.getDefaultProgress()) < 5) {
                        progress = mCornerSeekBar.getDefaultProgress();
                        mCornerSeekBar.setProgress(progress);
                    }
                    dockCornerScale = 0f + progress * 0.5f / 100f;
                    updateDrawable();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            // Margin bars run 0..300 as a percentage of the default margin, so 100 (the default)
            // is scale 1.0 and 300 triples it.
            mBottomMarginSeekBar.setMax(300);
            mBottomMarginSeekBar.setProgress((int) (bottomMarginScale * 100f));
            mBottomMarginSeekBar.setDefaultProgress(100);
            mBottomMarginSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (Math.abs(progress - mBottomMarginSeekBar.getDefaultProgress()) < 5) {
                        progress = mBottomMarginSeekBar.getDefaultProgress();
                        mBottomMarginSeekBar.setProgress(progress);
                    }
                    bottomMarginScale = progress / 100f;
                    updateMargin();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            mWidthMarginSeekBar.setMax(300);
            mWidthMarginSeekBar.setProgress((int) (widthMarginScale * 100f));
            mWidthMarginSeekBar.setDefaultProgress(100);
            mWidthMarginSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (Math.abs(progress - mWidthMarginSeekBar.getDefaultProgress()) < 5) {//相差较小是靠近默认值
                        progress = mWidthMarginSeekBar.getDefaultProgress();
                        mWidthMarginSeekBar.setProgress(progress);
                    }
                    widthMarginScale = progress / 100f;
                    updateMargin();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        } else {
            // Without the iOS style, only the shape group and the alpha/colour controls remain
            // visible.
            mAutoContainer.setVisibility(View.GONE);
            mCustomColor.setVisibility(View.GONE);
            mHeightTitle.setVisibility(View.GONE);
            mBottomMarginTitle.setVisibility(View.GONE);
            mWidthMarginTitle.setVisibility(View.GONE);
            mCornerTitle.setVisibility(View.GONE);
            mHeightSeekBar.setVisibility(View.GONE);
            mBottomMarginSeekBar.setVisibility(View.GONE);
            mWidthMarginSeekBar.setVisibility(View.GONE);
            mCornerSeekBar.setVisibility(View.GONE);
        }
        // Registered before mShapeGroup.check below, so restoring the saved shape goes through
        // onCheckedChanged and updates mDrawable.
        mShapeGroup.setOnCheckedChangeListener(this);
        mPlatform = findViewById(R.id.shape_platform);
        mRect = findViewById(R.id.shape_rectangle);
        mRound = findViewById(R.id.shape_round);
        mHalfRound = findViewById(R.id.shape_half_round);
        mArc = findViewById(R.id.shape_arc);
        mAlphaSeekBatTitle = findViewById(R.id.alpha_seekBar_title);

        mAlphaSeekBar = findViewById(R.id.dock_alpha_seekBar);
        mAlphaSeekBar.setOnSeekBarChangeListener(this);

        mProgress = findViewById(R.id.seekbar_progress);
        mPreviewContent = findViewById(R.id.preview_content);
        mPreviewRecyclerView = findViewById(R.id.dock_preview_recyclerView);

        mNavigationEnable = findViewById(R.id.dock_navigation_bar);
        // Without a navigation bar the toggle is hidden and mNavBarHeight stays 0; otherwise the
        // list is padded so the icons sit above the bar.
        if (!Utilities.isHasNavigationBar(this)) {
            mNavigationEnable.setVisibility(View.GONE);
        } else {
            mNavBarHeight = Utilities.getNavBarHeight(getResources());
            mPreviewRecyclerView.setPadding(0, 0, 0, mNavBarHeight);
        }
        layoutParams = (MarginLayoutParams) mPreviewRecyclerView.getLayoutParams();
        LauncherApplication application = (LauncherApplication) getApplication();
        final Map<Integer, Drawable> dockIcons = application.getDockIcons();
        DockPreviewAdapter adapter = new DockPreviewAdapter(this, dockIcons);
        adapter.setHasFolder(application.getHasDockFolder());
        // With no dock icons the grid has no span count to use, so the manager and height are
        // skipped and mDockDefaultHeight stays 0.
        if (dockIcons.size() > 0) {
            GridLayoutManager layoutManager = new GridLayoutManager(this, dockIcons.size());
            mPreviewRecyclerView.setLayoutManager(layoutManager);
            Drawable drawable = dockIcons.get(0);
            // Treats the icon as 67% of the dock height: a 134px icon gives 200px. Without a first
            // icon it uses 100dp.
            mDockDefaultHeight = drawable != null ? (int) ((float) (drawable.getIntrinsicHeight()) / 0.67f) : Utilities.pxFromDp(100f, getResources().getDisplayMetrics());
            // E.g. 200px at scale 1.0 plus a 48px navigation bar gives a 248px preview.
            layoutParams.height = (Utilities.IS_IOS_LAUNCHER ? (int) (mDockDefaultHeight * dockHeightScale) : mDockDefaultHeight) + mNavBarHeight;
            mPreviewRecyclerView.setLayoutParams(layoutParams);
        }
        mPreviewRecyclerView.setAdapter(adapter);

        mShape = SettingData.getDockBgShape(this);
        mColor = SettingData.getDockBgColor(this);
        mAlpha = SettingData.getDockBgAlpha(this);
        mDockEnable = SettingData.getDockBgEnable(this);
        mNavEnable = SettingData.getNavigationEnable(this);
        // Converts transparency to an 8-bit alpha: mAlpha 20 gives 0.8 × 255 = 204.
        int mAlphaValue = (int) (((float) (100 - mAlpha) / 100f) * 255f);
        mDrawable = new ShapeDrawable(this, mShape, mColor, mAlphaValue, mNavEnable);
        mDockBgEnable.setChecked(mDockEnable);
        // setEnable runs before the shape is checked, so for the platform shape onCheckedChanged
        // disables the navigation toggle after setEnable has enabled it.
        setEnable(mDockEnable);
        // An unknown stored code leaves the platform button checked.
        int checkedId = R.id.shape_platform;
        switch (mShape) {
            case 1:
                checkedId = R.id.shape_platform;
                break;
            case 2:
                checkedId = R.id.shape_rectangle;
                break;
            case 3:
                checkedId = R.id.shape_round;
                break;
            case 4:
                checkedId = R.id.shape_arc;
                break;
            case 5:
                checkedId = R.id.shape_half_round;
                break;
        }
        mShapeGroup.check(checkedId);
        mColorIcon.setImageDrawable(new ColorCircleDrawable(getResources(), mColor));
        // Changing the progress calls onProgressChanged, which needs mDrawable, so the drawable
        // has to exist first.
        mAlphaSeekBar.setProgress(mAlpha);
        mProgress.setText(String.format(getResources().getString(R.string.dock_alpha_progress), mAlpha));

        updateDrawable();
        updateMargin();
        // In the iOS style an enabled background scales mDrawable's alpha by 173 instead of 255:
        // mAlpha 20 gives 138.
        if (!mDockEnable) {
            mDrawable.setAlpha(0);
        } else {
            if (Utilities.IS_IOS_LAUNCHER) {
                mAlpha = SettingData.getDockBgAlpha(this);
                mAlphaValue = (int) (((float) (100 - mAlpha) / 100f) * 173f);
                mDrawable.setAlpha(mAlphaValue);
            }
        }
        // Only one of the two drawables is shown; the other still receives updates.
        mPreviewRecyclerView.setBackgroundDrawable(Utilities.IS_IOS_LAUNCHER ? mDrawableIOS : mDrawable);
        mNavigationEnable.setChecked(mNavEnable);
        mDrawable.setIsSetting(true);
    }

    /**
     * Reused by updateDrawable; only its bottom value changes, between 0 and mNavBarHeight.
     */
    private RectF offset = new RectF();//偏移量0 0 0 mNavBarHeight

    /**
     * Rebuilds the iOS-style drawable from the current fields; every iOS control calls it after
     * changing a field, creating the drawable on first use.
     */
    final void updateDrawable() {
        if (mDrawableIOS == null) {
            mDrawableIOS = new BezierRoundCornerDrawable();
        }
        // E.g. 200px default height × 1.0 × 0.35 gives a 70px radius.
        float mRadius = mDockDefaultHeight * dockHeightScale * dockCornerScale;//圆角radius
        mDrawableIOS.setRadius(mRadius);
        if (!mDockEnable) {
            mDrawableIOS.setAlpha(0);
        } else {
            int color;
            // Auto colour ignores mColor and mAlpha, using a fixed translucent white, or
            // translucent black in night mode; this is why the alpha bar is disabled in that mode.
            if (enableAutoColor) {
                color = 0x40FFFFFF;
                if (nightModeEnable) {
                    color = 0x50000000;
                }
            } else {
                // Replaces the alpha byte of mColor with the value from mAlpha, so mAlpha 20
                // yields alpha 204 over the chosen RGB.
                int mAlphaValue = (int) (((float) (100 - mAlpha) / 100f) * 255f);
                int alpha = (mAlphaValue);

                color = ColorUtils.setAlphaComponent(mColor, alpha);

            }
            mDrawableIOS.setColor(color);
        }
        // A bottom offset of the bar height when the navigation toggle is off, 0 when it is on.
        offset.set(0, 0, 0, mNavEnable ? 0 : mNavBarHeight);
        mDrawableIOS.setOffset(offset);
    }

    /**
     * Multiplies the default margins by their scales: a 40px default at scale 1.5 gives 60px on
     * left and right.
     */
    final void updateMargin() {
        int widthMarginIOS = (int) (mDefaultWidthMargin * widthMarginScale);
        int bottomMarginIOS = (int) (mDefaultBottomMargin * bottomMarginScale);
        layoutParams.leftMargin = widthMarginIOS;
        layoutParams.rightMargin = widthMarginIOS;
        layoutParams.bottomMargin = bottomMarginIOS;
        mPreviewRecyclerView.setLayoutParams(layoutParams);
    }

    /**
     * Applies the on/off state to every control. The alpha bar and colour icon also need custom
     * colour mode, and a disabled state drops click listeners, selector backgrounds and
     * clickability.
     */
    private void setEnable(boolean enable) {
        mShapeTitle.setEnabled(enable);
        mColorTitle.setEnabled(enable);
        mAlphaSeekBatTitle.setEnabled(enable && !enableAutoColor);
        mNavigationEnable.setEnabled(enable);
        mShapeGroup.setEnabled(enable);
        mColorIcon.setEnabled(enable && !enableAutoColor);
        mAutoColor.setEnabled(enable);
        mCustomColor.setEnabled(enable);
        mAlphaSeekBar.setEnabled(enable && !enableAutoColor);

        mNavigationEnable.setEnabled(enable);
        mCornerSeekBar.setEnabled(enable);
        // Disabling the RadioGroup does not disable its buttons, so each child is set as well.
        for (int i = 0; i < mShapeGroup.getChildCount(); i++) {
            mShapeGroup.getChildAt(i).setEnabled(enable);
        }
        if (enable) {
            mColorIcon.setOnClickListener(this);
            mNavigationEnable.setOnClickListener(this);
            mPlatform.setBackgroundResource(R.drawable.dock_bg_button_selector);
            mRect.setBackgroundResource(R.drawable.dock_bg_button_selector);
            mRound.setBackgroundResource(R.drawable.dock_bg_button_selector);
            mHalfRound.setBackgroundResource(R.drawable.dock_bg_button_selector);
            mArc.setBackgroundResource(R.drawable.dock_bg_button_selector);
            mNavigationEnable.setBackgroundResource(R.drawable.dock_bg_button_selector);
            mPlatform.setClickable(true);
            mRect.setClickable(true);
            mRound.setClickable(true);
            mHalfRound.setClickable(true);
            mArc.setClickable(true);
        } else {
            mColorIcon.setOnClickListener(null);
            mNavigationEnable.setOnClickListener(null);
            mPlatform.setBackgroundDrawable(null);
            mRect.setBackgroundDrawable(null);
            mRound.setBackgroundDrawable(null);
            mHalfRound.setBackgroundDrawable(null);
            mArc.setBackgroundDrawable(null);
            mNavigationEnable.setBackgroundDrawable(null);
            mPlatform.setClickable(false);
            mRect.setClickable(false);
            mRound.setClickable(false);
            mHalfRound.setClickable(false);
            mArc.setClickable(false);

            mColorIcon.setClickable(false);
            mNavigationEnable.setClickable(false);
        }
    }

    /**
     * Maps the checked button to a shape code and passes it to mDrawable. The navigation toggle is
     * re-enabled first, then disabled again only for the platform shape.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        mNavigationEnable.setEnabled(true);
        switch (checkedId) {
            case R.id.shape_platform:
                mShape = 1;
                mDrawable.setShape(mShape);
                mNavigationEnable.setEnabled(false);
                break;
            case R.id.shape_rectangle:
                mShape = 2;
                mDrawable.setShape(mShape);
                break;
            case R.id.shape_round:
                mShape = 3;
                mDrawable.setShape(mShape);
                break;
            case R.id.shape_half_round:
                mShape = 5;
                mDrawable.setShape(mShape);
                break;
            case R.id.shape_arc:
                mShape = 4;
                mDrawable.setShape(mShape);
                break;
        }
    }

    /**
     * Handles the on/off switch, the overlay view, the colour icon and the navigation toggle. The
     * colour icon and navigation toggle only have this listener while the background is enabled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tells the user why tapping the disabled area does nothing; while the background is
            // on the tap is ignored.
            case R.id.disabled_dock_bg_setting_view:
                if (!mDockEnable) {
                    Toast.makeText(getApplicationContext(), R.string.enable_dock_bg_first, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.dock_color_icon:
                // Builds a colour picker with a hex field and no alpha slider, since alpha comes
                // from the separate seek bar.
                ColorPickerPreference preference = new ColorPickerPreference(this);
                preference.setKey("pref_dock_background_color");
                preference.setHexValueEnabled(true);
                preference.setAlphaSliderEnabled(false);

                // The dialog opens on the saved colour rather than mColor, so a colour picked
                // earlier in this session is not preselected.
                int col = SettingData.getDockBgColor(this);
                preference.setColor(col);
                preference.showDialog();
                preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        // Choosing the colour already shown leaves the preview unchanged. This is
                        // compared with mColor, not the saved value, which changes only on pause.
                        if (mColor == (Integer) newValue) {
                            return true;
                        }
                        mColor = (Integer) newValue;
                        mColorIcon.setImageDrawable(new ColorCircleDrawable(getResources(), (Integer) newValue));
                        if (Utilities.IS_IOS_LAUNCHER) {
                            updateDrawable();
                        } else {
                            mDrawable.setColor(mColor);
                        }
                        return true;
                    }
                });
                break;
            // Flips the flag that decides whether the background covers the navigation bar area,
            // for both drawables.
            case R.id.dock_navigation_bar:
                mNavEnable = !mNavEnable;
                mNavigationEnable.setChecked(mNavEnable);
                mDrawable.setNavEnable(mNavEnable);
                if (Utilities.IS_IOS_LAUNCHER) {
                    updateDrawable();
                }
                break;
            // Turning the background on restores mDrawable's alpha from mAlpha with the 255 scale,
            // and updateDrawable restores the iOS colour.
            case R.id.dock_bg_enable:
                mDockEnable = !mDockEnable;
                mDockBgEnable.setChecked(mDockEnable);
                setEnable(mDockEnable);
                if (!mDockEnable) {
                    mDrawable.setAlpha(0);
                } else {
                    int mAlphaValue = (int) (((float) (100 - mAlpha) / 100f) * 255f);
                    mDrawable.setAlpha(mAlphaValue);
                }
                updateDrawable();
                break;

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up item closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * All edits are saved here, so leaving the screen in any way keeps them, and the iOS-only
     * scales are written only in that style.
     */
    @Override
    protected void onPause() {
        super.onPause();
        SettingData.setDockBgEnable(this, mDockEnable);
        SettingData.setDockBgShape(this, mShape);
        SettingData.setDockBgColor(this, mColor);
        SettingData.setDockBgAlpha(this, mAlpha);
        SettingData.setNavigationEnable(this, mNavEnable);

        if (Utilities.IS_IOS_LAUNCHER) {
            SettingData.setDockColorAuto(this, enableAutoColor);
            SettingData.setDockHeightScale(this, dockHeightScale);
            SettingData.setDockBottomMarginScale(this, bottomMarginScale);
            SettingData.setDockWidthMarginScale(this, widthMarginScale);
            SettingData.setDockCornerScale(this, dockCornerScale);
        }
    }

    /**
     * Listener for the alpha bar only: stores the percentage, updates the label, then refreshes
     * the preview for the current style.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mAlpha = progress;
        mProgress.setText(String.format(getResources().getString(R.string.dock_alpha_progress), mAlpha));
        // Only used by the non-iOS branch; updateDrawable derives its own alpha from mAlpha.
        int mAlphaValue = (int) (((float) (100 - mAlpha) / 100f) * 255f);
        if (Utilities.IS_IOS_LAUNCHER) {
            updateDrawable();
        } else {
            mDrawable.setAlpha(mAlphaValue);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
