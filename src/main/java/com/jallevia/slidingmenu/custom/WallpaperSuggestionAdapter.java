/*
 * Binds suggested wallpapers to a horizontal RecyclerView, loading each preview with Picasso into
 * fixed-size portrait cells. Cell size comes from the RecyclerView's measured width at the first
 * bind, and each bound item gets a WallpaperClickListener for its wallpaper.
 */
package com.jallevia.slidingmenu.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.store.bean.WallpaperItem2;
import com.jallevia.launcher.R;

import java.util.ArrayList;

public final class WallpaperSuggestionAdapter extends RecyclerView.Adapter {


    /**
     * The same list object the caller passes in; later changes to it show up after a notify.
     */
    private ArrayList<WallpaperItem2> wallpapers;
    Context context;
    private int itemWidth;
    private int itemHeight;
    private RecyclerView recyclerView;


    public WallpaperSuggestionAdapter(Context context, RecyclerView recyclerView, ArrayList<WallpaperItem2> lists) {
        this.wallpapers = lists;
        this.context = context;
        this.recyclerView = recyclerView;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return wallpapers != null ? wallpapers.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WallpaperViewHolder viewHolder = (WallpaperViewHolder) holder;

        final WallpaperItem2 item = wallpapers.get(position);

        // The size is computed once, at the first bind where the width is known. For example, a
        // width of 1080 gives 360 wide and 360*1.78 = 640 tall. A width under 3 leaves it at 0, so
        // it is computed again at the next bind.
        if (itemWidth == 0) {
            itemWidth = recyclerView.getMeasuredWidth() / 3;
            itemHeight = (int) (itemWidth * 1.78f);
        }
        ViewGroup.LayoutParams params = viewHolder.itemView.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;

        com.squareup.picasso.Picasso.with(context).load(item.imageUrl).resize(itemWidth, itemHeight)
                .centerCrop().placeholder(R.drawable.theme_default_background).into(viewHolder.previewView);
        // A new listener is set on each bind, so a recycled view opens the wallpaper it now shows.
        viewHolder.itemView.setOnClickListener(new WallpaperClickListener(this, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.sidebar_suggestions_item_theme_wallpaper, parent, false);
        return new WallpaperViewHolder(view);
    }


    final class WallpaperViewHolder extends RecyclerView.ViewHolder {
        private ImageView previewView;

        private WallpaperViewHolder(View itemView) {
            super(itemView);
            previewView = (ImageView) itemView.findViewById(R.id.theme_wallpaper_preview);
        }
    }
}
