/*
 * Toggles a theme's favorite state when its favorite control is tapped, and keeps the like count
 * in step across three places: the cell's label, FavoriteStore and the ThemeInfo object.
 * ThemePreviewAdapter creates one of these for each cell and hands it that cell's count label and
 * icon. The click first writes the adapter's shared favoriteCount and favorite fields, then uses
 * them to decide between adding and removing.
 */
package com.welrovan.theme.store;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.theme.FavoriteStore;
import com.welrovan.theme.R;
import com.welrovan.theme.store.model.ThemeInfo;

final class FavoriteClickListener2 implements View.OnClickListener {
    final ThemePreviewAdapter adapter;
    final ThemeInfo theme;
    final TextView nameView;
    final ImageView favoriteIcon;

    FavoriteClickListener2(ThemePreviewAdapter adapter, ThemeInfo theme, TextView nameView, ImageView favoriteIcon) {
        this.adapter = adapter;
        this.theme = theme;
        this.nameView = nameView;
        this.favoriteIcon = favoriteIcon;
    }

    @Override
    public final void onClick(View v) {
        // Both values are read again from FavoriteStore at click time, so whatever the last
        // getView left in these shared fields does not matter. Example: with a stored count of 10
        // and no favorite yet, a tap shows and saves 11 and sets likeCount to 11. A second tap
        // brings the count back to 10.
        adapter.favoriteCount = FavoriteStore.getLikeCount(this.adapter.activity, theme.name, theme.likeCount);
        this.adapter.favorite = FavoriteStore.isFavorite(this.adapter.activity, theme.name);
        if (!this.adapter.favorite) {
            FavoriteStore.addFavorite(this.adapter.activity, theme);
            nameView.setText(adapter.favoriteCount + 1 + "");
            FavoriteStore.setLikeCount(this.adapter.activity, theme.name, adapter.favoriteCount + 1);
            theme.likeCount = adapter.favoriteCount + 1;
            favoriteIcon.setImageResource(R.drawable.d);
            FavoriteStore.setFavorite(this.adapter.activity, theme.name, true);
            theme.isFavorite = true;
            MobclickThemeReceiver.onEvent(this.adapter.activity, "theme_click_favorite");
        } else {
            FavoriteStore.removeFavorite(this.adapter.activity, theme);
            nameView.setText(adapter.favoriteCount - 1 + "");
            FavoriteStore.setLikeCount(this.adapter.activity, theme.name, adapter.favoriteCount - 1);
            theme.likeCount = adapter.favoriteCount - 1;
            favoriteIcon.setImageResource(R.drawable.c);
            FavoriteStore.setFavorite(this.adapter.activity, theme.name, false);
            theme.isFavorite = false;
        }
        favoriteIcon.startAnimation(AnimationUtils.loadAnimation(this.adapter.activity, R.anim.a));
    }
}
