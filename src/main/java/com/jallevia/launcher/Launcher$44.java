/*
 * Click handler for the edit-mode align button. Each accepted click logs two analytics events and
 * then alternates between two ways of tidying the current page, with leftUp[0] tracking which one
 * is due. The repacking pass animates icons, folders and shortcut-style widgets into free cells
 * and then writes their new locations to the database.
 */
package com.jallevia.launcher;

import android.view.View;
import android.widget.Toast;

import com.jallevia.async.EventTracker;
import com.jallevia.widget.ShortcutStyleWidgetView;

import java.util.ArrayList;

final class Launcher$44 implements View.OnClickListener {
    final Launcher launcher;

    Launcher$44(final Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(final View view) {
        // Clicks do nothing while the tip is hidden.
        if (this.launcher.mOverviewDragPageTip.getVisibility() == View.VISIBLE) {
            EventTracker.onEvent(this.launcher, "202006_edit_mode_click", "align_icon");
            EventTracker.onEvent(this.launcher, "edit_mode_click_item_p", "align_icon");
            // leftUp[0] flips on every accepted click: true runs tidyByShakeLeftUp and clears it,
            // false runs the repack below and sets it even when the page could not be repacked.
            if (this.launcher.leftUp[0]) {
                this.launcher.mWorkspace.tidyByShakeLeftUp();
                this.launcher.leftUp[0] = false;
            } else {
                final Workspace mWorkspace = this.launcher.mWorkspace;
                final CellLayout cellLayout = (CellLayout) mWorkspace.getChildAt(mWorkspace.getCurrentPage());
                // Pages that are not a CellLayout holding a ShortcutAndWidgetContainer are
                // skipped, though the toggle still flips.
                if (cellLayout != null && cellLayout.getChildAt(0) instanceof ShortcutAndWidgetContainer) {
                    int n = 0;
                    // A page with no empty cell only shows the out-of-space toast and moves
                    // nothing.
                    if (!cellLayout.existsEmptyCell()) {
                        Toast.makeText(mWorkspace.mLauncher, R.string.out_of_space, Toast.LENGTH_SHORT).show();
                    } else {
                        final int[] array = new int[2];
                        final ArrayList<View> allChildInReadingOrder = cellLayout.getAllChildInReadingOrder();
                        int size = allChildInReadingOrder.size();
                        // n is the start delay in ms for the next moved item and n3 the gap added
                        // after it.
                        int i = size - 1;
                        float n3 = 30.0f;
                        // Walk from the last item back, moving each into the first free cell before it
                        // with a shrinking stagger delay.
                        while (i >= 0) {
                            final View child = allChildInReadingOrder.get(i);
                            if (child instanceof BubbleTextView || child instanceof FolderIcon || child instanceof ShortcutStyleWidgetView) {
                                final CellLayout.LayoutParams cellLayout$LayoutParams = (CellLayout.LayoutParams)child.getLayoutParams();
                                cellLayout.findCellForSpanRightDown(array);
                                // Cells become reading-order indices as x + y * countX; with
                                // countX 4, cell (1,2) is 9 and cell (3,1) is 7.
                                final int n4 = array[0] + array[1] * cellLayout.getCountX();
                                final int n5 = cellLayout$LayoutParams.cellX + cellLayout$LayoutParams.cellY * cellLayout.getCountX();
                                // A child moves only when the found cell's index is larger than
                                // its own, so children whose index is already at or above the
                                // found cell stay put.
                                if (n4 > n5) {
                                    // Each move lasts 150 ms and starts after the accumulated
                                    // delay n.
                                    cellLayout.animateChildToPosition(child, array[0], array[1], 150, n, true, true);
                                    final double n6 = n3;
                                    Double.isNaN(n6);
                                    ((ItemInfo)child.getTag()).requiresDbUpdate = true;
                                    // The gap shrinks by 10% per moved item: delays run 0, 30 and
                                    // 57 ms, then (int)(57 + 24.3) = 81 ms, since the int cast
                                    // drops the fraction.
                                    n = (int)(n + n3);
                                    n3 = (float)(n6 * 0.9);
                                }
                            }
                            --i;
                        }
                        mWorkspace.updateItemLocationsInDatabase(cellLayout);
                    }
                }
                this.launcher.leftUp[0] = true;
            }
        }
    }
}
