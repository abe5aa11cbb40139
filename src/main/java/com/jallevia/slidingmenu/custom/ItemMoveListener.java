/*
 * Drag callback for the selected list. It swaps the two entries in the activity's list, so
 * dragging from 0 to 1 turns [A,B,C] into [B,A,C]. It then animates the row move and returns true
 * to accept it.
 */
package com.jallevia.slidingmenu.custom;

import java.util.Collections;

final class ItemMoveListener implements com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener {
    final SidebarEditActivity activity;

    ItemMoveListener(SidebarEditActivity sidebarEditActivity) {
        activity = sidebarEditActivity;
    }

    @Override
    public final boolean onItemMove(int fromIndex, int toIndex) {
        Collections.swap(activity.selectedItems, fromIndex, toIndex);
        activity.selectedAdapter.notifyItemMoved(fromIndex, toIndex);
        return true;
    }
}
