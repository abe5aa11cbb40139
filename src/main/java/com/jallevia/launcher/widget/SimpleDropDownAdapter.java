/*
 * Backs a drop-down menu: each DropDownItem in the caller's list becomes one TextView row with the
 * item's icon left of its title. getItemId returns the item's own id rather than its position.
 * isEnabled reports the item's flag so the list refuses taps on disabled rows, and getView dims
 * those rows. The list is kept by reference, so the caller's later edits appear once the list view
 * refreshes.
 */
package com.jallevia.launcher.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of a {@link SimpleSpinner}'s menu: an icon and a title each; a disabled row is greyed
 * out and can't be picked.
 */
public class SimpleDropDownAdapter extends BaseAdapter {
    /** One menu row, told back to the listener by its id. */
    public static class DropDownItem {
        public final int id;
        public final String title;
        public final boolean enabled;
        public final int iconRes;

        public DropDownItem(int id, String title, boolean enabled, int iconRes) {
            this.id = id;
            this.title = title;
            this.enabled = enabled;
            this.iconRes = iconRes;
        }
    }

    private final Context mContext;
    private final List<DropDownItem> mItems;

    public SimpleDropDownAdapter(Context context, List<DropDownItem> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public DropDownItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the item's id widened to long, so a click reports the item's id, not its
        // place in the list.
        return mItems.get(position).id;
    }

    @Override
    public boolean isEnabled(int position) {
        return mItems.get(position).enabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a TextView can be reused; every property is set again below because a recycled row
        // still carries the previous item's text, icon, enabled state and alpha.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        DropDownItem item = mItems.get(position);
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad * 2, pad);
        row.setCompoundDrawablePadding(pad);
        row.setText(item.title);
        // An iconRes of 0 leaves the row without an icon, as the zeros do for the other three
        // sides.
        row.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
        row.setEnabled(item.enabled);
        row.setAlpha(item.enabled ? 1f : 0.4f);
        return row;
    }
}
