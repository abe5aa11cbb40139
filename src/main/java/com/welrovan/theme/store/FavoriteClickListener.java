/*
 * Toggles the favorite state of the theme shown in ThemeDownloadActivity. Each click rereads the
 * like count and favorite flag from FavoriteStore rather than trusting earlier field values. It
 * then adds or removes the favorite and moves the count by one, keeping the stored count, the
 * on-screen text and mData in step. Finally it plays an animation on the icon.
 */
package com.welrovan.theme.store;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.welrovan.theme.FavoriteStore;
import com.welrovan.theme.R;

final class FavoriteClickListener implements View.OnClickListener {
    final ThemeDownloadActivity activity;

    FavoriteClickListener(ThemeDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The count read here, with mData.likeCount passed alongside the name, is the base for
        // both branches; for example, a read of 12 shows and stores 13 when adding and 11 when
        // removing.
        activity.appliedCount = FavoriteStore.getLikeCount(activity,
                activity.mData.name, activity.mData.likeCount);
        activity.applied = FavoriteStore.isFavorite(activity, activity.mData.name);
        if (!activity.applied) {
            // Store favorite
            FavoriteStore.addFavorite(activity, activity.mData);
            activity.countView.setText(
                    (activity.appliedCount + 1) + "");
            FavoriteStore.setLikeCount(activity,
                    activity.mData.name, activity.appliedCount + 1);
            activity.mData.likeCount =
                    activity.appliedCount + 1;
            activity.applyIcon.setImageResource(R.drawable.d);
            FavoriteStore.setFavorite(activity,
                    activity.mData.name, true);
            activity.mData.isFavorite = true;

            // Statistics theme favorite
            MobclickThemeReceiver.onEvent(activity, "theme_click_favorite");
        } else {
            // Delete favorite
            FavoriteStore.removeFavorite(activity, activity.mData);
            activity.countView.setText(
                    (activity.appliedCount - 1) + "");
            FavoriteStore.setLikeCount(activity,
                    activity.mData.name, activity.appliedCount - 1);
            activity.mData.likeCount =
                    activity.appliedCount - 1;
            activity.applyIcon.setImageResource(R.drawable.c);
            FavoriteStore.setFavorite(activity,
                    activity.mData.name, false);
            activity.mData.isFavorite = false;
        }

        // Show Animation
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.a);
        activity.applyIcon.startAnimation(anim);
    }
}
