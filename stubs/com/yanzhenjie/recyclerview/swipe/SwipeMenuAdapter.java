// Stand-in for the yanzhenjie SwipeRecyclerView library (not served for AndroidX): the adapter
// base that lets a subclass make only the row's content view and its holder.
package com.yanzhenjie.recyclerview.swipe;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows are made in two steps: {@link #onCreateContentView} inflates the content, then
 * {@link #onCompatCreateViewHolder} wraps it in a holder. This stand-in shows no swipe menu, so
 * the content view is the row itself.
 */
public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCompatCreateViewHolder(onCreateContentView(parent, viewType), viewType);
    }
}
