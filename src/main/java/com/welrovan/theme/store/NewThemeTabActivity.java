/*
 * Rebuilds the screen around a ViewPager after ThemeTabActivity's onCreate has run. The latest
 * page made by the superclass becomes page 0 and a ThemeCategoryView becomes page 1, with a
 * ThemeTab strip above them. A tapped tab switches the pager and the tab highlight once the
 * RippleView ripple has played.
 */
package com.welrovan.theme.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.welrovan.theme.R;
import com.welrovan.theme.store.util.ScreenUtils;

import java.util.ArrayList;

/**
 * The theme tab with two pages: the store server's themes and the theme categories.
 */
public class NewThemeTabActivity extends ThemeTabActivity {
    private ThemeTab tabs;
    private ViewPager pager;
    ThemeCategoryView categoryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The latest page made by ThemeTabActivity moves into the pager.
        ((ViewGroup) latestView.getParent()).removeView(latestView);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        tabs = new ThemeTab(this);
        root.addView(tabs, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(this, 44)));
        pager = new ViewPager(this);
        // A ViewPager needs an id of its own to save and restore its state.
        pager.setId(View.generateViewId());
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        categoryView = new ThemeCategoryView(this);
        // Receives the saved state so the category page can restore itself.
        categoryView.onLoad(savedInstanceState);
        ArrayList<View> pages = new ArrayList<>();
        pages.add(latestView);
        pages.add(categoryView);
        pager.setAdapter(new ThemePagerAdapter(pages));
        tabs.addTab(0, getString(R.string.t), new PageListener(0));
        tabs.addTab(1, getString(R.string.F), new PageListener(1));
        tabs.setViewPager(pager);
        tabs.setCurrentTab(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the category page after the superclass has handled it.
        categoryView.onActivityResult(requestCode, resultCode, data);
    }

    /** Shows the page of a tapped tab. */
    private final class PageListener implements RippleView.RippleListener {
        private final int page;

        PageListener(int page) {
            this.page = page;
        }

        @Override
        public void onComplete() {
            // Runs about 150 ms after the tap, set by RippleView. Both the pager and the strip are
            // set, so the shown page and the highlighted tab agree.
            pager.setCurrentItem(page);
            tabs.setCurrentTab(page);
        }
    }
}
