package com.welrovan.theme.store;

import android.app.Activity;
import android.app.TabActivity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * The store's theme tab: the store server's themes as a grid of previews (see ThemeLatestView).
 */
public class ThemeTabActivity extends Activity {
    /** Whether the preview adapters keep a reference to the resources for their lookups. */
    public static boolean cacheResources = true;

    ThemeLatestView latestView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        latestView = new ThemeLatestView(this);
        setContentView(latestView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Builds the grid and starts the first load; this must come after the view is created.
        latestView.onLoad(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (latestView != null) {
            // Stops the page's timeout and load and unregisters its receiver.
            latestView.clearData();
        }
    }

    /** Switches the store to its tab index (0 themes, 1 wallpapers, 2 live wallpapers, 3 mine). */
    public void switchTab(int index) {
        Activity parent = getParent();
        // Does nothing unless the store hosts this activity inside a TabActivity.
        if (parent instanceof TabActivity) {
            ((TabActivity) parent).getTabHost().setCurrentTab(index);
        }
    }
}
