/*
 * Shows a three-column grid of wallpaper thumbnails loaded with Picasso, and a tap on a cell
 * starts LiveEffectSettingActivity. Callers call initLayout once to attach the grid layout and
 * adapter. They then pass lists through setWallpapers, which copies them into the wallpapers field
 * that the inner adapter reads for its count and its binding.
 */
package com.tortadex.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.tortadex.LiveEffectSettingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of live wallpaper thumbnails; a tap opens the live effect setting to set it.
 */
public class WallpaperRecyclerView extends RecyclerView {
    private static final int COLUMNS = 3;

    /**
     * Protected so subclasses can read the list being shown; setWallpapers replaces its content
     * and then notifies the adapter, which keeps the count in step.
     */
    protected final ArrayList<WallpaperItem> wallpapers = new ArrayList<>();
    private final ThumbAdapter adapter = new ThumbAdapter();

    public WallpaperRecyclerView(Context context) {
        super(context);
    }

    public WallpaperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the grid and its adapter up. */
    public void initLayout() {
        setLayoutManager(new GridLayoutManager(getContext(), COLUMNS));
        setAdapter(adapter);
    }

    /** Shows the list held again. */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void setWallpapers(List<WallpaperItem> list) {
        wallpapers.clear();
        // Copies the list, so later changes to the caller's list appear only after another
        // setWallpapers call.
        wallpapers.addAll(list);
        refresh();
    }

    /** A live wallpaper is set as the effects' live wallpaper: its effect is picked first. */
    void open(WallpaperItem item) {
        getContext().startActivity(new Intent(getContext(), LiveEffectSettingActivity.class));
    }

    private final class ThumbAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            // Cells are square: a parent 1080 px wide gives items 360 px high, and before layout
            // the width is 0, so the height falls back to wrap content.
            int size = parent.getWidth() > 0 ? parent.getWidth() / COLUMNS : ViewGroup.LayoutParams.WRAP_CONTENT;
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final WallpaperItem item = wallpapers.get(position);
            ImageView image = (ImageView) holder.itemView;
            if (item.thumbUrl != null && !item.thumbUrl.isEmpty()) {
                Picasso.with(getContext()).load(item.thumbUrl).into(image);
            }
            // Set on every bind because recycled views are reused for other positions, and the
            // listener must open the item bound now.
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return wallpapers.size();
        }
    }
}
