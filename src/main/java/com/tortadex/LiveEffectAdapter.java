/*
 * Shows the live effects in a RecyclerView and puts a check mark on the row whose item name equals
 * the selected id. Each row's click area carries its position as a tag and sends clicks back to
 * this adapter. The adapter asks for permission if a wave item is chosen without it. Otherwise it
 * records the new selection, rebinds the list and tells the listener.
 */
package com.tortadex;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.util.PermissionHelper;
import com.tortadex.wave.WaveItem;

import java.util.ArrayList;

public final class LiveEffectAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private ArrayList<LiveEffectItem> items;
    /**
     * Name of the selected item, compared with each item's getName(); null matches only a null
     * name.
     */
    private String selectedId;
    private OnItemSelectListener listener;

    public LiveEffectAdapter(Context context, ArrayList<LiveEffectItem> items, String selectedId) {
        this.context = context;
        this.selectedId = selectedId;
        this.items = items;
    }

    public final void setOnItemSelectedListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveEffectViewHolder viewHolder = (LiveEffectViewHolder) holder;
        viewHolder.icon.setImageResource(this.items.get(position).getIconRes());
        viewHolder.title.setText(this.items.get(position).getTitle());
        if (TextUtils.equals(this.selectedId, this.items.get(position).getName())) {
            viewHolder.checkMark.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkMark.setVisibility(View.GONE);
        }
        // onClick reads this tag back to find the tapped item.
        viewHolder.clickArea.setTag(position);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() != R.id.B) {
            return;
        }
        int position = (Integer) view.getTag();
        LiveEffectItem selectedItem = this.items.get(position);
        // A wave item without permission triggers a request with code 111 and leaves the selection
        // unchanged, so the user must tap again after granting it.
        if (selectedItem instanceof WaveItem && !PermissionHelper.hasPermission((Activity) this.context)) {
            PermissionHelper.requestPermission((Activity) this.context, 111);
        } else if (!TextUtils.equals(selectedItem.getName(), this.selectedId)) {
            this.selectedId = selectedItem.getName();
            // Every row is rebound so the old row loses its check mark and the new one gains it.
            this.notifyDataSetChanged();
            if (this.listener != null) {
                this.listener.onItemSelected(selectedItem);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveEffectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.t, parent, false));
    }

    public interface OnItemSelectListener {
        void onItemSelected(LiveEffectItem liveEffectItem);
    }

    final class LiveEffectViewHolder extends RecyclerView.ViewHolder {
        private ImageView checkMark;
        private View clickArea;
        private ImageView icon;
        private TextView title;

        public LiveEffectViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.M);
            checkMark = itemView.findViewById(R.id.O);
            title = itemView.findViewById(R.id.aZ);
            clickArea = itemView.findViewById(R.id.B);
            clickArea.setOnClickListener(LiveEffectAdapter.this);
        }
    }
}
