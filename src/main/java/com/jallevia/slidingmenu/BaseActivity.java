package com.jallevia.slidingmenu;

import android.app.Activity;
import android.view.View;

import com.jallevia.slidingmenu.lib.SidebarLayoutCustom;
import com.jallevia.slidingmenu.lib.SlidingMenu;

/**
 * Base of the launcher activity: the content it sets is put under a {@link SlidingMenu} whose
 * menu is the sidebar.
 */
public class BaseActivity extends Activity {

    /** Whether this build has the sidebar. */
    public static boolean isSideBar = true;

    private SlidingMenu slidingMenu;
    private SidebarLayoutCustom sidebar;

    @Override
    public void setContentView(View view) {
        if (!isSideBar) {
            super.setContentView(view);
            return;
        }
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setContent(view);
        sidebar = new SidebarLayoutCustom(this);
        slidingMenu.setMenu(sidebar);
        super.setContentView(slidingMenu);
    }

    /** The sidebar holder; null before the content is set or without the sidebar. */
    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The edit screen marks the list changed; it is rebuilt when the launcher comes back.
        if (sidebar != null) {
            sidebar.reloadIfNeeded();
        }
    }

    @Override
    public void onBackPressed() {
        if (slidingMenu != null && slidingMenu.isMenuShowing()) {
            slidingMenu.showContent(true);
            return;
        }
        super.onBackPressed();
    }
}
