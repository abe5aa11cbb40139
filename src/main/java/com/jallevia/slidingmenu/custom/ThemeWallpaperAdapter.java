/*
 * Binds a list of ThemeInfo to preview cells in a RecyclerView, loading each preview image from
 * its URL with Picasso. Cell size is taken from the host RecyclerView's measured width, so three
 * cells span it, at a 1.78 height-to-width ratio. Each cell gets a ThemeClickListener holding its
 * ThemeInfo.
 */
package com.jallevia.slidingmenu.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.store.model.ThemeInfo;
import com.jallevia.launcher.R;

import java.util.ArrayList;

public final class ThemeWallpaperAdapter extends RecyclerView.Adapter {
    private ArrayList<ThemeInfo> themes;
    Context context;
    /**
     * Zero until the first bind that sees a measured RecyclerView; both sizes are then reused for
     * every cell.
     */
    private int itemWidth;
    private int itemHeight;
    private RecyclerView recyclerView;

    /**
     * View holder for theme wallpaper
     */
    final class ThemeViewHolder extends RecyclerView.ViewHolder {
        private ImageView preview;

        private ThemeViewHolder(View view) {
            super(view);
            preview = (ImageView) view.findViewById(R.id.theme_wallpaper_preview);
        }
    }

    public ThemeWallpaperAdapter(Context context, RecyclerView recyclerView, ArrayList<ThemeInfo> arrayList) {
        this.themes = arrayList;
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public final int getItemCount() {
        if (themes != null)
            return themes.size();
        else
            return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
        ThemeViewHolder holder = (ThemeViewHolder) vh;
        ThemeInfo themeInfo = themes.get(i);
        // For example, a measured width of 900 gives 300 by 534. If the RecyclerView is not
        // measured yet, the width comes out 0 and is computed again on the next bind.
        if (itemWidth == 0) {
            itemWidth = recyclerView.getMeasuredWidth() / 3;
            itemHeight = (int) (((float) itemWidth) * 1.78f);
        }
        // The cell's existing layout params are changed in place; the inflated item layout must
        // supply them.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        String previewUrl = themeInfo.previewUrl;
        // The placeholder shows until the download finishes. Calling into on a recycled view
        // replaces any earlier request for that ImageView.
        com.squareup.picasso.Picasso.with(context).load(previewUrl).placeholder(R.drawable.theme_default_background).into(holder.preview);
        // The listener keeps the ThemeInfo itself, so a tap opens the theme bound at that moment,
        // whatever the position is later.
        holder.itemView.setOnClickListener(new ThemeClickListener(this, themeInfo));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.sidebar_suggestions_item_theme_wallpaper, viewGroup, false);
        return new ThemeViewHolder(inflate);
    }
}
