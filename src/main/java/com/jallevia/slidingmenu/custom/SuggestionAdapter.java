/*
 * Fills a RecyclerView with shortcut cells, each showing an icon and a label bound from a list of
 * SuggestionsWidget.ShortcutEntry objects. The list and the dark-mode flag can be replaced at any
 * time, and both setters force a full rebind. Each bound cell gets a new SuggestionClickListener
 * holding this adapter and the cell's position, so a click reads the entry from whatever list the
 * adapter holds at that moment.
 */
package com.jallevia.slidingmenu.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallevia.launcher.R;

import java.util.ArrayList;
import java.util.List;

public final class SuggestionAdapter extends RecyclerView.Adapter {
    List<SuggestionsWidget.ShortcutEntry> items = new ArrayList<>();
    private boolean darkMode;
    private int selectedIndex = -1;
    Context context;
    private Animation fadeIn;
    private LayoutInflater inflater;

    final class SuggestionViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView label;

        public SuggestionViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.icon_suggestion);
            label = (TextView) view.findViewById(R.id.name_suggestion);
        }
    }


    /**
     * The boolean is the starting dark-mode flag; it picks the label color on the first bind.
     */
    public SuggestionAdapter(Context context, boolean b) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        this.darkMode = b;
    }


    /**
     * Keeps the given list object itself rather than a copy, so later changes to that list show up
     * on the next rebind. A null list gives zero items.
     */
    public final void setItems(List<SuggestionsWidget.ShortcutEntry> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Rebinds every cell, because the label color is only applied in onBindViewHolder.
     */
    public final void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        if (items != null)
            return this.items.size();
        else
            return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        SuggestionViewHolder vh = (SuggestionViewHolder) holder;
        vh.icon.setImageBitmap(items.get(index).icon);
        vh.label.setText(items.get(index).title);
        // -1 is opaque white (0xFFFFFFFF) and -16777216 is opaque black (0xFF000000).
        if (darkMode)
            vh.label.setTextColor(-1);
        else
            vh.label.setTextColor(-16777216);
        // The listener stores the index, not the entry. setItems and setDarkMode rebind every
        // cell, so the stored indexes follow the current list.
        vh.itemView.setOnClickListener(new SuggestionClickListener(this, index));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.sidebar_suggestions_item, viewGroup, false);
        return new SuggestionViewHolder(view);
    }
}
