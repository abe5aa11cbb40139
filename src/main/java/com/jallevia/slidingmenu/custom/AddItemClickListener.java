/*
 * Moves one entry from the edit screen's unselected list to the end of its selected list when that
 * row is clicked. It then notifies both adapters, animating the removed row when its index is
 * known and redrawing the whole unselected list otherwise.
 */
package com.jallevia.slidingmenu.custom;

import android.view.View;

final class AddItemClickListener implements View.OnClickListener {
    final SidebarEditActivity.UnselectedAdapter sourceAdapter;
    final SidebarEditActivity.UnselectedViewHolder viewHolder;

    AddItemClickListener(SidebarEditActivity.UnselectedAdapter unselectedAdapter, SidebarEditActivity.UnselectedViewHolder holder) {
        sourceAdapter = unselectedAdapter;
        viewHolder = holder;
    }

    @Override
    public final void onClick(View v) {
        // getAdapterPosition returns -1 while the holder has no live position, and the range check
        // rejects that, so a click during a layout change does nothing.
        int pos = viewHolder.getAdapterPosition();
        if (pos >= 0 && pos < sourceAdapter.activity.unselectedItems.size()) {
            String cfg = sourceAdapter.activity.unselectedItems.get(pos);
            sourceAdapter.activity.selectedItems.add(cfg);
            // indexOf runs after the add and finds the first matching entry; with unique entries
            // it equals pos, so clicking row 2 animates the removal of row 2.
            int unselectedIndex = sourceAdapter.activity.unselectedItems.indexOf(cfg);
            sourceAdapter.activity.unselectedItems.remove(cfg);
            sourceAdapter.activity.selectedAdapter.notifyDataSetChanged();

            if (unselectedIndex >= 0) {
                sourceAdapter.activity.unselectedAdapter.notifyItemRemoved(unselectedIndex);
            } else {
                sourceAdapter.activity.unselectedAdapter.notifyDataSetChanged();
            }
        }
    }
}
