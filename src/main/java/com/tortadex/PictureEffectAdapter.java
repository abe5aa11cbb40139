/*
 * Lists picture effect options in a RecyclerView with an icon, a title, optional extra text and a
 * check mark on the row whose key matches the selected key. Clicks on a row's click area come back
 * to the adapter. The adapter finds the item by its position tag and offers its key to the
 * listener, and the check mark moves only when the listener accepts.
 */
package com.tortadex;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class PictureEffectAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private ArrayList<PictureEffectItem> items;
    private String selectedKey;
    private OnPictureSelectListener listener;

    public PictureEffectAdapter(ArrayList<PictureEffectItem> items, String selectedKey) {
        this.items = items;
        this.selectedKey = selectedKey;
    }

    public final void setOnPictureSelectedListener(OnPictureSelectListener listener) {
        this.listener = listener;
    }

    /**
     * A key equal to the current one is ignored; otherwise every row is rebound to move the check
     * mark.
     */
    public final void setSelectedKey(String key) {
        if (TextUtils.equals(this.selectedKey, key)) {
            return;
        }
        this.selectedKey = key;
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PictureEffectViewHolder viewHolder = (PictureEffectViewHolder) holder;
        PictureEffectItem item = items.get(position);
        viewHolder.icon.setImageResource(item.getIconRes());
        viewHolder.title.setText(item.getTitle());
        if (TextUtils.equals(this.selectedKey, item.getKey())) {
            viewHolder.checkMark.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkMark.setVisibility(View.GONE);
        }
        // Rows are recycled, so the extra text must be hidden explicitly for items without one.
        if (item.hasExtra()) {
            viewHolder.extraText.setVisibility(View.VISIBLE);
            viewHolder.extraText.setText(item.getExtra());
        } else {
            viewHolder.extraText.setVisibility(View.GONE);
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
        String itemKey = items.get(position).getKey();
        // With no listener nothing is selected. A listener that returns false, as the source
        // listener does when it opens an image selector, leaves the check mark where it was.
        if (listener != null && listener.onSelected(itemKey)) {
            this.selectedKey = itemKey;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PictureEffectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.y, parent, false));
    }

    /**
     * Display data for one option; its key is the string passed to the listener.
     */
    public static final class PictureEffectItem {
        private int iconRes;
        /**
         * Both values stay -1 until their setters are called.
         */
        private int primaryValue;
        private int secondaryValue;
        private boolean hasExtra;
        private String title;
        private String key;
        private String extra;

        public PictureEffectItem(int iconRes, String title, String key) {
            this.primaryValue = -1;
            this.secondaryValue = -1;
            this.extra = "";
            this.iconRes = iconRes;
            this.title = title;
            this.key = key;
            this.hasExtra = false;
        }

        /**
         * hasExtra is true here even if extra is null or empty, so the extra text row is still
         * shown.
         */
        public PictureEffectItem(int iconRes, String title, String key, String extra) {
            this.primaryValue = -1;
            this.secondaryValue = -1;
            this.extra = "";
            this.iconRes = iconRes;
            this.title = title;
            this.key = key;
            this.hasExtra = true;
            this.extra = extra;
        }

        public final String getExtra() {
            return this.extra;
        }

        public final void setPrimaryValue(int primaryValue) {
            this.primaryValue = primaryValue;
        }

        public final void setSecondaryValue(int secondaryValue) {
            this.secondaryValue = secondaryValue;
        }

        public final boolean hasExtra() {
            return this.hasExtra;
        }

        public final int getIconRes() {
            return this.iconRes;
        }

        public final String getTitle() {
            return this.title;
        }

        public final String getKey() {
            return this.key;
        }

        public final int getPrimaryValue() {
            return this.primaryValue;
        }

        public final int getSecondaryValue() {
            return this.secondaryValue;
        }
    }

    final class PictureEffectViewHolder extends RecyclerView.ViewHolder {
        private ImageView checkMark;
        private View clickArea;
        private TextView extraText;
        private ImageView icon;
        private TextView title;

        public PictureEffectViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.M);
            checkMark = itemView.findViewById(R.id.O);
            title = itemView.findViewById(R.id.aZ);
            clickArea = itemView.findViewById(R.id.B);
            extraText = itemView.findViewById(R.id.aV);
            clickArea.setOnClickListener(PictureEffectAdapter.this);
        }
    }

    /**
     * Return true to accept the key and move the check mark, or false to keep the current one.
     */
    public interface OnPictureSelectListener {
        boolean onSelected(String str);
    }
}
