/*
 * Builds a row of tab views in a container and links them to a ViewPager whose pages already exist
 * under the pager and are looked up by id. Each addTab call inflates a tab, records its index, and
 * stores the page id and a saved ListView selection at that same index in parallel lists. Tab
 * clicks and page changes are handled by companion listener classes that read these fields.
 */
package com.jallevia.notificationtoolbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jallevia.launcher.AppInfo;
import com.jallevia.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NotificationTabs {
    private Context context;
    ViewGroup container;
    ViewPager pager;
    /**
     * Maps each inflated tab view to its index; TabClickListener uses it to choose the page.
     */
    Map<View, Integer> viewToIndex = new HashMap<>();
    /**
     * Page view ids in tab order; the adapter's page count is the size of this list.
     */
    List<Integer> tabIds = new ArrayList<>();
    /**
     * Saved ListView selection for each tab, kept parallel to tabIds.
     */
    private ArrayList<Integer> tabSelections = new ArrayList<>();
    private View.OnClickListener clickListener = new TabClickListener(this);
    private PagerAdapter pagerAdapter = new TabPagerAdapter(this);

    public NotificationTabs(Context context, ViewGroup viewGroup, ViewPager pager) {
        this.context = context;
        this.container = viewGroup;
        this.pager = pager;
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new TabPageChangeListener(this));
    }

    /**
     * Every stored page id must resolve to a ListView under the pager, otherwise the cast or
     * setSelection throws.
     */
    public final void restoreSelection() {
        if (pager != null && tabIds != null && tabIds.size() > 0) {
            for (int i = 0; i < tabIds.size(); i++) {
                ((ListView) pager.findViewById(tabIds.get(i))).setSelection(tabSelections.get(i));
            }
        }
    }

    public final void addTab(AppInfo appInfo, int id, int selection) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.tab_notification_toolbar_more, container, false);
        if (appInfo != null) {
            ((TextView) inflate.findViewById(R.id.tab_text)).setText(appInfo.title);
            ((ImageView) inflate.findViewById(R.id.tab_icon)).setImageBitmap(appInfo.iconBitmap);
        }
        inflate.setOnClickListener(clickListener);
        // The new tab's index equals tabIds.size() before the add, so the tab starts selected when
        // the pager already shows that index; for example, the first tab is selected while the
        // pager is at item 0.
        inflate.setSelected(pager.getCurrentItem() == tabIds.size());
        viewToIndex.put(inflate, tabIds.size());
        container.addView(inflate);
        // tabIds and tabSelections grow together after the map entry is made, so all three stay
        // indexed alike.
        tabIds.add(id);
        tabSelections.add(selection);
        // Notifying the adapter makes the pager's page count include the new page.
        pagerAdapter.notifyDataSetChanged();
    }
}
