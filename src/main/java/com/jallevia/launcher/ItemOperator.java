package com.jallevia.launcher;

import android.view.View;

/**
 * Visits the items of a page or folder with their views; returning true stops the walk.
 */
public interface ItemOperator {
    /**
     * Return true to end the walk at this item, or false to go on to the next.
     */
    boolean evaluate(ItemInfo info, View view);
}
