/*
 * Keeps one text tab per pager index and restyles them all whenever the current index changes,
 * either from setCurrentTab or from the pager's page-selected callback once setViewPager has
 * registered it.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * Strip of text tabs above a pager; the selected tab is bold and fully opaque.
 */
public class ThemeTab extends LinearLayout implements ViewPager.OnPageChangeListener {
    private final SparseArray<TextView> tabs = new SparseArray<>();
    /**
     * -1 matches no tab, so until a tab is chosen every tab shows at half opacity in normal type.
     */
    private int current = -1;

    public ThemeTab(Context context) {
        this(context, null);
    }

    public ThemeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Adds the tab with id index (its pager page); a tap on it calls listener once the ripple played. */
    public void addTab(int index, String title, final RippleView.RippleListener listener) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        RippleView ripple = new RippleView(getContext());
        ripple.addView(tab, new RippleView.LayoutParams(RippleView.LayoutParams.MATCH_PARENT,
                RippleView.LayoutParams.MATCH_PARENT));
        ripple.setRippleListener(listener);
        // Equal weight with zero width splits the strip evenly among the tabs.
        addView(ripple, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        tabs.put(index, tab);
        // Styles the new tab to match the current selection, e.g. bold if its index was already
        // chosen.
        updateTabs();
    }

    public void setCurrentTab(int index) {
        current = index;
        updateTabs();
    }

    /** Follows the pager's page as the user swipes. */
    public void setViewPager(ViewPager pager) {
        pager.addOnPageChangeListener(this);
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.valueAt(i);
            // Compares the key, the index given to addTab, not the child's position in the strip.
            boolean selected = tabs.keyAt(i) == current;
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            tab.setAlpha(selected ? 1f : 0.5f);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only the selected page matters here; the scroll callbacks are left empty.
        setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
