/*
 * Builds a folder's home-screen icon as a FrameLayout that holds a name label under a rounded
 * background square, then paints the folder's preview over its children in dispatchDraw. fromXml
 * links the icon to its FolderInfo, creates and binds the Folder, and registers the icon as a
 * listener, so adds, removes, item changes and renames redraw or relabel it. setPreviewBackground
 * picks the preview style and the background bitmap from the settings, and drawPreview calls it
 * again whenever no provider or style is set. The nested FolderRingAnimator runs 100 ms grow and
 * shrink animations of the hover ring and detaches the ring from its CellLayout once the shrink
 * ends.
 */
package com.jallevia.launcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallevia.launcher.setting.data.SettingData;

/**
 * A folder on the desktop or in the dock: a rounded square with small icons of the folder's apps
 * and the folder's name under it. A tap opens its {@link Folder}.
 */
public class FolderIcon extends FrameLayout implements FolderInfo.FolderListener {
    public Folder mFolder;
    FolderInfo mInfo;
    Launcher mLauncher;
    /** The preview style last drawn; 0 makes the next draw pick it from the settings again. */
    public int mPreViewStyle;
    public FolderPreviewStyleProvider mPreviewProvider;
    private final TextView mFolderName;
    /** The preview square's background (R.id.preview_background), under the small icons. */
    private final ImageView mPreviewBackground;
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mPreviewBounds = new Rect();
    private int mPreviewSize;

    public FolderIcon(Context context) {
        super(context);
        // A ViewGroup starts with the will-not-draw flag set, so this clears it and the view takes
        // part in drawing.
        setWillNotDraw(false);
        mFolderName = new TextView(context);
        mFolderName.setGravity(Gravity.CENTER_HORIZONTAL);
        mFolderName.setSingleLine(true);
        mFolderName.setEllipsize(TextUtils.TruncateAt.END);
        DeviceProfile grid = Launcher.getDeviceProfile();
        mFolderName.setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.iconTextSizePx);
        mFolderName.setTextColor(SettingData.getFolderIconLabelColor(context));
        mFolderName.setShadowLayer(2f, 0f, 1f, 0x66000000);
        mPreviewSize = grid.iconSizePx;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
        // Places the label just under the preview square. For example, a 96 px icon with a 16 px
        // edge margin gives 96 + 4 = 100 px, and the max keeps the gap from going negative.
        lp.topMargin = mPreviewSize + Math.max(0, grid.edgeMarginPx / 4);
        addView(mFolderName, lp);
        mPreviewBackground = new ImageView(context);
        mPreviewBackground.setId(R.id.preview_background);
        // Gravity centres this square horizontally at the top, at the same left edge, (width -
        // size) / 2, that drawPreview computes.
        addView(mPreviewBackground, new LayoutParams(mPreviewSize, mPreviewSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    /** Makes the icon of {@code info} with its closed {@link Folder}. */
    static FolderIcon fromXml(Launcher launcher, ViewGroup group, FolderInfo info) {
        FolderIcon icon = new FolderIcon(launcher);
        icon.mLauncher = launcher;
        icon.mInfo = info;
        // The FolderInfo tag lets the launcher's click and long-click handlers, which get only the
        // view, find the folder.
        icon.setTag(info);
        icon.setOnClickListener(launcher);
        icon.setOnLongClickListener(launcher);
        // The icon shrinks a little while it is pressed.
        icon.setOnTouchListener(new FolderIconTouchListener(launcher));
        icon.mFolderName.setText(info.title);
        Folder folder = Folder.fromXml(launcher);
        folder.setDragController(launcher.getDragController());
        folder.mFolderIcon = icon;
        folder.bind(info);
        icon.mFolder = folder;
        icon.setPreviewBackground(info);
        // Registered last, once the icon is fully set up, so later changes to the folder reach a
        // complete icon.
        info.addListener(icon);
        return icon;
    }

    public FolderInfo getFolderInfo() {
        return mInfo;
    }

    /** Picks the preview style and background colour again from the settings and redraws. */
    public void setPreviewBackground(FolderInfo info) {
        mBgPaint.setColor(SettingData.getFolderPreviewBackgroundColor(getContext()));
        // This overrides whatever alpha the setting's colour had, giving 150 of 255, roughly 59%
        // opacity.
        mBgPaint.setAlpha(150);
        // Bitmap.createBitmap throws on a zero size, so the side is at least 1 px.
        int size = Math.max(1, mPreviewSize);
        android.graphics.Bitmap bg = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888);
        // The corner radius is a quarter of the side, so a 96 px square gets 24 px corners.
        new Canvas(bg).drawRoundRect(new RectF(0, 0, size, size), size / 4f, size / 4f, mBgPaint);
        mPreviewBackground.setImageBitmap(bg);
        // A nonzero style together with a provider keeps drawPreview from running this again on
        // each draw.
        mPreViewStyle = FolderPreviewStyleProvider.previewStyle(getContext());
        mPreviewProvider = FolderPreviewStyleProvider.forStyle(this, mPreViewStyle);
        invalidate();
    }

    /** A picture of the folder's preview square (background and small icons), without its name. */
    public android.graphics.drawable.Drawable getFolderPreviewBackgroundDrawable(Launcher launcher) {
        int size = Math.max(1, mPreviewSize);
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        // setImageBitmap installs a BitmapDrawable, which makes this cast hold as long as only
        // setPreviewBackground sets the image.
        canvas.drawBitmap(((android.graphics.drawable.BitmapDrawable) mPreviewBackground.getDrawable()).getBitmap(), 0, 0, null);
        // drawPreview places the square at left = (width - size) / 2. With a width of 120 and a
        // size of 96 that is 12, so shifting by -12 moves it to x = 0 in this bitmap.
        canvas.translate(-(getWidth() - mPreviewSize) / 2f, 0);
        drawPreview(canvas);
        return new FastBitmapDrawable(b);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawPreview(canvas);
    }

    private void drawPreview(Canvas canvas) {
        // Sets up the style and provider lazily on the first draw, or after mPreViewStyle is reset
        // to 0.
        if (mPreviewProvider == null || mPreViewStyle == 0) {
            setPreviewBackground(mInfo);
        }
        int left = (getWidth() - mPreviewSize) / 2;
        // A custom icon fills the whole square with no padding and replaces the app preview.
        if (mInfo != null && mInfo.customIcon && mInfo.bitmapIcon != null) {
            mPreviewBounds.set(left, 0, left + mPreviewSize, mPreviewSize);
            canvas.drawBitmap(mInfo.bitmapIcon, null, mPreviewBounds, null);
        } else {
            // The app previews are inset by a tenth of the side. With size 96 and left 12 the pad
            // is 9, giving bounds (21, 9, 99, 87).
            int pad = mPreviewSize / 10;
            mPreviewBounds.set(left + pad, pad, left + mPreviewSize - pad, mPreviewSize - pad);
            // Without a FolderInfo only the background square shows.
            if (mInfo != null) {
                mPreviewProvider.drawPreview(canvas, mPreviewBounds, mInfo.contents,
                        LauncherAppState.getInstance().getIconCache());
            }
        }
    }

    @Override
    public void onAdd(ShortcutInfo item) {
        invalidate();
        // The content changed size, so besides redrawing this asks for a new layout pass.
        requestLayout();
    }

    @Override
    public void onRemove(ShortcutInfo item) {
        invalidate();
        requestLayout();
    }

    @Override
    public void onTitleChanged(CharSequence title) {
        mFolderName.setText(title);
    }

    @Override
    public void onItemsChanged() {
        invalidate();
    }

    /** The ring drawn under a folder while an app is held over it, growing as the app enters. */
    public static class FolderRingAnimator {
        /**
         * Both ring sizes start at the preview size and are then changed by the grow and shrink
         * listeners.
         */
        public float mOuterRingSize;
        public float mInnerRingSize;
        public CellLayout mCellLayout;
        /** The cell the ring is drawn at. */
        int mCellX;
        int mCellY;
        private ValueAnimator mAcceptAnimator;
        private ValueAnimator mNeutralAnimator;
        private final int mPreviewSize;

        public FolderRingAnimator(int previewSize) {
            mPreviewSize = previewSize;
            mOuterRingSize = previewSize;
            mInnerRingSize = previewSize;
        }

        public void animateToAcceptState() {
            // Cancels the shrink so the two animators don't both write the ring sizes at once.
            if (mNeutralAnimator != null) mNeutralAnimator.cancel();
            // Animates a fraction from 0 to 1, which the listener turns into ring sizes based on
            // the preview size.
            mAcceptAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAcceptAnimator.setDuration(100);
            mAcceptAnimator.addUpdateListener(new FolderRingGrowUpdateListener(this, mPreviewSize));
            mAcceptAnimator.start();
        }

        /** Shrinks the ring back, then takes it off its cell layout. */
        public void animateToNaturalState() {
            if (mAcceptAnimator != null) mAcceptAnimator.cancel();
            mNeutralAnimator = ValueAnimator.ofFloat(0f, 1f);
            mNeutralAnimator.setDuration(100);
            mNeutralAnimator.addUpdateListener(new FolderRingShrinkUpdateListener(this, mPreviewSize));
            mNeutralAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    // The ring is taken off its layout only after the shrink, so it stays visible
                    // while it shrinks.
                    if (mCellLayout != null) mCellLayout.hideFolderAccept(FolderRingAnimator.this);
                }
            });
            mNeutralAnimator.start();
        }
    }
}
