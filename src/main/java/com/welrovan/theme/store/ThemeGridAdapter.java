/*
 * Adapter for a fixed grid of six built-in thumbnails, labelled from a string array resource. The
 * constructor computes one cell size from the screen width and a column-count resource. getView
 * applies that size to every cell, recycles views and tags each cell with its label.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.theme.R;
import com.da.config.util.ConfigInitializer;

public final class ThemeGridAdapter extends BaseAdapter {
    private Context context;

    // Thumbnails and labels of the grid items
    public int[] thumbnailResIds = new int[] {
            R.drawable.t, R.drawable.s, R.drawable.x,
            R.drawable.u, R.drawable.w, R.drawable.v, };
    public String[] labels = new String[thumbnailResIds.length];

    protected LayoutInflater inflater;
    private int columnCount;
    private int itemWidth;
    private int itemHeight;

    public ThemeGridAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        columnCount = this.context.getResources().getInteger(R.integer.b);
        // Width is the screen width minus 14 scaled units for each of the columnCount + 1 gaps,
        // shared among the columns. For example, screen 1080, 3 columns and scale 3 give (1080 -
        // 14*4*3) / 3 = 912 / 3 = 304. Height is then 304 * 1.45 = 440.8, truncated to 440.
        itemWidth = (int) ((ConfigInitializer.screenWidth
                - 14 * (columnCount + 1)
                * ConfigInitializer.scale) / columnCount);
        itemHeight = (int) (itemWidth * 1.45f);

        labels = context.getResources().getStringArray(R.array.b);
    }

    @Override
    public int getCount() {
        return thumbnailResIds != null ? thumbnailResIds.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return thumbnailResIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.F, parent, false);
        }
        ViewGroup.LayoutParams cellParams = view.getLayoutParams();
        cellParams.width = itemWidth;
        cellParams.height = itemHeight;
        view.setLayoutParams(cellParams);

        ImageView preview = (ImageView) view.findViewById(R.id.al);
        TextView labelText = (TextView)view.findViewById(R.id.ak);

        preview.setImageResource(thumbnailResIds[position]);
        // labels must hold at least as many entries as thumbnailResIds, since each position
        // indexes both arrays.
        labelText.setText(labels[position]);
        view.setTag(labels[position]);

        return view;
    }
}
