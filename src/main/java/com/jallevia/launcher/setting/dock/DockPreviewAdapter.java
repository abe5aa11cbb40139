/*
 * Feeds a RecyclerView one full-size ImageView per entry of the icon map it was given, and looks
 * up each position as a map key. The item count is the map's size, so the keys should run from 0
 * to size minus 1. A position with no key binds a null icon. setHasFolder only changes what later
 * binds do, so the caller has to refresh the list itself.
 */
package com.jallevia.launcher.setting.dock;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

/**
 * The dock icons of the dock background preview, in dock order (the map's keys are the cells).
 * A cell without an icon is a folder when the dock holds one, shown as a grey rounded square.
 */
public class DockPreviewAdapter extends RecyclerView.Adapter<DockPreviewAdapter.IconHolder> {
    private final Context mContext;
    private final Map<Integer, Drawable> mIcons;
    private boolean mHasFolder;

    public DockPreviewAdapter(Context context, Map<Integer, Drawable> icons) {
        mContext = context;
        mIcons = icons;
    }

    /**
     * Sends no change notification, so views that are already bound keep their old look until they
     * are bound again.
     */
    public void setHasFolder(boolean hasFolder) {
        mHasFolder = hasFolder;
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(mContext);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new IconHolder(view);
    }

    @Override
    public void onBindViewHolder(IconHolder holder, int position) {
        Drawable icon = mIcons.get(position);
        // An empty cell shows nothing unless the dock holds a folder. In that case it gets a fresh
        // placeholder drawable on each bind.
        if (icon == null && mHasFolder) {
            GradientDrawable folder = new GradientDrawable();
            folder.setColor(0x99CCCCCC);
            // Converts 12dp to pixels. For example, at density 2.0 the corner radius is 24 px.
            folder.setCornerRadius(12 * mContext.getResources().getDisplayMetrics().density);
            icon = folder;
        }
        ((ImageView) holder.itemView).setImageDrawable(icon);
    }

    @Override
    public int getItemCount() {
        return mIcons.size();
    }

    static final class IconHolder extends RecyclerView.ViewHolder {
        IconHolder(ImageView view) {
            super(view);
        }
    }
}
