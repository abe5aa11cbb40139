/*
 * Shows a ThemeGridAdapter grid as one tab page and opens ThemeEachCategoryActivity for a tapped
 * item. Every constructor ends in the three-argument one, which inflates the layout into this
 * view. onCreate then wires the grid to the adapter and to this view as click listener, and update
 * refreshes the adapter only once onCreate has run.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.welrovan.theme.R;

import java.io.Serializable;

public class ThemeCategoryView extends TabView implements AdapterView.OnItemClickListener {

    private Context context;
    private GridView gridView;
    private ThemeGridAdapter adapter;

    public ThemeCategoryView(Context context) {
        this(context, null);
    }

    public ThemeCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeCategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // attachToRoot is true, so the inflated children become this view's own and findViewById
        // in onCreate can reach the grid.
        LayoutInflater.from(this.context).inflate(R.layout.E, this, true);
    }

    @Override
    protected final void onCreate(Bundle args) {
        super.onCreate(args);

        gridView = (GridView) findViewById(R.id.q);
        gridView.setOnItemClickListener(this);

        adapter = new ThemeGridAdapter(context);
        gridView.setAdapter(adapter);
    }

    @Override
    public final void update() {
        // adapter is null until onCreate runs, so an earlier update call does nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped item view's tag travels as "wallpaper_data" and must be Serializable. The
        // host context must be an Activity so that the result for request code 1 comes back to it.
        Intent intent = new Intent(getContext(), ThemeEachCategoryActivity.class);
        intent.putExtra("wallpaper_data", (Serializable) view.getTag());
        Activity activity = (Activity) getContext();
        activity.startActivityForResult(intent, 1);
    }

}
