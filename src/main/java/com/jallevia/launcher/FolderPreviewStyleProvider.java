package com.jallevia.launcher;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.jallevia.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the small icons of a folder's apps inside its icon, as a grid of rows x columns. A folder
 * opened on a later page slides its preview over to show that page's apps.
 */
public abstract class FolderPreviewStyleProvider {
    /** The item views of the folder page the preview shows while it slides (see Launcher$76). */
    public static ArrayList<View> mCurrentPageView;

    /** False once the preview shows a page other than the folder's first. */
    public boolean isFirstPage = true;
    protected final FolderIcon mIcon;
    private final int mColumns;
    private final int mRows;
    private float mSlide;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Rect mDst = new Rect();

    FolderPreviewStyleProvider(FolderIcon icon, int columns, int rows) {
        mIcon = icon;
        mColumns = columns;
        mRows = rows;
    }

    /** The provider of the preview style chosen in the settings (2: 2x2, 3: 2x3, others: 3x3). */
    static FolderPreviewStyleProvider forStyle(FolderIcon icon, int style) {
        switch (style) {
            case 2:
                return new FolderPreviewStyleGrid2Provider(icon);
            case 3:
                return new FolderPreviewStyleGrid2x3Provider(icon);
            default:
                return new FolderPreviewStyleGrid3Provider(icon);
        }
    }

    int getItemsPerPage() {
        return mColumns * mRows;
    }

    /** Draws the apps of the first page into {@code bounds}, each cell with a small gap. */
    void drawPreview(Canvas canvas, Rect bounds, List<ShortcutInfo> items, IconCache cache) {
        int cellW = bounds.width() / mColumns;
        int cellH = bounds.height() / mRows;
        int size = Math.min(cellW, cellH) * 4 / 5;
        int count = Math.min(items.size(), getItemsPerPage());
        int shift = (int) (-mSlide * bounds.width());
        for (int i = 0; i < count; i++) {
            Bitmap b = items.get(i).getIcon(cache);
            if (b == null) continue;
            int col = i % mColumns, row = i / mColumns;
            int left = bounds.left + col * cellW + (cellW - size) / 2 + shift;
            int top = bounds.top + row * cellH + (cellH - size) / 2;
            mDst.set(left, top, left + size, top + size);
            canvas.drawBitmap(b, null, mDst, mPaint);
        }
    }

    /** Slides the preview sideways ({@code away}) or back, redrawing the icon on each step. */
    void animateSlide(boolean away) {
        ValueAnimator anim = ValueAnimator.ofFloat(mSlide, away ? 1f : 0f);
        anim.setDuration(250);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                mSlide = (Float) a.getAnimatedValue();
                mIcon.invalidate();
            }
        });
        anim.start();
    }

    /** Three rows of three. */
    public static class FolderPreviewStyleGrid3Provider extends FolderPreviewStyleProvider {
        FolderPreviewStyleGrid3Provider(FolderIcon icon) {
            super(icon, 3, 3);
        }

        public void animateSlideAwayCurrent(boolean away) {
            animateSlide(away);
        }
    }

    /** Three rows of two. */
    public static class FolderPreviewStyleGrid2x3Provider extends FolderPreviewStyleProvider {
        FolderPreviewStyleGrid2x3Provider(FolderIcon icon) {
            super(icon, 2, 3);
        }

        public void animateSlideAwayCurrent(boolean away) {
            animateSlide(away);
        }
    }

    /** Two rows of two. */
    public static class FolderPreviewStyleGrid2Provider extends FolderPreviewStyleProvider {
        FolderPreviewStyleGrid2Provider(FolderIcon icon) {
            super(icon, 2, 2);
        }

        public void animateSlideAwayCurrent(boolean away) {
            animateSlide(away);
        }
    }

    static int previewStyle(android.content.Context context) {
        return SettingData.getFolderPreviewStyle(context);
    }
}
