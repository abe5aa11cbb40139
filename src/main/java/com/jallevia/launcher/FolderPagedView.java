package com.jallevia.launcher;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/**
 * The pages of an open folder: each a {@link CellLayout} of columns x rows, filled in reading
 * order (rank = page * cells + y * columns + x).
 */
public class FolderPagedView extends PagedView {
    private final int mColumns;
    private final int mRows;

    public FolderPagedView(Context context, int columns, int rows) {
        super(context, null, 0);
        // There is at least one cell each way, so getItemsPerPage is never 0 and rank % perPage in
        // arrangeChildren cannot divide by zero.
        mColumns = Math.max(1, columns);
        mRows = Math.max(1, rows);
    }

    int getItemsPerPage() {
        return mColumns * mRows;
    }

    public CellLayout getCurrentCellLayout() {
        // The page is clamped to the last one, and the result is null when there are no pages.
        return getPageCount() == 0 ? null : (CellLayout) getPageAt(Math.min(getNextPage(), getPageCount() - 1));
    }

    private CellLayout createPage() {
        CellLayout page = new CellLayout(getContext());
        page.setGridSize(mColumns, mRows);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return page;
    }

    /** Puts {@code views} on the pages in this order, one rank after the other. */
    public void arrangeChildren(ArrayList<View> views) {
        // The old pages are emptied first so their item views can be added to the new ones.
        for (int i = 0; i < getChildCount(); i++) {
            ((CellLayout) getChildAt(i)).removeAllViews();
        }
        removeAllViews();
        int perPage = getItemsPerPage();
        CellLayout page = null;
        for (int rank = 0; rank < views.size(); rank++) {
            // A new page starts every perPage items. On a 3x3 grid, ranks 0-8 fill page 0 and rank
            // 9 opens page 1.
            if (rank % perPage == 0) {
                page = createPage();
            }
            View v = views.get(rank);
            // A view that already has a parent cannot be added again, so it is detached from
            // wherever it sits.
            if (v.getParent() != null) {
                ((android.view.ViewGroup) v.getParent()).removeView(v);
            }
            int inPage = rank % perPage;
            CellLayout.LayoutParams lp = new CellLayout.LayoutParams(inPage % mColumns, inPage / mColumns, 1, 1);
            if (v.getTag() instanceof ItemInfo) {
                ItemInfo info = (ItemInfo) v.getTag();
                // Unlike lp, which is placed within the page, cellX/cellY come from the whole
                // rank, so cellY keeps counting across pages. With 3 columns and 9 per page, rank
                // 10 sits at (1, 0) on page 1 but gets cellX 1 and cellY 3.
                info.cellX = rank % mColumns;
                info.cellY = rank / mColumns;
            }
            page.addViewToCellLayout(v, -1, -1, lp, true);
        }
        // An empty folder still gets one page, so getChildCount() - 1 below is at least 0.
        if (page == null) {
            createPage();
        }
        // This keeps the current page in range when fewer pages are left.
        setCurrentPage(Math.min(mCurrentPage, getChildCount() - 1));
    }

    /** The item views of all pages in rank order. */
    public ArrayList<View> getItemsInReadingOrder() {
        ArrayList<View> result = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
            result.addAll(((CellLayout) getChildAt(i)).getAllChildInReadingOrder());
        }
        return result;
    }

    /** Hands each item view to {@code op} in rank order; returns the first view it accepts, or null. */
    public View iterateOverItems(ItemOperator op) {
        for (View v : getItemsInReadingOrder()) {
            if (op.evaluate((ItemInfo) v.getTag(), v)) {
                return v;
            }
        }
        return null;
    }

    /** Moves the items between {@code empty} and {@code target} one rank, opening a gap at {@code target}. */
    public void realTimeReorder(int empty, int target) {
        ArrayList<View> items = getItemsInReadingOrder();
        // empty may equal the item count, which is the free slot after the last item. target must
        // be an existing rank.
        if (empty < 0 || empty > items.size() || target < 0 || target >= items.size() || empty == target) {
            return;
        }
        // With items A B C D, empty 1 and target 3 give A C D B. When empty is the count, nothing
        // moves and the items are only laid out again.
        View moving = empty < items.size() ? items.remove(empty) : null;
        if (moving != null) {
            items.add(target, moving);
        }
        arrangeChildren(items);
    }

    public String getAccessibilityDescription() {
        return String.format(getContext().getString(R.string.folder_opened), mColumns, mRows);
    }
}
