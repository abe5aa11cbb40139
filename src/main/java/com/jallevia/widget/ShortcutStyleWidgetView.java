/*
 * Abstract launcher widget drawn like an app shortcut: a BubbleTextView label showing a
 * placeholder ShortcutInfo, with an optional contentView measured over the icon area. The two- and
 * three-argument constructors inflate the label, size the content from the icon bounds and apply
 * the desktop label settings. onMeasure fills the given size and pads the label so a cell-high
 * block sits vertically centered. On the first pass it applies the theme's icon background, then
 * places contentView over the icon: at 80 percent size when a custom background was applied, at
 * full size otherwise. Subclasses supply the title and the contentView; with no contentView,
 * resizeContent and the content part of onMeasure do nothing.
 */
package com.jallevia.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jallevia.launcher.BubbleTextView;
import com.jallevia.launcher.DeviceProfile;
import com.jallevia.launcher.LauncherAppState;
import com.jallevia.launcher.LauncherKKWidgetHostView;
import com.jallevia.launcher.R;
import com.jallevia.launcher.ShortcutInfo;
import com.jallevia.launcher.Utilities;
import com.jallevia.launcher.graphics.IconNormalizer;
import com.jallevia.launcher.setting.data.SettingData;

/**
 * Widget类型图标的抽象类
 */
public abstract class ShortcutStyleWidgetView extends LauncherKKWidgetHostView {
    protected Context context;
    public BubbleTextView labelView;
    protected View contentView;
    private DeviceProfile deviceProfile;
    /**
     * Set by prepareIconBackground whether or not a background exists, so onMeasure tries the
     * theme background only once.
     */
    private boolean iconPrepared = false;
    /**
     * True once a theme background was applied; it picks the scale factor in resizeContent and the
     * 80 percent branch in onMeasure.
     */
    private boolean hasCustomBackground = false;

    public ShortcutStyleWidgetView(Context context) {
        this(context, null);
    }

    public ShortcutStyleWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        // The two- and three-argument constructors both build the views.
        resizeContent(this.context);
        applyLabelStyle(context);
    }

    public ShortcutStyleWidgetView(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        resizeContent(this.context);
        applyLabelStyle(context);
    }

    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.application, this);
        // The inflated layout's first child is taken as the BubbleTextView label.
        labelView = (BubbleTextView)this.getChildAt(0);
        ShortcutInfo shortcutInfo = new ShortcutInfo();
        shortcutInfo.title = this.getTitle();
        // Before the icon texture size is known, a 1x1 bitmap stands in, so the label still has a
        // drawable whose bounds resizeContent can read.
        if (Utilities.sIconTextureWidth > 0) {
            shortcutInfo.setIcon(Bitmap.createBitmap(Utilities.sIconTextureWidth, Utilities.sIconTextureHeight, Bitmap.Config.ARGB_4444));
        }else {
            shortcutInfo.setIcon(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444));
        }
        shortcutInfo.intent = new Intent(Intent.ACTION_MAIN);
        shortcutInfo.intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Tapping the shortcut launches ClearAdDialogActivity.
        shortcutInfo.intent.setComponent(new ComponentName(context, ClearAdDialogActivity.class.getName()));
        shortcutInfo.container = -100L;
        labelView.setTag(shortcutInfo);
        labelView.applyFromShortcutInfo(shortcutInfo, null, 1);
        labelView.mNoSelectedState = true;
    }

    /**
     * 根据是否有前景或背景，更新icon的大小
     **/
    public void resizeContent(Context mContext) {
        if (contentView != null) {
            // Uses the top compound drawable, or the left one when there is none, and adds the
            // clear_icon_width dimension: bounds 120 plus 24 gives 144.
            int iconSize = (int) ((labelView.getCompoundDrawables()[1] == null ? labelView.getCompoundDrawables()[0] : labelView.getCompoundDrawables()[1]).getBounds().width() + getContext().getResources().getDimension(R.dimen.clear_icon_width));
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            if (Utilities.IS_IOS_LAUNCHER) {
                if (!hasCustomBackground && IconNormalizer.getInstance(getContext()).isScaleEnable()) {
                    // Compound assignment truncates to int: 144 times 0.83 gives 119.
                    iconSize *= 0.83f;
                }else {
                    iconSize *= 0.93f;
                }
            }
            // This check is separate from the one above, so with both launcher flags and scaling
            // on, 119 times 0.9 gives 107.
            if (Utilities.IS_S10_LAUNCHER) {
                if (IconNormalizer.getInstance(mContext).isScaleEnable()) {
                    iconSize *= 0.9f;
                }
            }
            lp.width = iconSize;
            lp.height = iconSize;
            int measureWidth = getMeasuredWidth();
            // Before the first measure the measured width is 0, as it is during the constructors,
            // so the full icon size is used; after that the content is capped at the view's width
            // and kept square.
            if (measureWidth > 0) {
                lp.width = Math.min(measureWidth, iconSize);
                lp.height = lp.width;
            }else {
                lp.width = iconSize;
                lp.height = iconSize;
            }
            contentView.setLayoutParams(lp);
        }
    }


    /**
     * 更新Label的显示样式
     */
    public final void applyLabelStyle(Context context) {
        // The label text is hidden when the setting asks for it or when icons are scaled to 1.3 or
        // more; otherwise it takes the chosen color and shadow setting.
        if (SettingData.getDesktopHideIconLabel(context)
                || SettingData.getDesktopIconScale(context) >= 1.3F) {
            labelView.setTextVisibility(false);
        } else {
            labelView.setTextColor(SettingData.getDesktopIconLabelColor(context));
            labelView.setShadowsEnabled(SettingData.getDesktopEnableFontShadows(context));
        }
    }

    public String getTitle() {
        // Subclasses can override this to give the placeholder shortcut a title; here it stays
        // null.
        return null;
    }

    protected boolean prepareIconBackground() {
        Drawable bgDrawable = LauncherAppState.getInstance().getIconCache().getThemeUtil()
                .getIconBackgroundDrawable(null);
        if (bgDrawable != null) {
            // The theme background is cast to BitmapDrawable and redrawn through createIconBitmap
            // before it is set at the launcher icon size.
            Bitmap bgBitmp = ((BitmapDrawable) bgDrawable).getBitmap();
	        BitmapDrawable newBgDrawable = new BitmapDrawable(getContext().getResources(), Utilities.createIconBitmap(new BitmapDrawable
                    (getContext().getResources(), bgBitmp), getContext()));
            int iconSize = Utilities.getIconSize(getContext(), 1);
            labelView.setIcon(newBgDrawable, iconSize);
            // The device profile is fetched once and then reused for the label padding.
            if (deviceProfile == null) {
                deviceProfile = LauncherAppState.getInstance()
                        .getDynamicGrid().getDeviceProfile();
            }
            labelView.setDrawablePadding(deviceProfile);
            hasCustomBackground = true;
        }
        iconPrepared = true;

        // Returns whether a background was applied; iconPrepared is set either way, so there is no
        // retry.
        return bgDrawable != null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the sizes from the specs whatever their mode, so the view fills what its parent
        // offers.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
        LauncherAppState app = LauncherAppState.getInstance();
        DeviceProfile grid = app.getDynamicGrid().getDeviceProfile();
        DeviceProfile profile = app.getDynamicGrid().getDeviceProfile();
        // A view taller than one grid cell still lays out a block only one cell high.
        int cellHeight = Math.min(getMeasuredHeight(), grid.cellHeightPx);
        ViewGroup.LayoutParams lp = labelView.getLayoutParams();
        lp.width = widthSize;
        lp.height = heightSize;
        // Centers that block: a height of 300 with a cell of 200 gives 50; a height below the cell
        // height gives 0.
        int paddingTop = (int) Math.max(0.0f, (lp.height - cellHeight) / 2.0f);
        int margin = (int) (profile.edgeMarginPx / 2.0f);
        String brand = Build.BRAND;
        labelView.setPadding(margin, paddingTop, margin, 0);
        if (!iconPrepared) {
            // This runs before the label is measured, so the icon bounds read below already
            // include any theme background.
            prepareIconBackground();
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        labelView.measure(widthSpec, heightSpec);
        if (contentView != null) {
            if (hasCustomBackground) {
                /* 有前景或背景 */
                FrameLayout.LayoutParams contentLP = (FrameLayout.LayoutParams) contentView.getLayoutParams();
                // Same icon choice as in resizeContent: the top drawable, or the left one.
                Drawable iconDrawable = labelView.getCompoundDrawables()[1] == null ? labelView.getCompoundDrawables()[0] : labelView.getCompoundDrawables()[1];
                if (grid.isLandscape && !Utilities.IS_IOS_LAUNCHER) {
                /* 当屏幕在Landscape时 */
                    contentLP.gravity = Gravity.CENTER_VERTICAL;
                    contentLP.topMargin = 0;
                    // Offset is the margin plus half the gap between the icon and 80 percent of
                    // the content: margin 8, icon 120, content 100 gives 8 + (120 - 80) / 2 = 28.
                    contentLP.leftMargin = (int) (margin + (iconDrawable.getBounds().width() - contentLP.width * 0.8f) / 2.0f);
                } else {
                    contentLP.gravity = Gravity.CENTER_HORIZONTAL;
                    // Same centering as above, measured down from the label's top padding.
                    contentLP.topMargin = (int) (paddingTop + (iconDrawable.getBounds().width() - contentLP.width * 0.8f) / 2.0f);
                }
                // The offsets above use the width before this clamp to the view's size.
                contentLP.width = Math.min(widthSize, contentLP.width);
                contentLP.height = Math.min(heightSize, contentLP.height);
                // Only the measure specs shrink to 80 percent; the layout params keep the clamped
                // size.
                int contentWidthSpec = MeasureSpec.makeMeasureSpec((int) (contentLP.width * 0.8f), MeasureSpec.EXACTLY);
                int contentHeightSpec = MeasureSpec.makeMeasureSpec((int) (contentLP.height * 0.8f), MeasureSpec.EXACTLY);
                contentView.measure(contentWidthSpec, contentHeightSpec);
            } else {
                /* 无前景和背景 */
                FrameLayout.LayoutParams contentLP = (FrameLayout.LayoutParams) contentView.getLayoutParams();
                Drawable iconDrawable = labelView.getCompoundDrawables()[1] == null ? labelView.getCompoundDrawables()[0] : labelView.getCompoundDrawables()[1];
                if (grid.isLandscape && !Utilities.IS_IOS_LAUNCHER) {
                /* 当屏幕在Landscape时 */
                    contentLP.gravity = Gravity.CENTER_VERTICAL;
                    contentLP.topMargin = 0;
                    // The int subtraction and division by 2 truncate: margin 8, icon 120, content
                    // 100 gives 18; content wider than the icon gives a negative offset.
                    contentLP.leftMargin = (int) (margin + (iconDrawable.getBounds().width() - contentLP.width) / 2);
                } else {
                    contentLP.gravity = Gravity.CENTER_HORIZONTAL;
                    contentLP.topMargin = (int) (paddingTop + (iconDrawable.getBounds().width() - contentLP.width) / 2);
                }
                contentLP.width = Math.min(widthSize, contentLP.width);
                contentLP.height = Math.min(heightSize, contentLP.height);
                // Without a background the content is measured at exactly its clamped layout size.
                int contentWidthSpec = MeasureSpec.makeMeasureSpec(contentLP.width, MeasureSpec.EXACTLY);
                int contentHeightSpec = MeasureSpec.makeMeasureSpec(contentLP.height, MeasureSpec.EXACTLY);
                contentView.measure(contentWidthSpec, contentHeightSpec);
            }
        }
    }
}
