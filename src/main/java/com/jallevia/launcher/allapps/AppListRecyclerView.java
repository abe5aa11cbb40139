/*
 * A RecyclerView subclass with no added behavior, giving the app list layout its own view class,
 * which AppListContainerView casts to.
 */
package com.jallevia.launcher.allapps;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class AppListRecyclerView extends RecyclerView {
    public AppListRecyclerView(Context context) {
        this(context, null);
    }

    public AppListRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
