/*
 * Pads each recycler item by one spacing unit on every side, with larger bottom gaps after the
 * first and the last item.
 */
package com.jallevia.notificationtoolbar;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(int i) {
        this.spacing = i;
    }

    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // The first item gets no top padding and 5 units below; the last item gets 14 units below.
        // For example, spacing 8 gives bottoms of 40 and 112. A lone item is treated as first.
        if (recyclerView.getChildAdapterPosition(view) == 0) {
            rect.set(this.spacing, 0, this.spacing, this.spacing * 5);
        } else if (recyclerView.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            rect.set(this.spacing, this.spacing, this.spacing, this.spacing * 14);
        } else {
            rect.set(this.spacing, this.spacing, this.spacing, this.spacing);
        }
    }
}
