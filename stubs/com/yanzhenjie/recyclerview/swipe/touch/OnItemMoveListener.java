// Stand-in for the yanzhenjie SwipeRecyclerView library (not served for AndroidX): the listener
// its list calls while the user drags a row.
package com.yanzhenjie.recyclerview.swipe.touch;

/** Told when a dragged row passes another one; returns whether the move is taken. */
public interface OnItemMoveListener {
    /**
     * The library's listener also has onItemDismiss for swiped rows, which this stub leaves out.
     */
    boolean onItemMove(int fromPosition, int toPosition);
}
