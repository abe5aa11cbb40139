/*
 * Click handler that moves one entry from the selected list to the end of the unselected list,
 * reading the entry from the clicked view's tag.
 */
package com.jallevia.slidingmenu.custom;

import android.view.View;

final class RemoveItemClickListener implements View.OnClickListener {
    final SidebarEditActivity.SelectedAdapter holder;

    RemoveItemClickListener(SidebarEditActivity.SelectedAdapter selectedHolder) {
        holder = selectedHolder;
    }

    @Override
    public final void onClick(View v) {
        String cfg = (String) v.getTag();
        // remove returns false when the tag is not in the list, so a stale click changes nothing.
        if (holder.activity.selectedItems.remove(cfg)) {
            holder.activity.unselectedItems.add(cfg);
            holder.activity.selectedAdapter.notifyDataSetChanged();
            holder.activity.unselectedAdapter.notifyDataSetChanged();
        }
    }
}
