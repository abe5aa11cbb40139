package com.jallevia.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jallevia.launcher.CellLayout;

/** A page of the dock: one row of cells whose icons show no labels. */
public class HotseatCellLayout extends CellLayout {

    public HotseatCellLayout(Context context) {
        // Pages built in code go through the same hotseat setup as inflated ones.
        this(context, null);
    }

    public HotseatCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIsHotseat();
    }
}
