/*
 * Keeps one page of items on a grid of mCountX by mCountY cells. Item views go into the inner
 * ShortcutAndWidgetContainer, and the boolean table mOccupied records which cells they cover.
 * Adding, removing and resizing update that table through markCellsForView or markCells, and moves
 * update it when asked. The cell searches read only the table, not the views. Cell pixel size is
 * known only after onMeasure, which hands it to the container for placing children. onDraw paints
 * the edit highlight, the square of an open folder's cell and the folder rings under the items.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * One page of the workspace (or the dock, or a folder page): a grid of countX x countY cells.
 * Its items live in the single child {@link ShortcutAndWidgetContainer}; this view keeps which
 * cells they cover.
 */
public class CellLayout extends ViewGroup {
    /**
     * Grid size in cells, never below 1, so the divisions in onMeasure and onDraw cannot divide by
     * zero.
     */
    protected int mCountX;
    protected int mCountY;
    /**
     * Pixel size of one cell, 0 until the first onMeasure divides the content size by the counts.
     */
    protected int mCellWidth;
    protected int mCellHeight;
    /**
     * Indexed [x][y]; true where some item's span covers the cell. setGridSize replaces it with
     * one of the new size.
     */
    protected boolean[][] mOccupied;
    /**
     * Added as this view's child in the constructor; item views go into it, and the remove
     * overrides forward to it so the container itself stays.
     */
    public ShortcutAndWidgetContainer mShortcutsAndWidgets;
    /** Page id of a dock page: 1000 + page * 100 (see {@link Hotseat#setScreenNum}). */
    public long mHotseatScreenId;
    /**
     * Set by setIsHotseat; items added afterwards get their labels hidden.
     */
    protected boolean mIsHotseat;
    /**
     * Edit highlight strength 0..1; onDraw turns 1 into a paint alpha of 40 out of 255.
     */
    private float mBackgroundAlpha;
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Cell of an open folder; -1 in x means none.
     */
    private int[] mFolderLeaveBehindCell = {-1, -1};
    /**
     * Rings drawn at their cells in onDraw; each ring appears at most once.
     */
    private final ArrayList<FolderIcon.FolderRingAnimator> mFolderRings = new ArrayList<FolderIcon.FolderRingAnimator>();

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups skip onDraw by default; the highlight, folder square and rings need it.
        setWillNotDraw(false);
        setClipToPadding(false);
        DeviceProfile grid = Launcher.getDeviceProfile();
        mCountX = Math.max(1, (int) grid.numColumns);
        mCountY = Math.max(1, (int) grid.numRows);
        mOccupied = new boolean[mCountX][mCountY];
        mShortcutsAndWidgets = new ShortcutAndWidgetContainer(context);
        // Cell sizes are still 0 here; onMeasure passes the real ones.
        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight, mCountX);
        addView(mShortcutsAndWidgets);
        mBackgroundPaint.setColor(Color.WHITE);
    }

    public void setGridSize(int x, int y) {
        // Resizing drops the old table and re-marks every current item on the new one; spans now
        // past the edge mark only their in-grid cells.
        mCountX = Math.max(1, x);
        mCountY = Math.max(1, y);
        mOccupied = new boolean[mCountX][mCountY];
        for (int i = 0; i < mShortcutsAndWidgets.getChildCount(); i++) {
            markCellsForView(mShortcutsAndWidgets.getChildAt(i), true);
        }
        requestLayout();
    }

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    public void setIsHotseat() {
        mIsHotseat = true;
        mShortcutsAndWidgets.setIsHotseat(true);
    }

    public ShortcutAndWidgetContainer getShortcutsAndWidgets() {
        return mShortcutsAndWidgets;
    }

    /** The edit-mode highlight behind the page, 0 (none) to 1. */
    public void setBackgroundAlpha(float alpha) {
        if (mBackgroundAlpha != alpha) {
            mBackgroundAlpha = alpha;
            invalidate();
        }
    }

    public float getBackgroundAlpha() {
        return mBackgroundAlpha;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBackgroundAlpha > 0f) {
            // Alpha 1 gives paint alpha 40, a faint white rounded rectangle over the whole page.
            mBackgroundPaint.setAlpha((int) (mBackgroundAlpha * 40));
            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), 24, 24, mBackgroundPaint);
        }
        // Cell size from the current size, e.g. 1080 px wide, no padding, 4 columns gives 270.
        int cw = mCountX > 0 ? (getWidth() - getPaddingLeft() - getPaddingRight()) / mCountX : 0;
        int ch = mCountY > 0 ? (getHeight() - getPaddingTop() - getPaddingBottom()) / mCountY : 0;
        // The folder square and rings share the paint at alpha 60, set after the highlight used
        // it.
        mBackgroundPaint.setAlpha(60);
        if (mFolderLeaveBehindCell[0] >= 0) {
            float cx = getPaddingLeft() + (mFolderLeaveBehindCell[0] + 0.5f) * cw;
            float cy = getPaddingTop() + (mFolderLeaveBehindCell[1] + 0.5f) * ch;
            // The square is 70% of the smaller cell side; with 270 by 300 cells half is 94.5 px.
            float half = Math.min(cw, ch) * 0.35f;
            canvas.drawRoundRect(cx - half, cy - half, cx + half, cy + half, half / 2, half / 2, mBackgroundPaint);
        }
        for (FolderIcon.FolderRingAnimator ring : mFolderRings) {
            float cx = getPaddingLeft() + (ring.mCellX + 0.5f) * cw;
            float cy = getPaddingTop() + (ring.mCellY + 0.5f) * ch;
            // Each ring is two circles at the cell centre, with diameters taken from the ring's
            // outer and inner sizes.
            canvas.drawCircle(cx, cy, ring.mOuterRingSize / 2f, mBackgroundPaint);
            canvas.drawCircle(cx, cy, ring.mInnerRingSize / 2f, mBackgroundPaint);
        }
        super.onDraw(canvas);
    }

    /**
     * Adds {@code child} at its cell. Returns false, adding nothing, when the cell lies outside the
     * grid.
     */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params, boolean markCells) {
        // The whole span must fit: on 4 columns, cellX 3 with span 2 reaches 5 and is refused.
        if (params.cellX < 0 || params.cellY < 0 || params.cellX + params.cellHSpan > mCountX
                || params.cellY + params.cellVSpan > mCountY) {
            return false;
        }
        // Dock icons show no label; every other page shows it.
        if (child instanceof BubbleTextView) {
            ((BubbleTextView) child).setTextVisibility(!mIsHotseat);
        }
        child.setScaleX(1f);
        child.setScaleY(1f);
        // -1 keeps the view's current id.
        if (childId != -1) {
            child.setId(childId);
        }
        // Marking must follow the add: markCellsForView ignores views whose parent is not the
        // container.
        mShortcutsAndWidgets.addView(child, index, params);
        if (markCells) {
            markCellsForView(child, true);
        }
        return true;
    }

    @Override
    public void removeView(View view) {
        // Marking comes first for the same reason: once removed, the view no longer counts as this
        // page's and its cells would stay marked.
        markCellsForView(view, false);
        mShortcutsAndWidgets.removeView(view);
    }

    @Override
    public void removeViewInLayout(View view) {
        markCellsForView(view, false);
        mShortcutsAndWidgets.removeViewInLayout(view);
    }

    @Override
    public void removeAllViews() {
        // Clearing the whole table is enough since every item goes.
        clearOccupiedCells();
        mShortcutsAndWidgets.removeAllViews();
    }

    @Override
    public void removeAllViewsInLayout() {
        clearOccupiedCells();
        // Only asks for a layout when there was something to remove.
        if (mShortcutsAndWidgets.getChildCount() > 0) {
            mShortcutsAndWidgets.removeAllViewsInLayout();
            mShortcutsAndWidgets.requestLayout();
        }
    }

    private void clearOccupiedCells() {
        for (int x = 0; x < mCountX; x++) {
            for (int y = 0; y < mCountY; y++) {
                mOccupied[x][y] = false;
            }
        }
    }

    public View getChildAt(int x, int y) {
        return mShortcutsAndWidgets.getChildAt(x, y);
    }

    public void markCellsAsOccupiedForView(View view) {
        markCellsForView(view, true);
    }

    public void markCellsAsUnoccupiedForView(View view) {
        markCellsForView(view, false);
    }

    private void markCellsForView(View view, boolean value) {
        // Views of another parent, or without cell LayoutParams, leave the table unchanged.
        if (view == null || view.getParent() != mShortcutsAndWidgets || !(view.getLayoutParams() instanceof LayoutParams)) {
            return;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        markCells(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, value);
    }

    private void markCells(int cellX, int cellY, int spanX, int spanY, boolean value) {
        // Cells past the grid edge or below 0 are skipped, so cellX 3, span 2 on 4 columns marks
        // only column 3.
        for (int x = cellX; x < cellX + spanX && x < mCountX; x++) {
            for (int y = cellY; y < cellY + spanY && y < mCountY; y++) {
                if (x >= 0 && y >= 0) mOccupied[x][y] = value;
            }
        }
    }

    public boolean isOccupied(int x, int y) {
        // Cells outside the grid read as free here, while isRegionVacant treats them as not
        // vacant.
        return x >= 0 && y >= 0 && x < mCountX && y < mCountY && mOccupied[x][y];
    }

    private boolean isRegionVacant(int x, int y, int spanX, int spanY) {
        if (x < 0 || y < 0 || x + spanX > mCountX || y + spanY > mCountY) return false;
        for (int i = x; i < x + spanX; i++) {
            for (int j = y; j < y + spanY; j++) {
                if (mOccupied[i][j]) return false;
            }
        }
        return true;
    }

    /** Finds the first free spanX x spanY region in reading order; false when the page has none. */
    public boolean findCellForSpan(int[] cellXY, int spanX, int spanY) {
        // Rows from the top, columns from the left; the bounds keep the region inside, e.g. span 2
        // on a 4 by 5 grid tries x 0..2 and y 0..3. On false, cellXY is left as it was.
        for (int y = 0; y + spanY <= mCountY; y++) {
            for (int x = 0; x + spanX <= mCountX; x++) {
                if (isRegionVacant(x, y, spanX, spanY)) {
                    cellXY[0] = x;
                    cellXY[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    /** The first free span x span region in reading order. */
    public boolean getVacantCell(int[] vacant, int span) {
        return findCellForSpan(vacant, span, span);
    }

    /** The last free cell in reading order, searched from the bottom right corner. */
    public boolean findCellForSpanRightDown(int[] cellXY) {
        // Looks for single cells only; the first free one found from the end is returned.
        for (int y = mCountY - 1; y >= 0; y--) {
            for (int x = mCountX - 1; x >= 0; x--) {
                if (!mOccupied[x][y]) {
                    cellXY[0] = x;
                    cellXY[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    public boolean existsEmptyCell() {
        return findCellForSpan(new int[2], 1, 1);
    }

    /** The items of the page sorted by row, then column. */
    public ArrayList<View> getAllChildInReadingOrder() {
        ArrayList<View> views = new ArrayList<View>();
        for (int i = 0; i < mShortcutsAndWidgets.getChildCount(); i++) {
            views.add(mShortcutsAndWidgets.getChildAt(i));
        }
        Collections.sort(views, new Comparator<View>() {
            @Override
            public int compare(View a, View b) {
                LayoutParams la = (LayoutParams) a.getLayoutParams();
                LayoutParams lb = (LayoutParams) b.getLayoutParams();
                // Sort key is row * columns + column, e.g. (1, 2) on 4 columns gives 9; spans do
                // not count.
                return (la.cellY * mCountX + la.cellX) - (lb.cellY * mCountX + lb.cellX);
            }
        });
        return views;
    }

    /**
     * Moves {@code child} to (cellX, cellY) with a slide of {@code duration} ms after {@code delay};
     * {@code permanent} keeps the new cell in the item, {@code adjustOccupied} moves its occupied
     * cells. Returns false when the target cell is taken by another item.
     */
    public boolean animateChildToPosition(final View child, int cellX, int cellY, int duration, int delay,
                                          boolean permanent, boolean adjustOccupied) {
        // Only items of this page can move.
        if (child.getParent() != mShortcutsAndWidgets) {
            return false;
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // An empty target cell, or one the child already covers, is accepted.
        View occupant = getChildAt(cellX, cellY);
        if (occupant != null && occupant != child) {
            return false;
        }
        // Old pixel position, read before setupLp is called with the new cell.
        int oldLeft = lp.x;
        int oldTop = lp.y;
        if (adjustOccupied) {
            // Clear first, then mark: for a move by less than the span, the overlapping cells end
            // up marked.
            markCells(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, false);
            markCells(cellX, cellY, lp.cellHSpan, lp.cellVSpan, true);
        }
        lp.cellX = cellX;
        lp.cellY = cellY;
        // Permanent moves also write the cell into the ItemInfo, which is what revertState
        // restores from.
        if (permanent && child.getTag() instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) child.getTag();
            info.cellX = cellX;
            info.cellY = cellY;
        }
        mShortcutsAndWidgets.setupLp(lp);
        float dx = oldLeft - lp.x;
        float dy = oldTop - lp.y;
        // The view is shifted back to its old spot at once, so it stays there through the delay
        // and then slides to 0; with 270 px cells, one cell right gives dx -270 when lp.x grows by
        // 270.
        child.setTranslationX(dx);
        child.setTranslationY(dy);
        AnimatorSet set = LauncherAnimUtils.createAnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(child, "translationX", dx, 0f),
                ObjectAnimator.ofFloat(child, "translationY", dy, 0f));
        set.setDuration(duration);
        set.setStartDelay(delay);
        set.start();
        child.requestLayout();
        return true;
    }

    /** Marks that items moved for a reorder and must be laid out again. */
    public void setItemPlacementDirty(boolean dirty) {
        if (dirty) {
            mShortcutsAndWidgets.requestLayout();
        }
    }

    /** Puts every item back at the cell its item info holds, undoing a reorder preview. */
    public void revertState() {
        // The table is rebuilt from scratch, then each item is put back and re-marked.
        clearOccupiedCells();
        for (int i = 0; i < mShortcutsAndWidgets.getChildCount(); i++) {
            View child = mShortcutsAndWidgets.getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getTag() instanceof ItemInfo) {
                ItemInfo info = (ItemInfo) child.getTag();
                // Infos with a cellX outside the columns or a negative cellY leave the layout
                // params as they are; cellY is not checked against the rows, and markCells clips
                // such spans.
                if (info.cellX >= 0 && info.cellX < mCountX && info.cellY >= 0) {
                    lp.cellX = info.cellX % mCountX;
                    lp.cellY = info.cellY;
                }
            }
            markCellsForView(child, true);
        }
        requestLayout();
    }

    /** Marks the cell of a folder that is open, drawn as a faint square until the folder closes. */
    public void setFolderLeaveBehindCell(int x, int y) {
        // Pass -1 as x to hide it again, as clearFolderLeaveBehind does.
        mFolderLeaveBehindCell[0] = x;
        mFolderLeaveBehindCell[1] = y;
        invalidate();
    }

    /** Draws {@code ring} (an app held over a folder or another app) at its cell. */
    public void showFolderAccept(FolderIcon.FolderRingAnimator ring) {
        // Adding a ring twice keeps one entry; its cell is read afresh on each draw.
        if (!mFolderRings.contains(ring)) mFolderRings.add(ring);
        invalidate();
    }

    public void hideFolderAccept(FolderIcon.FolderRingAnimator ring) {
        mFolderRings.remove(ring);
        invalidate();
    }

    public void clearFolderLeaveBehind() {
        mFolderLeaveBehindCell[0] = -1;
        mFolderLeaveBehindCell[1] = -1;
        invalidate();
    }

    /**
     * Shows a ring growing out of the page centre, as a folder opens, then takes it away again
     * (StartNextSetListener chains the shrink after the grow, RemoveRingViewListener removes the ring).
     */
    public void addRingViewToCellLayoutAndAnimation$255f295() {
        // The ring covers the whole grid from cell (0, 0) and goes straight into the container, so
        // the occupied table never sees it.
        SearchRingView ring = new SearchRingView(getContext());
        LayoutParams lp = new LayoutParams(0, 0, mCountX, mCountY);
        lp.isLockedToGrid = true;
        mShortcutsAndWidgets.addView(ring, lp);
        AnimatorSet grow = LauncherAnimUtils.createAnimatorSet();
        grow.playTogether(ObjectAnimator.ofFloat(ring, "scaleX", 0f, 1f), ObjectAnimator.ofFloat(ring, "scaleY", 0f, 1f));
        grow.setDuration(200);
        AnimatorSet fade = LauncherAnimUtils.createAnimatorSet();
        fade.play(ObjectAnimator.ofFloat(ring, "alpha", 1f, 0f));
        fade.setDuration(200);
        // Both listeners are attached before grow starts: 200 ms of growth, then 200 ms of fading,
        // then the ring is removed.
        fade.addListener(new RemoveRingViewListener(this, ring));
        grow.addListener(new StartNextSetListener(this, fade));
        grow.start();
    }
    /** The cell under the point (x, y) of this view, clamped to the grid. */
    public void pointToCellExact(int x, int y, int[] result) {
        // At least 1, so a call before the first measure does not divide by zero.
        int cw = Math.max(1, mCellWidth), ch = Math.max(1, mCellHeight);
        // E.g. with 270 px cells and no padding, x 600 gives column 2; points left of or past the
        // grid clamp to the first or last column.
        result[0] = Math.max(0, Math.min(mCountX - 1, (x - getPaddingLeft()) / cw));
        result[1] = Math.max(0, Math.min(mCountY - 1, (y - getPaddingTop()) / ch));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentW = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int contentH = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        // Integer division: 1000 px over 3 columns gives 333 and leaves 1 px unused.
        mCellWidth = contentW / mCountX;
        mCellHeight = contentH / mCountY;
        // The container gets the cell size before it is measured to the padded content area.
        mShortcutsAndWidgets.setCellDimensions(mCellWidth, mCellHeight, mCountX);
        mShortcutsAndWidgets.measure(MeasureSpec.makeMeasureSpec(contentW, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(contentH, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mShortcutsAndWidgets.layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        super.setOnLongClickListener(l);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams || p instanceof ViewGroup.LayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /** Where an item sits: its cell and span; x and y are set by the container's layout. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan;
        public int cellVSpan;
        public int tmpCellX;
        public int tmpCellY;
        /**
         * Locked params get their pixel box from the cell in setup; unlocked ones keep x, y, width
         * and height as set.
         */
        public boolean isLockedToGrid = true;
        public boolean canReorder = true;
        public boolean dropped;
        public int x;
        public int y;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            cellHSpan = 1;
            cellVSpan = 1;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            cellHSpan = 1;
            cellVSpan = 1;
        }

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            // MATCH_PARENT is only a start; setup replaces width and height while locked.
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }

        /** Sets x, y, width and height from the cell size. */
        public void setup(int cellWidth, int cellHeight) {
            if (isLockedToGrid) {
                // Span times cell size less the margins, e.g. span 2, 270 px cells and 10 px side
                // margins give width 520 and x = cellX * 270 + 10.
                width = cellHSpan * cellWidth - leftMargin - rightMargin;
                height = cellVSpan * cellHeight - topMargin - bottomMargin;
                x = cellX * cellWidth + leftMargin;
                y = cellY * cellHeight + topMargin;
            }
        }

        @Override
        public String toString() {
            return "(" + cellX + ", " + cellY + ")";
        }
    }

    /** What a long press touched: the item view and its cell, or an empty cell. */
    public static final class CellInfo {
        public View cell;
        public int cellX = -1;
        public int cellY = -1;
        public int spanX;
        public int spanY;
        public long screenId;
        public long container;

        public CellInfo() {
        }

        public CellInfo(View v, ItemInfo info) {
            cell = v;
            cellX = info.cellX;
            cellY = info.cellY;
            spanX = info.spanX;
            spanY = info.spanY;
            screenId = info.screenId;
            container = info.container;
        }

        @Override
        public String toString() {
            return "Cell[view=" + cell + ", x=" + cellX + ", y=" + cellY + "]";
        }
    }

    /**
     * Grow listener of the folder-open ring: starts the next set once the first one ends.
     */
    static final class StartNextSetListener extends AnimatorListenerAdapter {
        final CellLayout cellLayout;
        final AnimatorSet animatorBigset;

        StartNextSetListener(CellLayout cellLayout, AnimatorSet animatorset) {
            super();
            this.cellLayout = cellLayout;
            animatorBigset = animatorset;
        }

        public final void onAnimationEnd(Animator animator) {
            if (animatorBigset != null)
                animatorBigset.start();
            super.onAnimationEnd(animator);
        }
    }

    /**
     * Ends the ring animation by taking the ring out of the container.
     */
    static final class RemoveRingViewListener extends AnimatorListenerAdapter {
        final CellLayout cellLayout;
        final SearchRingView ringView;

        RemoveRingViewListener(CellLayout cellLayout, SearchRingView searchview) {
            super();
            this.cellLayout = cellLayout;
            ringView = searchview;
        }

        public final void onAnimationEnd(Animator animator) {
            // The ring leaves the container directly, not through removeView, so the occupied
            // table is not touched; it was never marked.
            if (ringView != null)
                cellLayout.mShortcutsAndWidgets.removeView(ringView);
            super.onAnimationEnd(animator);
        }
    }
}
