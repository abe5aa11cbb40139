package com.jallevia.launcher.notificationbadge.badge;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws the notification badge of an app icon: a red dot at the icon's top right corner with the
 * count in white, sized from the icon size given by DeviceProfile.
 */
public class BadgeRenderer {
    /** Badge diameter as a share of the icon size. */
    private static final float SIZE_PERCENTAGE = 0.38f;

    private final int mSize;
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBounds = new Rect();

    public BadgeRenderer(int iconSizePx) {
        // A 100 px icon gives a 38 px badge; the cast drops the fraction.
        mSize = (int) (SIZE_PERCENTAGE * iconSizePx);
        mCirclePaint.setColor(Color.rgb(0xF4, 0x43, 0x36));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // The text is 60% of the badge height; a 38 px badge gives 22.8 px text.
        mTextPaint.setTextSize(mSize * 0.6f);
        mTextPaint.setFakeBoldText(true);
    }

    /** The diameter of the badge in pixels. */
    public int getSize() {
        return mSize;
    }

    /**
     * Draws the badge for {@code count} notifications over the icon at {@code iconBounds}; draws
     * nothing for a count of 0 or less. Counts above 99 show as "99+", with a wider badge.
     */
    public void draw(Canvas canvas, Rect iconBounds, int count) {
        if (count <= 0) {
            return;
        }
        String text = count > 99 ? "99+" : String.valueOf(count);
        mTextPaint.getTextBounds(text, 0, text.length(), mTextBounds);
        float height = mSize;
        // The width is at least the height, so short counts draw a circle. Wider text gets half a
        // height of padding: height 38 and text 40 wide give 59.
        float width = Math.max(height, mTextBounds.width() + height / 2f);
        // The badge sticks out a quarter of its size beyond the icon's top right corner.
        float right = iconBounds.right + height / 4f;
        float top = iconBounds.top - height / 4f;
        // A corner radius of half the height gives round ends, a pill for wide counts.
        canvas.drawRoundRect(right - width, top, right, top + height, height / 2f, height / 2f, mCirclePaint);
        // The x position is the middle because the text is centred. Adding half the text height
        // puts the baseline so that the text sits about centred vertically.
        canvas.drawText(text, right - width / 2f, top + height / 2f + mTextBounds.height() / 2f, mTextPaint);
    }
}
