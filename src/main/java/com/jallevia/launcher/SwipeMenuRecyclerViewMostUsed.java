package com.jallevia.launcher;

import android.content.Context;
import android.util.AttributeSet;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * The reorderable list of the sidebar edit screen (and of the most-used apps): a swipe-menu list
 * that rows can be dragged in.
 */
public class SwipeMenuRecyclerViewMostUsed extends SwipeMenuRecyclerView {

    public SwipeMenuRecyclerViewMostUsed(Context context) {
        super(context);
    }

    /**
     * Inflation from XML uses this two-argument constructor.
     */
    public SwipeMenuRecyclerViewMostUsed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This constructor lets a default style attribute be passed through to the library list.
     */
    public SwipeMenuRecyclerViewMostUsed(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
