/*
 * ItemTouchHelper callback for a notification list that allows only horizontal swipes and no
 * drags, and passes each swiped holder to NotificationAdapter.onItemSwiped when an adapter is set.
 */
package com.jallevia.notificationtoolbar;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class ToolbarTouchCallback extends ItemTouchHelper.Callback {

    private NotificationAdapter listener;

    public ToolbarTouchCallback(NotificationAdapter listener) {
        this.listener = listener;
    }



    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (listener != null) {
            listener.onItemSwiped(viewHolder);
        }
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int itemViewType = viewHolder.getItemViewType();
        // 48 is ItemTouchHelper.START (16) plus END (32), the layout-relative horizontal
        // directions.
        int horizontalFlags = 48;
        // view types 0, 3 and 4 cannot be swiped
        int swipeFlags = itemViewType != 0 && viewHolder.getItemViewType() != 3 &&
                viewHolder.getItemViewType() != 4 ?
                horizontalFlags : 00;

        int dragFlags = 00;
        int idleFlags = swipeFlags | dragFlags;
        // Packs flags the way makeMovementFlags does: swipe flags shifted by 8 for the swipe
        // state, drag flags by 16 for the drag state, and both in the low byte for idle; a
        // swipeable row gives 48 << 8 | 48 = 12336, and an unswipeable one gives 0.
        return swipeFlags << 8 | idleFlags | dragFlags << 16;
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        // Long press never starts a drag, in line with the zero drag flags.
        return false;
    }

    /** Rows are never dragged, so no move happens. */
    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }
}
