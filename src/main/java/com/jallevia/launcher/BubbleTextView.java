package com.jallevia.launcher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;
import com.jallevia.launcher.setting.data.SettingData;

/** An app icon with its label under it, as shown on the desktop, in the dock and in folders. */
public class BubbleTextView extends TextView {
    /** Label colour of every icon, set from the wallpaper by {@link #updateDimmedColor}. */
    private static int sLabelColor = Color.WHITE;

    /** True for an icon that shows no pressed state (shortcut-style widgets). */
    public boolean mNoSelectedState;
    private Drawable mIcon;
    private int mIconSize;
    private boolean mTextVisible = true;
    private int mTextColor;
    private final android.graphics.Rect mBadgeBounds = new android.graphics.Rect();

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DeviceProfile grid = Launcher.getDeviceProfile();
        mIconSize = grid.iconSizePx;
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.iconTextSizePx);
        // A quarter of the edge margin between icon and label, never negative.
        setCompoundDrawablePadding(Math.max(0, grid.edgeMarginPx / 4));
        int labelColor = SettingData.getDesktopIconLabelColor(context);
        // A label colour set in the settings wins. 0 means none is set, and the wallpaper-based
        // colour is used instead.
        mTextColor = labelColor != 0 ? labelColor : sLabelColor;
        setTextColor(mTextColor);
        setShadowLayer(2f, 0f, 1f, 0x66000000);
        setFocusable(true);
    }

    /** Label colour for a light wallpaper (dark labels) or a dark one ({@code dimmed}: light labels). */
    public static void updateDimmedColor(Context context, boolean dimmed) {
        // Only icons built after this take the new colour; existing ones keep the mTextColor they
        // read when built.
        sLabelColor = dimmed ? Color.WHITE : Color.BLACK;
    }

    public void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache) {
        applyFromShortcutInfo(info, iconCache, 0);
    }

    /**
     * Shows the icon and title of {@code info}; with no icon cache the icon already set on the
     * item is used. {@code style} 1 is the shortcut-style widget, which draws its own label.
     */
    public void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache, int style) {
        // Without an icon cache passed in, the app-wide cache is used.
        Bitmap b = iconCache != null ? info.getIcon(iconCache) : info.getIcon(LauncherAppState.getInstance().getIconCache());
        setIcon(new BitmapDrawable(getResources(), b), mIconSize);
        setText(info.title);
        setTag(info);
        // Style 1 hides the label; any other style leaves the label visibility as it was.
        if (style == 1) {
            setTextVisibility(false);
        }
    }

    public void applyFromAppInfo(AppInfo info) {
        setIcon(new BitmapDrawable(getResources(), info.iconBitmap), mIconSize);
        setText(info.title);
        setTag(info);
    }

    /** Sets the icon drawn above the label at {@code iconSize} x {@code iconSize}. */
    public void setIcon(Drawable icon, int iconSize) {
        mIcon = icon;
        mIconSize = iconSize;
        if (icon != null) {
            // setCompoundDrawables draws at the drawable's own bounds, so they must be set here
            // for the icon to appear at iconSize.
            icon.setBounds(0, 0, iconSize, iconSize);
        }
        setCompoundDrawables(null, icon, null, null);
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public void setDrawablePadding(DeviceProfile grid) {
        setCompoundDrawablePadding(Math.max(0, grid.edgeMarginPx / 4));
    }

    /** Shows or hides the label; the dock shows icons without labels. */
    public void setTextVisibility(boolean visible) {
        mTextVisible = visible;
        // The label is hidden with a transparent colour rather than by removing the text, so the
        // icon keeps its place and mTextColor returns on show.
        setTextColor(visible ? mTextColor : Color.TRANSPARENT);
        setShadowLayer(visible ? 2f : 0f, 0f, 1f, visible ? 0x66000000 : Color.TRANSPARENT);
    }

    /** Shows or hides the label's shadow. */
    public void setShadowsEnabled(boolean enabled) {
        setShadowLayer(enabled ? 2f : 0f, 0f, 1f, enabled ? 0x66000000 : 0);
    }

    @Override
    public void setPressed(boolean pressed) {
        // With mNoSelectedState the view never enters the pressed state. Pressed views draw at 60%
        // alpha.
        super.setPressed(pressed && !mNoSelectedState);
        setAlpha(isPressed() ? 0.6f : 1f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The unread count of the app's notifications, as counted by the badge listener.
        Object tag = getTag();
        // Only shortcuts and apps carry an intent; any other tag gets no badge.
        Intent intent = tag instanceof ShortcutInfo ? ((ShortcutInfo) tag).intent : tag instanceof AppInfo ? ((AppInfo) tag).intent : null;
        String pkg = intent != null ? ItemInfo.getPackageName(intent) : null;
        int count = pkg != null ? ShowBadgeListenerService.getBadgeCount(pkg) : 0;
        DeviceProfile grid = Launcher.getDeviceProfile();
        // No badge is drawn without a count, an icon and a renderer.
        if (count > 0 && mIcon != null && grid.mBadgeRenderer != null) {
            // The badge box is the icon's square, centred across and starting at the top padding.
            // A width of 120 with a 96 icon gives x from 12 to 108.
            int left = (getWidth() - mIconSize) / 2;
            mBadgeBounds.set(left, getPaddingTop(), left + mIconSize, getPaddingTop() + mIconSize);
            grid.mBadgeRenderer.draw(canvas, mBadgeBounds, count);
        }
    }
}
