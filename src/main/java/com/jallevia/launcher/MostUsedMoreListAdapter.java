/*
 * Shows a list of AppInfo entries as rows with a title, an icon and an operation image; tapping
 * that image passes the row's AppInfo to mCallback. The selected list is never changed here and is
 * only read to stop further additions once it holds IOSSelectUsedAppsActivity.mMaxSelected
 * entries. The constructor does not set mCallback, so the owner must assign it before any row is
 * tapped.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class MostUsedMoreListAdapter extends RecyclerView.Adapter {
    /**
     * Fixed when the adapter is built, so every row gets the same colour scheme.
     */
    private boolean isDark = false;
    ArrayList<AppInfo> searchInfos;
    ArrayList<AppInfo> selectInfos;
    updataControls mCallback;

    /**
     * Receives the AppInfo of a tapped row; deciding what adding means is left to the implementer.
     */
    public interface updataControls {
        void addInfos(AppInfo info);
    }

    public MostUsedMoreListAdapter(ArrayList<AppInfo> searchInfos, ArrayList<AppInfo> selectInfos, boolean isDark) {
        this.searchInfos = searchInfos;
        this.selectInfos = selectInfos;
        this.isDark = isDark;
    }

    @Override
    public int getItemCount() {
        return searchInfos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MoreListViewHolder holder = (MoreListViewHolder) viewHolder;

        // Colours are only changed in dark mode, where -1 is opaque white text; otherwise the
        // inflated layout's own colours stay.
        if (isDark) {
            holder.mContent.setBackgroundColor(0xff171717);
            holder.controlsTitle.setTextColor(-1);
        }
        holder.controlsTitle.setText(searchInfos.get(position).title);
        holder.controlsPicture.setImageBitmap(searchInfos.get(position).iconBitmap);
        // The tag carries the bound AppInfo, but the click handler looks the item up again by the
        // holder's current position instead.
        holder.controlsOperation.setTag(searchInfos.get(position));
        holder.controlsOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit is checked at tap time, so a row bound before the selection filled up
                // still cannot add past the maximum.
                if (selectInfos.size() >= IOSSelectUsedAppsActivity.mMaxSelected)
                    return;
                // getAdapterPosition can return -1 while the holder is being removed or updates
                // are pending, so the range check below guards the list lookup.
                final int position = holder.getAdapterPosition();
                if (position < 0 || position >= searchInfos.size())
                    return;
                AppInfo appInfo = searchInfos.get(position);
                mCallback.addInfos(appInfo);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoreListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.controls_more_item, parent, false));
    }

    public static final class MoreListViewHolder extends RecyclerView.ViewHolder {
        public ImageView controlsOperation;
        public TextView controlsTitle;
        public ImageView controlsPicture;
        public RelativeLayout mContent;
        public Context context;

        public MoreListViewHolder(View itemView) {
            super(itemView);
            controlsTitle = (TextView) itemView.findViewById(R.id.controls_title);
            controlsOperation = (ImageView) itemView.findViewById(R.id.controls_operation);
            controlsPicture = (ImageView) itemView.findViewById(R.id.controls_picture);
            mContent = (RelativeLayout) itemView.findViewById(R.id.view_content);
            context = itemView.getContext();

        }
    }
}
