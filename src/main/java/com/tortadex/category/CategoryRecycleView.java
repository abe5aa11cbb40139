/*
 * Keeps its own copies of the wallpapers and categories given to setData and lists each category
 * as a text row with its count. Both the counts and the tapped category's list come from matching
 * WallpaperItem.category against CategoryItem.id, so a wallpaper whose id matches no category is
 * never shown. Tapping a row opens a dialog holding a WallpaperRecyclerView of that category's
 * wallpapers.
 */
package com.tortadex.category;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.wallpaper.WallpaperItem;
import com.tortadex.wallpaper.WallpaperRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Live wallpaper categories with the number of wallpapers in each; a tap shows the category's
 * wallpapers.
 */
public class CategoryRecycleView extends RecyclerView {
    private final ArrayList<WallpaperItem> wallpapers = new ArrayList<>();
    private final ArrayList<CategoryItem> categories = new ArrayList<>();
    private final CategoryAdapter adapter = new CategoryAdapter();

    public CategoryRecycleView(Context context) {
        this(context, null);
    }

    public CategoryRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
    }

    public void setData(List<WallpaperItem> wallpaperItems, List<CategoryItem> categoryItems) {
        wallpapers.clear();
        // The lists are copied, so later changes to the caller's lists appear only after another
        // setData.
        wallpapers.addAll(wallpaperItems);
        categories.clear();
        categories.addAll(categoryItems);
        adapter.notifyDataSetChanged();
    }

    int countOf(CategoryItem category) {
        // Scans every wallpaper for each bound row, so each bind costs one pass over the
        // wallpapers; the result is zero when none match.
        int n = 0;
        for (WallpaperItem item : wallpapers) {
            if (item.category == category.id) {
                n++;
            }
        }
        return n;
    }

    /** Shows the category's wallpapers in a dialog. */
    void showCategory(CategoryItem category) {
        // A new grid is built on each tap, even for an empty category.
        ArrayList<WallpaperItem> list = new ArrayList<>();
        for (WallpaperItem item : wallpapers) {
            if (item.category == category.id) {
                list.add(item);
            }
        }
        WallpaperRecyclerView grid = new WallpaperRecyclerView(getContext());
        grid.initLayout();
        grid.setWallpapers(list);
        new AlertDialog.Builder(getContext()).setTitle(category.name).setView(grid).show();
    }

    private final class CategoryAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // 16 dp converted to pixels and truncated: at density 2.75 this is 44.
            int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // An empty subclass, since RecyclerView.ViewHolder is abstract.
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final CategoryItem category = categories.get(position);
            ((TextView) holder.itemView).setText(category.name + " (" + countOf(category) + ")");
            // The listener is set on every bind so a recycled row opens its current category, not
            // the one it first showed.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCategory(category);
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }
}
