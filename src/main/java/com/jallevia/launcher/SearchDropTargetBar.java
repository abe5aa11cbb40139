package com.jallevia.launcher;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** The bar over the workspace that holds the quick search box; hidden while a panel is open. */
public class SearchDropTargetBar extends FrameLayout {

    public SearchDropTargetBar(Context context) {
        super(context);
    }

    public void hideSearchBar() {
        // INVISIBLE keeps the bar's space, so the views below do not move up.
        setVisibility(View.INVISIBLE);
    }
}
