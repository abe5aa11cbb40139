/*
 * Supplies a list with one TextView row per string, reusing recycled rows and setting each row's
 * text and tag to the same string.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of plain text; each row's tag is its text, which the menu's click listener compares.
 */
final class StringListAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> items;

    StringListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        // A recycled row keeps its padding, so padding is set only when a row is made; 16 dp
        // becomes 32 px at density 2.0.
        if (row == null) {
            row = new TextView(context);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
        }
        row.setText(items.get(position));
        // Text and tag are reset on every call, so a recycled row never shows or reports its
        // previous item.
        row.setTag(items.get(position));
        return row;
    }
}
